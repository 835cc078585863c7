package com.valrera.android.xsbusi.service;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrera.android.sdk.R;
import com.valrera.android.xsbusi.XSBusi;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A part of the SDK that talks to the SDK's server, whose address is the xs_server_url setting.
 * Its config (T) comes from the action getRequestAction() names.
 */
public abstract class BaseService<T> {

    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Gson gson = new Gson();

    protected T config;

    protected abstract String getRequestAction();

    protected boolean isExpired() {
        return config == null;
    }

    /**
     * A blocked service keeps the config it holds: no update replaces it.
     */
    protected boolean isUpdateBlocked() {
        return false;
    }

    protected void onUpdateConfigSuccess() {
    }

    /**
     * Fetches the config when it is expired and not blocked, then runs onReady (which may be null);
     * a config that needs no update runs it at once.
     */
    public void updateConfig(Runnable onReady) {
        if (!isExpired() || (config != null && isUpdateBlocked())) {
            if (onReady != null) {
                onReady.run();
            }
            return;
        }
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        post(getRequestAction(), new HashMap<>(), type, new RequestHandler<T>() {
            @Override
            public void onPostRequestSuccess(String url, T data, String msg) {
                config = data;
                onUpdateConfigSuccess();
                if (onReady != null) {
                    onReady.run();
                }
            }

            @Override
            public void onPostRequestFail(String url, int errorCode, String msg) {
                Log.w("BaseService", url + " failed: " + errorCode + " " + msg);
            }

            @Override
            public void onPostRequestServerError(String url, String errorCode, String msg) {
                Log.w("BaseService", url + " answered " + errorCode + " " + msg);
            }
        });
    }

    /**
     * Posts action with params to the server. The answer, parsed into the handler's type, reaches
     * the handler on the main thread.
     */
    protected <D> void postRequest(String action, Map<String, Object> params, RequestHandler<D> handler) {
        Type type = ((ParameterizedType) handler.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        post(action, params, type, handler);
    }

    /**
     * The server answers {"code": 0, "msg": "", "data": ...}; a code other than 0 is its own error.
     */
    private static <D> void post(String action, Map<String, Object> params, Type type, RequestHandler<D> handler) {
        String url = XSBusi.context.getString(R.string.xs_server_url) + action;
        String body = gson.toJson(params);
        executor.execute(() -> {
            Runnable answer;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                int status = connection.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    answer = () -> handler.onPostRequestFail(url, status, "HTTP " + status);
                } else {
                    JsonObject json = new JsonParser().parse(new InputStreamReader(
                            connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
                    int code = json.get("code").getAsInt();
                    String msg = json.has("msg") ? json.get("msg").getAsString() : "";
                    if (code != 0) {
                        answer = () -> handler.onPostRequestServerError(url, String.valueOf(code), msg);
                    } else {
                        D data = gson.fromJson(json, type);
                        answer = () -> handler.onPostRequestSuccess(url, data, msg);
                    }
                }
            } catch (Exception e) {
                answer = () -> handler.onPostRequestFail(url, -1, String.valueOf(e));
            }
            new Handler(Looper.getMainLooper()).post(answer);
        });
    }

    public interface RequestHandler<D> {
        void onPostRequestSuccess(String url, D data, String msg);

        void onPostRequestFail(String url, int errorCode, String msg);

        void onPostRequestServerError(String url, String errorCode, String msg);
    }
}
