package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the SDK's game server (a game's server, not rebuilt; see README): an HTTP server on
 * this machine's loopback, at the port that the app's xs_server_url setting names. It answers each
 * action that the SDK posts with {"code": 0, "msg": "", "data": ...}, or with an error code and
 * its message, and keeps one player in memory: the balance that claimed red packets add to, the
 * packets offered and not yet claimed, and the bound WeChat user. config holds what an operator
 * sets; reset() restores it and forgets the player.
 */
public class SdkServer {

    public static final int PORT = 8765;

    private static final String DEFAULT_CONFIG = "{"
            + "init: {mediation: 0, fullVideoNum: 3, forceCfgs: [{times: [3, -1], rate: [3, 2]}],"
            + " insertionConfig: '10_5,30_4', questionMarkNum: 3, withdrawSecondLimit: 5, qtUIAmount: 200,"
            + " forecast: true, answerInsertion: false, coopChannels: [], attr: true, warning: false},"
            + "redpacket: {fullvideo: 2, playTime: 15, achiveTaskReward: [0.5, 1, 2]},"
            + "gateAmount: 0.3, antiTag: 0, bufferBalance: 250,"
            + "withdraw: [{id: 1, type: 1, residue: 1, balance: '0.3'}, {id: 2, type: 0, residue: 0, balance: '10'},"
            + " {id: 3, type: 0, residue: 0, balance: '50'}, {id: 4, type: 0, residue: 0, balance: '100'}]}";

    private static SdkServer running;
    private static HttpServer http;

    public JsonObject config;
    private BigDecimal balance;
    private final Map<String, BigDecimal> offered = new HashMap<>();
    private String wxName;

    /** Starts the server once; later calls return the running one. */
    public static synchronized SdkServer start() throws IOException {
        if (running == null) {
            running = new SdkServer();
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            http.createContext("/", running::handle);
            http.start();
        }
        return running;
    }

    /** Stops the server, as when it can't be reached. */
    public static synchronized void stop() {
        if (running != null) {
            http.stop(0);
            running = null;
        }
    }

    private SdkServer() {
        reset();
    }

    public synchronized void reset() {
        config = new JsonParser().parse(DEFAULT_CONFIG).getAsJsonObject();
        balance = BigDecimal.ZERO;
        offered.clear();
        wxName = null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring(1);
        JsonObject answer;
        try {
            JsonElement params = new JsonParser().parse(
                    new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            synchronized (this) {
                answer = answer(action, params.getAsJsonObject());
            }
        } catch (RuntimeException e) {
            answer = error(400, "bad request: " + e);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String action, JsonObject params) {
        switch (action) {
            case "base/init/config":
                return ok(config.get("init"));
            case "base/time":
                return ok(new JsonPrimitive(System.currentTimeMillis()));
            case "base/tv/config/v4":
                return ok(config.get("redpacket"));
            case "xigua/withdraw/config":
                return ok(config.get("withdraw"));
            case "xigua/user/info":
                return ok(account());
            case "xigua/user/wxBind":
                // WeChat's server would give the user of the code; the stand-in names one after it.
                wxName = "微信用户" + params.get("code").getAsString().substring(0, 4);
                return ok(account());
            case "xigua/gate/reportV1": {
                int gate = params.get("gateNumber").getAsInt();
                JsonObject packet = offer("gate_" + gate, config.get("gateAmount").getAsBigDecimal());
                packet.addProperty("level", gate / 10 + 1);
                packet.addProperty("nextLevelTitleCount", 10 - gate % 10);
                return ok(packet);
            }
            case "xigua/redpack/task/show": {
                int task = params.get("taskId").getAsInt();
                return ok(offer("task_" + task, config.getAsJsonObject("redpacket")
                        .getAsJsonArray("achiveTaskReward").get(task).getAsBigDecimal()));
            }
            case "xigua/gate/rewardV1":
                return claim("gate_" + params.get("gateNumber").getAsInt(), params);
            case "xigua/redpack/task/reward":
                return claim("task_" + params.get("taskId").getAsInt(), params);
            case "xigua/redpack/info/draw":
                offer("draw", config.get("gateAmount").getAsBigDecimal());
                return claim("draw", params);
            default:
                return error(404, "unknown action " + action);
        }
    }

    /** Offers a packet of amount; near the withdraw limit it is in buffer state. */
    private JsonObject offer(String key, BigDecimal amount) {
        offered.put(key, amount);
        JsonObject packet = new JsonObject();
        packet.addProperty("amount", money(amount));
        packet.addProperty("antiTag", config.get("antiTag").getAsInt());
        packet.addProperty("huanChongStatus", balance.compareTo(config.get("bufferBalance").getAsBigDecimal()) >= 0);
        return packet;
    }

    /** Pays an offered packet once, doubled when it was claimed after a video (rewardType 1). */
    private JsonObject claim(String key, JsonObject params) {
        BigDecimal amount = offered.remove(key);
        if (amount == null) {
            return error(1001, "红包不存在或已领取");
        }
        if (params.get("rewardType").getAsInt() == 1) {
            amount = amount.multiply(BigDecimal.valueOf(2));
        }
        balance = balance.add(amount);
        JsonObject data = new JsonObject();
        data.addProperty("amount", money(amount));
        data.addProperty("balance", money(balance));
        return ok(data);
    }

    private JsonObject account() {
        JsonObject data = new JsonObject();
        data.addProperty("balance", money(balance));
        data.addProperty("nickname", wxName);
        data.addProperty("avatar", "");
        return data;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = error(0, "");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }
}
