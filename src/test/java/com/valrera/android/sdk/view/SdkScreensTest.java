/*
 * Opens LuckyDrawTipView and the withdraw screen over a real MainActivity and reads their views.
 * Each screen is added as the newest child of the content view, so top() idles the main looper and
 * returns the last child. openWithdraw waits until a view with withdrawTip is on top, because the
 * screen appears asynchronously. tiers() flattens the withdraw grid into its visible amount views
 * in row order, and the tests check their texts, badges, selection and the tip line.
 */
package com.valrera.android.sdk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradebex.android.happycandy.shell.MainActivity;
import com.valrera.android.sdk.R;
import com.valrera.android.sdk.mediation.AdVideoHelper;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.service.RedPacketServiceV3;
import com.valrera.android.xsbusi.service.SdkTestBase;
import com.valrera.android.xsbusi.service.WithdrawServiceV5;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The SDK's screens over the game's main activity: the lucky-draw tip and the withdraw tiers.
 */
public class SdkScreensTest extends SdkTestBase {

    private MainActivity activity;
    private ViewGroup content;

    @Before
    public void openMainActivity() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdVideoHelper.mainActivity = new WeakReference<>(activity);
        // This holds the activity's layout and every SDK screen added over it, so its child count
        // tells how many screens are open.
        content = activity.findViewById(android.R.id.content);
    }

    private View top() {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling first lets a screen posted to the main thread attach before the last child is
        // read.
        return content.getChildAt(content.getChildCount() - 1);
    }

    private View openWithdraw() {
        XSBusiSdk.openWithdraw();
        await(() -> top().findViewById(R.id.withdrawTip) != null);
        return top();
    }

    /** The tier amounts of the withdraw screen, three a row. */
    private static List<TextView> tiers(View screen) {
        // The first child of withdrawSpan holds one row per three tiers. A cell whose parent is
        // not VISIBLE is an unused slot, so four tiers give a full row plus one with two hidden
        // cells.
        ViewGroup rows = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.withdrawSpan)).getChildAt(0);
        List<TextView> tiers = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            for (int id : new int[]{R.id.itemValue1, R.id.itemValue2, R.id.itemValue3}) {
                TextView tier = rows.getChildAt(i).findViewById(id);
                if (((View) tier.getParent()).getVisibility() == View.VISIBLE) {
                    tiers.add(tier);
                }
            }
        }
        return tiers;
    }

    private static List<String> texts(List<TextView> views) {
        List<String> texts = new ArrayList<>();
        for (TextView view : views) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    private static String tip(View screen) {
        return ((TextView) screen.findViewById(R.id.withdrawTip)).getText().toString();
    }

    @Test
    public void luckyDrawTipShowsItsWordingAndOpensTheWithdrawScreen() {
        LuckyDrawTipView.showLuckyDrawTipView(false);
        View drawTip = top();
        // With false the tip offers a draw. With true it offers a withdrawal and ends with the
        // balance, which is 0.00 at the start.
        assertTrue(((TextView) drawTip.findViewById(R.id.drawTip)).getText().toString().startsWith("获得抽奖机会"));
        assertEquals("立即抽奖", ((TextView) drawTip.findViewById(R.id.drawOp)).getText().toString());

        LuckyDrawTipView.showLuckyDrawTipView(true);
        View withdrawTip = top();
        String text = ((TextView) withdrawTip.findViewById(R.id.drawTip)).getText().toString();
        assertTrue(text, text.startsWith("获得新手提现机会") && text.endsWith("当前账户余额:0.00元"));
        TextView button = withdrawTip.findViewById(R.id.drawOp);
        assertEquals("立即提现", button.getText().toString());
        // The click detaches the tip and opens the withdraw screen, which the await detects by its
        // withdrawTip view.
        button.performClick();
        assertNull(withdrawTip.getParent());
        await(() -> top().findViewById(R.id.withdrawTip) != null);

        // Neither a null mainActivity nor a finished activity lets the tip appear; after both
        // calls the content view has the same child count as before.
        int shown = content.getChildCount();
        AdVideoHelper.mainActivity = null;
        LuckyDrawTipView.showLuckyDrawTipView(true);
        AdVideoHelper.mainActivity = new WeakReference<>(activity);
        activity.finish();
        LuckyDrawTipView.showLuckyDrawTipView(true);
        top();
        assertEquals(shown, content.getChildCount());
    }

    @Test
    public void withdrawTiersHideTheirAmountsAndFollowTheSelection() {
        View screen = openWithdraw();
        List<TextView> tiers = tiers(screen);
        // Before any withdrawal, only the first tier shows its amount, 0.3, and the rest read ???.
        assertEquals(Arrays.asList("0.3元", "???元", "???元", "???元"), texts(tiers));
        // Three getParent calls climb from the amount view to its cell, then its row, then the
        // rows container.
        assertEquals("rows of three", 2, ((ViewGroup) tiers.get(0).getParent().getParent().getParent()).getChildCount());
        ImageView badge = ((View) tiers.get(0).getParent()).findViewById(R.id.itemStatus1);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // The first tier carries the corner badge, identified by the mipmap it was created from,
        // and the second has none.
        assertEquals(R.mipmap.lft_ic_coner_withdraw_item, shadowOf(badge.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, ((View) tiers.get(1).getParent()).findViewById(R.id.itemStatus2).getVisibility());
        assertTrue(tiers.get(0).isSelected());
        // The first tier starts selected, and the tip gives its amount and a remaining count of 1.
        assertEquals("提现0.3元，剩余1次", tip(screen));

        // Tapping the third tier moves the selection and the tip to it (50, with no count). A tap
        // on the screen itself then closes it.
        tiers.get(2).performClick();
        assertTrue(tiers.get(2).isSelected());
        assertFalse(tiers.get(0).isSelected());
        assertEquals("提现50元", tip(screen));
        screen.performClick();
        assertNull(screen.getParent());
    }

    @Test
    public void aTakenTierIsGreyedAndRefusesTaps() throws Exception {
        // A SUCC count of 3, residue 0 on the first withdraw entry and isExpired true together
        // give a screen where every amount shows and the 0.3 tier is taken.
        ServiceManager.getService(RedPacketServiceV3.class).setSUCCCount(3);
        serverConfig(null).getAsJsonArray("withdraw").get(0).getAsJsonObject().addProperty("residue", 0);
        WithdrawServiceV5.isExpired = true;
        View screen = openWithdraw();
        List<TextView> tiers = tiers(screen);
        assertEquals(Arrays.asList("0.3元", "10元", "50元", "100元"), texts(tiers));
        ImageView badge = ((View) tiers.get(0).getParent()).findViewById(R.id.itemStatus1);
        // The taken tier gets the hasdraw badge and grey #898989 text, and the selection starts on
        // the next tier.
        assertEquals(R.mipmap.lft_ic_coner_withdraw_item_hasdraw, shadowOf(badge.getDrawable()).getCreatedFromResId());
        assertEquals(Color.parseColor("#898989"), tiers.get(0).getCurrentTextColor());
        assertTrue(tiers.get(1).isSelected());

        // A tap on the taken tier only raises a toast saying it was already claimed; the selection
        // and the tip stay on 10.
        tiers.get(0).performClick();
        assertEquals("已领取该福利", ShadowToast.getTextOfLatestToast());
        assertFalse(tiers.get(0).isSelected());
        assertTrue(tiers.get(1).isSelected());
        assertEquals("提现10元", tip(screen));
    }
}
