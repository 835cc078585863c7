/*
 * Checks the Mine tab of MainActivity under Robolectric. The brand set through ShadowBuild decides
 * whether the WeChat account controls show, signing in goes through SdkServer, and binding is read
 * from UnityNative.hasRegister and the name shown. A test starts signed in by storing a name with
 * DataCenter before opening the tab. Work that ends later is waited for with await.
 */
package com.dradebex.android.happycandy.shell.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dradebex.android.happycandy.R;
import com.dradebex.android.happycandy.shell.MainActivity;
import com.valrera.android.sdk.utils.UnityNative;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.service.SdkTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.SdkServer;

/**
 * The Mine tab's WeChat account controls, which show on vivo devices only.
 */
public class MineSignInTest extends SdkTestBase {

    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * The brand is set before the activity is built; then the third tab button, index 2, is
     * checked and the looper idled so the Mine page shows.
     */
    private void openMine(String brand) {
        ShadowBuild.setBrand(brand);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((RadioButton) ((RadioGroup) main.findViewById(R.id.tabs_rg)).getChildAt(2)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String userName() {
        return ((TextView) main.findViewById(R.id.userName)).getText().toString();
    }

    /**
     * The second of idling lets the toast and any delayed work after the tap run before the test
     * reads them.
     */
    private void tapAndWaitASecond(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void aTapSignsInAndShowsTheUser() {
        openMine("vivo");
        assertEquals("点击登录", userName());
        ImageView avatar = main.findViewById(R.id.userAvatar);
        // The avatar is set later than setup, so the test waits for it.
        await(() -> avatar.getDrawable() != null);

        main.findViewById(R.id.loginSpan).performClick();
        // Signing in finishes later than the tap, so the test waits for the binding, then idles a
        // second for the name to appear.
        await(UnityNative::hasRegister);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(userName(), userName().startsWith("微信用户"));
        assertEquals(UnityNative.getUserWxName(), userName());
    }

    @Test
    public void aFailedSignInToasts() {
        openMine("vivo");
        // With the server stopped the sign-in fails: a toast, no binding, and the prompt text
        // unchanged.
        SdkServer.stop();
        main.findViewById(R.id.loginSpan).performClick();
        await(() -> "登录失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UnityNative.hasRegister());
        assertEquals("点击登录", userName());
    }

    @Test
    public void logoutAndUnregisterEndTheBinding() {
        DataCenter.putString(UnityNative.KEY_WX_NAME, "糖糖");
        openMine("vivo");
        assertEquals("糖糖", userName());

        tapAndWaitASecond(R.id.logout);
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals("点击登录", userName());
        // A second logout finds no one signed in and toasts that instead.
        tapAndWaitASecond(R.id.logout);
        assertEquals("您还未进行登录", ShadowToast.getTextOfLatestToast());

        // A name is stored again so that unRegister meets a signed-in state after the logout.
        DataCenter.putString(UnityNative.KEY_WX_NAME, "糖糖");
        tapAndWaitASecond(R.id.unRegister);
        assertEquals("已注销用户", ShadowToast.getTextOfLatestToast());
        assertFalse(UnityNative.hasRegister());
        tapAndWaitASecond(R.id.unRegister);
        assertEquals("您还未进行登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingWithinASecondOfLogoutStillToasts() {
        DataCenter.putString(UnityNative.KEY_WX_NAME, "糖糖");
        openMine("vivo");
        main.findViewById(R.id.logout).performClick();
        // The activity is torn down before the looper advances; the toast and the ended binding
        // must still come.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast());
        assertFalse(UnityNative.hasRegister());
    }

    @Test
    public void otherBrandsHideTheAccountControls() {
        openMine("google");
        // Each account control is GONE, not just invisible, while the rest of the page still
        // shows.
        for (int id : new int[]{R.id.userName, R.id.logout, R.id.unRegister}) {
            assertEquals(View.GONE, main.findViewById(id).getVisibility());
        }
        assertTrue(main.findViewById(R.id.user_agreement).isShown());
    }
}
