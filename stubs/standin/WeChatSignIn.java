package standin;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for WeChat sign-in (a sign-in service, not rebuilt; see README). The user always
 * agrees: WeChat answers with a fresh authorisation code, on the main thread, as its answer
 * reaches an app. The server stand-in (SdkServer) turns the code into the WeChat user.
 */
public class WeChatSignIn {

    public interface Callback {
        void onCode(String code);
    }

    public static void authorize(Callback callback) {
        String code = UUID.randomUUID().toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(() -> callback.onCode(code));
    }
}
