/*
 * Builds the profile screen. Three rows open WebActivity with a fixed page address and title. When
 * the device brand, lowercased, contains a fixed word, logout and unregister rows appear and
 * setUserInfo fills the name and avatar from UnityNative; on other devices those rows stay hidden
 * and setUserInfo is not called from here. setUserInfo either shows the signed-in user or arms a
 * login tap that calls XSBusiSdk.wxBind and reruns setUserInfo one second after success, so the
 * screen refreshes itself from state held in UnityNative.
 */
package com.dradebex.android.happycandy.shell.mine;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dradebex.android.happycandy.R;
import com.dradebex.android.happycandy.shell.WebActivity;
import com.dradebex.android.happycandy.shell.uitl.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.sdk.utils.WxHandler;
import com.valrera.android.xsbusi.XSBusiSdk;

public class MineFragment  extends Fragment {

    private View mRootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.mine_layout, container, false);

        return mRootView.getRootView();
    }

    /**
     * Found in onActivityCreated; setUserInfo reads them, so it must not run before that method.
     */
    private View loginSpan;
    private ImageView ivUserAvatar;
    TextView tvUserName;
    private View exitView;
    private View cancelView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mRootView.findViewById(R.id.user_agreement).setOnClickListener(v -> {
            WebActivity.jumpWebActivity(getActivity(), "http://web.example/agreement/service.html", "用户协议");
        });

        mRootView.findViewById(R.id.privie_agreement).setOnClickListener(v -> {
            WebActivity.jumpWebActivity(getActivity(), "http://web.example/agreement/privacy.html", "隐私协议");
        });

        mRootView.findViewById(R.id.feedback).setOnClickListener(v -> {
            WebActivity.jumpWebActivity(getActivity(), "http://feedback.example/msg/index", "反馈");
        });

        loginSpan = mRootView.findViewById(R.id.loginSpan);
        ivUserAvatar = mRootView.findViewById(R.id.userAvatar);
        tvUserName = mRootView.findViewById(R.id.userName);
        exitView = mRootView.findViewById(R.id.logout);
        cancelView = mRootView.findViewById(R.id.unRegister);
        if (Build.BRAND.toLowerCase().contains("vivo")) {
            exitView.setVisibility(View.VISIBLE);
            // Logout and unregister run the same steps: call UnityNative.onUnRegisterWx, schedule
            // a toast, and rerun setUserInfo after 1000 ms so the screen shows the signed-out
            // state.
            exitView.setOnClickListener(v -> {
                if (UnityNative.hasRegister()) {
                    UnityNative.onUnRegisterWx();
                    showLoading("退出登录");
                    exitView.postDelayed(() -> {
                        setUserInfo();
                    }, 1000);
                } else {
                    Toast.makeText(getContext(), "您还未进行登录", Toast.LENGTH_SHORT).show();
                }
            });

            cancelView.setVisibility(View.VISIBLE);
            cancelView.setOnClickListener(v -> {
                if (UnityNative.hasRegister()) {
                    UnityNative.onUnRegisterWx();
                    showLoading("注销用户");
                    // Posted through exitView rather than cancelView; both rows exist whenever
                    // this branch runs, so the refresh still happens.
                    exitView.postDelayed(() -> {
                        setUserInfo();
                    }, 1000);
                } else {
                    Toast.makeText(getContext(), "您还未进行登录", Toast.LENGTH_SHORT).show();
                }
            });

            // The name field is made visible only in this branch; on other devices it keeps
            // whatever visibility the layout gives it.
            tvUserName.setVisibility(View.VISIBLE);
            setUserInfo();
        } else {
            exitView.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
        }
    }

    final void setUserInfo() {
        // A refresh posted before the user left the screen finds the fragment detached.
        if (!isAdded()) {
            return;
        }
        // Rounds the avatar with a 180 dp radius and a 1 dp white border; radii larger than half
        // the image side are scaled down when drawn, so a square avatar comes out as a circle.
        RequestOptions options = RequestOptions.bitmapTransform(new GlideRoundTransform(getContext(), 180, "#ffffff", 1));
        if (UnityNative.hasRegister()) {
            String name = UnityNative.getUserWxName();
            String url = UnityNative.getUserWxAvatar();
            // An empty name leaves the previous text, so a user who was signed out keeps the
            // "点击登录" label.
            if (!TextUtils.isEmpty(name)) {
                tvUserName.setText(name);
            }
            if (!TextUtils.isEmpty(url)) {
                Glide.with(this).load(url).apply(options).into(ivUserAvatar);
            } else {
                Glide.with(this).load(R.mipmap.app_icon).apply(options).into(ivUserAvatar);
            }

            // Clearing the listener makes taps on the login area do nothing while signed in.
            loginSpan.setOnClickListener(null);

        } else {
            tvUserName.setText("点击登录");
            loginSpan.setOnClickListener(v -> {
                XSBusiSdk.wxBind(new WxHandler.WXLoginResultCallback() {
                    @Override
                    public void onWxBindSuccess() {
                        // Both callbacks post to a view, so the UI work runs on the main thread
                        // whatever thread calls back; success waits 1000 ms before rereading
                        // UnityNative.
                        tvUserName.postDelayed(() -> setUserInfo(), 1000);
                    }

                    @Override
                    public void onWxBindError(String s) {
                        tvUserName.post(() -> Toast.makeText(getContext(), "登录失败，请重试", Toast.LENGTH_SHORT).show());
                    }
                });

            });

            Glide.with(this).load(R.mipmap.app_icon).apply(options).into(ivUserAvatar);
        }
    }

    /**
     * No indicator is shown; a toast with "已" before the text appears after 1000 ms, even when
     * the user has left the screen by then.
     */
    private void showLoading(String str) {
        Context context = getActivity().getApplicationContext();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            Toast.makeText(context, "已" + str, Toast.LENGTH_SHORT).show();
        }, 1000);
    }


}
