/*
 * Drives the launcher MainActivity under Robolectric and checks the candy guide as a user meets
 * it: which page each tab shows, the banner arrows, the rows read from the assets, and the
 * DetailsActivity or WebActivity each tap starts. Every test begins from an activity built fresh
 * in start(). After taps the main looper is idled so posted work runs. started() takes the next
 * intent Robolectric recorded and checks its target class and title extra.
 */
package com.dradebex.android.happycandy.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dradebex.android.happycandy.R;
import com.dradebex.android.happycandy.shell.data.Data;
import com.dradebex.android.happycandy.shell.widget.NoScrollViewPager;
import com.valrera.android.xsbusi.service.SdkTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The candy guide from its launcher activity: the tabs, the lists from the assets, the details
 * and web screens they open.
 */
public class CandyAppTest extends SdkTestBase {

    /**
     * Built anew before each test, so no tab or banner position carries over.
     */
    private MainActivity main;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs a second of the main looper's queued and delayed work, so views are laid out before
        // any test reads them.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Checking a button of the group is what switches the page; the idle after it lets the switch
     * and the new page's layout run.
     */
    private void checkTab(int index) {
        RadioGroup tabs = main.findViewById(R.id.tabs_rg);
        ((RadioButton) tabs.getChildAt(index)).setChecked(true);
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static View row(int recyclerId, View root, int position) {
        RecyclerView recycler = root.findViewById(recyclerId);
        // This is null for a position not yet bound, which would throw here, so tests ask only for
        // rows the layout has placed.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The activity that the last tap started, with the page title and entry it was given. */
    private Intent started(Class<? extends Activity> screen, String title) {
        // Each call takes one intent off the recorded queue, so consecutive calls check
        // consecutive taps; when none is left it gives null and the next line throws.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        return intent;
    }

    @Test
    public void tabsShowTheirPagesAndThePagerIgnoresSwipes() {
        NoScrollViewPager pager = main.findViewById(R.id.vp);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.view_pager).isShown());

        checkTab(1);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.type_recycler).isShown());
        checkTab(2);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.user_agreement).isShown());
        checkTab(0);
        assertEquals(0, pager.getCurrentItem());
        assertEquals("the banners are not added twice", 3, ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter().getCount());

        // A down event at (300, 200): both handlers refuse it and the page stays 0, so swipes
        // can't move between tabs.
        MotionEvent swipe = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 200, 0);
        assertFalse(pager.onInterceptTouchEvent(swipe));
        assertFalse(pager.onTouchEvent(swipe));
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void bannerArrowsStopAtTheEndsAndATapOpensTheDetails() {
        ViewPager banner = main.findViewById(R.id.view_pager);
        assertEquals(3, banner.getAdapter().getCount());
        View left = main.findViewById(R.id.banner_left);
        View right = main.findViewById(R.id.banner_right);

        // Traced: left on page 0 stays at 0; three rights from 0 stop at 2, the last of 3 pages;
        // one left then gives 1.
        left.performClick();
        assertEquals(0, banner.getCurrentItem());
        right.performClick();
        right.performClick();
        right.performClick();
        assertEquals(2, banner.getCurrentItem());
        left.performClick();
        assertEquals(1, banner.getCurrentItem());

        // Looks among the attached pages, which are the ViewPager's children, and clicks the one
        // whose title matches.
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (text(banner.getChildAt(i), R.id.title).equals("吃完漱口")) {
                banner.getChildAt(i).performClick();
            }
        }
        Intent intent = started(DetailsActivity.class, "营养与健康");

        // Built from the intent the tap produced, so the screen shows exactly the extras the
        // banner handed over.
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        assertEquals("营养与健康", text(details.getWindow().getDecorView(), R.id.title));
        assertEquals("吃完漱口", text(details.getWindow().getDecorView(), R.id.tv_name));
        assertTrue(text(details.getWindow().getDecorView(), R.id.tv_content).startsWith("糖果在口腔里"));
        details.findViewById(R.id.back).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void madeRowsOpenDetailsAndColourRowsIgnoreTaps() {
        // Rows are looked up from the window's root, which holds both the made and colour lists.
        View home = main.findViewById(R.id.made_recycler).getRootView();
        assertEquals(4, ((RecyclerView) home.findViewById(R.id.made_recycler)).getAdapter().getItemCount());
        assertEquals("熬糖浆", text(row(R.id.made_recycler, home, 0), R.id.title));
        assertTrue(text(row(R.id.made_recycler, home, 3), R.id.title).startsWith("小提示"));

        row(R.id.made_recycler, home, 1).findViewById(R.id.item).performClick();
        // The tapped row's Data travels as a Serializable extra named data.
        Data data = (Data) started(DetailsActivity.class, "糖果制作").getSerializableExtra("data");
        assertEquals("调味与上色", data.getTitle());

        View colour = row(R.id.color_recycler, home, 0);
        assertEquals("红色：草莓与樱桃", text(colour, R.id.title));
        colour.findViewById(R.id.item).performClick();
        // The earlier started() already took the made row's intent, so null here means the colour
        // tap started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void foundListsOpenDetailsUnderTheirTitles() {
        checkTab(1);
        View found = main.findViewById(R.id.type_recycler).getRootView();
        RecyclerView types = found.findViewById(R.id.type_recycler);
        // Types sit in a 3-column grid, so 6 entries make two rows.
        assertEquals(3, ((GridLayoutManager) types.getLayoutManager()).getSpanCount());
        assertEquals(6, types.getAdapter().getItemCount());

        row(R.id.type_recycler, found, 2).findViewById(R.id.item).performClick();
        assertEquals("奶糖", ((Data) started(DetailsActivity.class, "糖果分类").getSerializableExtra("data")).getTitle());
        row(R.id.news_recycler, found, 0).findViewById(R.id.item).performClick();
        started(DetailsActivity.class, "糖果趣闻");
        // These rows show a title and the start of their content text.
        View weirdo = row(R.id.weirdo_recycler, found, 1);
        assertEquals("昆虫棒棒糖", text(weirdo, R.id.title));
        assertTrue(text(weirdo, R.id.content).startsWith("透明的糖体"));
        weirdo.findViewById(R.id.item).performClick();
        started(DetailsActivity.class, "奇葩糖果");
    }

    @Test
    public void mineLinksOpenTheWebScreen() {
        checkTab(2);
        // Three taps queue three intents, and each started() takes them in tap order; the first is
        // kept to build the web screen below.
        main.findViewById(R.id.privie_agreement).performClick();
        Intent privacy = started(WebActivity.class, "隐私协议");
        main.findViewById(R.id.feedback).performClick();
        assertEquals("http://feedback.example/msg/index", started(WebActivity.class, "反馈").getStringExtra("url"));
        main.findViewById(R.id.user_agreement).performClick();
        started(WebActivity.class, "用户协议");

        WebActivity web = Robolectric.buildActivity(WebActivity.class, privacy).setup().get();
        assertEquals("隐私协议", text(web.getWindow().getDecorView(), R.id.title));
        WebView webView = web.findViewById(R.id.webview);
        // getLastLoadedUrl reports the last URL handed to this WebView, here the privacy page.
        assertEquals("http://web.example/agreement/privacy.html", shadowOf(webView).getLastLoadedUrl());
        web.findViewById(R.id.back).performClick();
        assertTrue(web.isFinishing());
    }
}
