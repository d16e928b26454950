/*
 * Robolectric tests that drive MainActivity through its five tabs, backed by the local
 * HistoryLocalDB data. launch creates and resumes the activity. start also waits for all five
 * tabs. page selects a tab and waits for the fragment tagged "f" plus its position. item scrolls a
 * list and idles the main looper so that row is laid out. sql edits the database and must run
 * before launch so the activity loads the edited rows. Static state is shared through AdSdk,
 * PrefsHelper and ShadowLog, which the ad, settings and click tests read after acting.
 */
package com.lanbenia.history.main;

import static com.blankj.utilcode.util.SizeUtils.dp2px;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.history.ui.data.DataPrep;
import app.module.core.ads.AdSdk;
import app.prefs.PrefsHelper;
import app.ui.category.CategoryFragment;
import app.ui.category.DynastyAdapter;
import app.ui.category.DynastyListFragment;

import com.bifan.txtreaderlib.ui.HwTxtPlayActivity;
import com.draveto.roomlibrary.HistoryLocalDB;
import com.draveto.roomlibrary.entity.Category;
import com.history.app.Categories;
import com.history.app.base.BaseRecyclerAdapter;
import com.history.app.base.BaseViewHolder;
import com.lanbenia.history.R;
import com.lanbenia.history.TestUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set only by start(); tests that call launch() keep their own local activity instead.
     */
    MainActivity main;

    /**
     * setup() takes the activity through create, start, postCreate, resume and visible.
     */
    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    void start() throws Exception {
        main = launch();
        // Tabs appear only after the categories load, so reading the tab layout before the count
        // reaches 5 would see a half-built header.
        TestUtil.waitFor(() -> main.binding.tabLayout.getTabCount() == 5);
    }

    View page(int position) throws Exception {
        // Selecting a tab creates its fragment and view later, so the wait covers both the
        // fragment and its inflated view; the final lookup therefore never returns a null view.
        main.binding.tabLayout.getTabAt(position).select();
        TestUtil.waitFor(() -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag("f" + position);
            return f != null && f.getView() != null;
        });
        return main.getSupportFragmentManager().findFragmentByTag("f" + position).getView();
    }

    static View item(RecyclerView list, int position) {
        // findViewByPosition gives null for rows that are not laid out, so the list scrolls first
        // and the looper idles 100 ms to run the layout pass.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.getLayoutManager().findViewByPosition(position);
    }

    static void sql(String sql) {
        // The database is prepared first so the raw statement runs against the same tables the
        // activity will read.
        DataPrep.prepare();
        HistoryLocalDB.getInstance().getOpenHelper().getWritableDatabase().execSQL(sql);
    }

    @Test
    public void fiveTabsIconsAndGradientTitle() throws Exception {
        start();
        // At launch only tab 0 is selected, so only its icon should carry the home_tab_selected
        // colour.
        int selected = main.getColor(R.color.home_tab_selected);
        for (int i = 0; i < 5; i++) {
            View tab = main.binding.tabLayout.getTabAt(i).getCustomView();
            assertEquals(Categories.NAMES[i], ((TextView) tab.findViewById(R.id.textview)).getText().toString());
            // getCurrent picks the drawable for the icon's current state, and that drawable's
            // colour shows selected or not.
            GradientDrawable icon = (GradientDrawable) ((ImageView) tab.findViewById(R.id.imageview)).getDrawable().getCurrent();
            assertEquals(i == 0, icon.getColor().getDefaultColor() == selected);
        }
        page(2);
        assertEquals("人物", main.binding.titleView.getText().toString());
        assertTrue(main.binding.titleView.getPaint().getShader() instanceof LinearGradient);
    }

    @Test
    public void groupsByFirstCategoryDroppingBlank() throws Exception {
        // Adds a row with an empty first category; each of tabs 0–3 must then hold only rows whose
        // firstCategory equals its own name, so the blank row shows in none of them.
        sql("INSERT INTO category (FIRST_CATEGORY, SECOND_CATEGORY, SIZE) VALUES ('', '无类', 0)");
        start();
        for (int i = 0; i < 4; i++) {
            RecyclerView list = page(i).findViewById(R.id.recycler_view);
            List<Category> data = ((BaseRecyclerAdapter<Category>) list.getAdapter()).getData();
            assertFalse(data.isEmpty());
            for (Category c : data) assertEquals(Categories.NAMES[i], c.firstCategory);
        }
    }

    @Test
    public void dynastyTabOrderLayoutsLinkAndTop() throws Exception {
        start();
        View page = page(0);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        List<Category> data = ((DynastyAdapter) list.getAdapter()).getData();
        // Rows must come strictly in the order of dynastyNames; a name missing from that array
        // gives indexOf -1 and breaks the check.
        List<String> order = Arrays.asList(new DynastyListFragment().dynastyNames);
        for (int i = 1; i < data.size(); i++) {
            assertTrue(order.indexOf(data.get(i - 1).name) < order.indexOf(data.get(i).name));
        }
        // Cards alternate sides: row 0 sits at END and row 1 at START, and both show the link to
        // the next row.
        for (int i = 0; i < 2; i++) {
            View card = item(list, i).findViewById(R.id.card_dynasty);
            assertEquals(i == 0 ? Gravity.END : Gravity.START, ((LinearLayout.LayoutParams) card.getLayoutParams()).gravity);
            assertEquals(View.VISIBLE, item(list, i).findViewById(R.id.v_bottom_link).getVisibility());
        }
        // The last row has no row below it, so its link is GONE.
        assertEquals(View.GONE, item(list, data.size() - 1).findViewById(R.id.v_bottom_link).getVisibility());
        page.findViewById(R.id.iv_top).performClick();
        // Three seconds of looper time let the scroll started by iv_top finish before position 0
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
    }

    @Test
    public void dynastyNameLayout() {
        MainActivity a = launch();
        // Worked cases: "唐朝历史" shows "唐朝" at the max size, "五代十国" is stacked one character per
        // line at the min size, and "夏商周" is stacked at the mid size.
        String[] names = {"唐朝历史", "五代十国", "夏商周"};
        String[] texts = {"唐朝", "五\n代\n十\n国", "夏\n商\n周"};
        int[] sizes = {R.dimen.dynasty_item_max_size, R.dimen.dynasty_item_min_size, R.dimen.dynasty_item_mid_size};
        Category[] data = new Category[3];
        for (int i = 0; i < 3; i++) {
            data[i] = new Category();
            data[i].name = names[i];
        }
        DynastyAdapter adapter = new DynastyAdapter(a, Arrays.asList(data));
        for (int i = 0; i < 3; i++) {
            // A bare FrameLayout is only the parent the adapter needs to inflate; bindViewHolder
            // runs the adapter's bind for position i.
            BaseViewHolder holder = adapter.createViewHolder(new FrameLayout(a), adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView name = holder.getView(R.id.tv_name);
            assertEquals(texts[i], name.getText().toString());
            assertEquals(a.getResources().getDimension(sizes[i]), name.getTextSize(), 0.01);
        }
        // 唐朝历史's holder recycled for 夏商周, which has no icon: neither its image nor its click stays
        BaseViewHolder holder = adapter.createViewHolder(new FrameLayout(a), adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 2);
        assertNull(((ImageView) holder.getView(R.id.iv_category)).getDrawable());
        assertFalse(holder.getView(R.id.card_dynasty).hasOnClickListeners());
    }

    @Test
    public void eachListFragmentKeepsItsOwnList() {
        MainActivity a = launch();
        // one is empty and two holds one element. Later newInstance calls with two must not change
        // the list an earlier fragment holds. assertSame checks identity, so even a copy of one
        // would fail.
        ArrayList<Category> one = new ArrayList<>(), two = new ArrayList<>(Arrays.asList(new Category()));
        Fragment dynasties = DynastyListFragment.newInstance(Categories.NAMES[0], one);
        DynastyListFragment.newInstance(Categories.NAMES[0], two);
        Fragment grid = CategoryFragment.newInstance(Categories.NAMES[1], one);
        CategoryFragment.newInstance(Categories.NAMES[2], two);
        // commitNow creates the fragments' views at once, so getView is not null in the loop
        // below.
        a.getSupportFragmentManager().beginTransaction().add(dynasties, "d").add(grid, "g").commitNow();
        for (Fragment f : new Fragment[] {dynasties, grid}) {
            RecyclerView list = f.getView().findViewById(R.id.recycler_view);
            assertSame(one, ((BaseRecyclerAdapter<?>) list.getAdapter()).getData());
        }
    }

    @Test
    public void categoryTabGridSpacing() throws Exception {
        start();
        RecyclerView grid = page(1).findViewById(R.id.recycler_view);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Expected offsets in dp as left, top, right. Item 0 in the first column gets 12 on the
        // left, item 1 in the middle gets neither, and item 2 in the last column gets 12 on the
        // right. All three have a top of 17. Item 3 starts row two with left 12 and top 6. Bottom
        // is always 0.
        int[][] ltr = {{12, 17, 0}, {0, 17, 0}, {0, 17, 12}, {12, 6, 0}};
        for (int i = 0; i < 4; i++) {
            Rect offsets = new Rect();
            grid.getLayoutManager().calculateItemDecorationsForChild(item(grid, i), offsets);
            assertEquals(new Rect(dp2px(ltr[i][0]), dp2px(ltr[i][1]), dp2px(ltr[i][2]), 0), offsets);
        }
    }

    @Test
    public void settingsSwitchWritesAdsEnabled() throws Exception {
        start();
        page(4);
        // The settings page inflates its switch after the fragment appears, so the test waits for
        // it.
        TestUtil.waitFor(() -> main.findViewById(R.id.switch_ads_enabled) != null);
        SwitchCompat ads = main.findViewById(R.id.switch_ads_enabled);
        // The switch starts checked. One click must store false under "ads_enabled"; the default
        // of true passed to getBoolean means an unwritten key also fails.
        assertTrue(ads.isChecked());
        ads.performClick();
        assertFalse(PrefsHelper.getBoolean(main, "ads_enabled", true));
    }

    @Test
    public void clicksPostUmEventAndOpenCategory() throws Exception {
        start();
        RecyclerView dynasties = page(0).findViewById(R.id.recycler_view);
        // With the default data, row 3 of the dynasty list is 唐朝历史 and row 0 of the category grid
        // is 科举制度.
        open(item(dynasties, 3).findViewById(R.id.card_dynasty), "唐朝历史");
        open(item(page(1).findViewById(R.id.recycler_view), 0), "科举制度");
    }

    void open(View view, String name) throws Exception {
        // StatsManager.track logs under tag "Stats" as the event name, a space, then the argument
        // map. So a one-entry map reads "um_event_history {category=name}". getNextStartedActivity
        // consumes the intent, so each open call sees its own launch.
        view.performClick();
        TestUtil.waitFor(() -> ShadowLog.getLogsForTag("Stats").stream()
                .anyMatch(l -> l.msg.startsWith("um_event_history {category=" + name + "}")));
        assertEquals(name, shadowOf(main).getNextStartedActivity().getStringExtra(HwTxtPlayActivity.EXTRA_CATEGORY));
    }

    @Test
    public void backWithAndWithoutExitAd() {
        MainActivity a = launch();
        // The set is static and shared. Launching must preload the exit interstitial. Back then
        // shows it, and showInterstitial removes the tag, leaving the set empty, and reports
        // onAdClosed(true), after which the activity finishes.
        Set<String> preloaded = AdSdk.preloadedInterstitials;
        assertTrue(preloaded.contains("ad_interstitial_exit_app"));
        a.onBackPressed();
        assertTrue(preloaded.isEmpty());
        assertTrue(a.isFinishing());
        // With ads disabled, isEnabled is false. Nothing is preloaded, showInterstitial returns
        // false, and back must still finish the activity.
        AdSdk.disableAds(a);
        MainActivity b = launch();
        b.onBackPressed();
        assertTrue(b.isFinishing());
    }

    @Test
    public void emptyDataReloadsThreeTimesAtMost() throws Exception {
        // The category table is emptied, so every load comes back empty.
        sql("DELETE FROM category");
        MainActivity a = launch();
        // 40 rounds of 200 ms looper time plus 25 ms real sleeps give background loads time to
        // post back. Retries must stop at 3 and no tab may be added.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(25);
        }
        assertEquals(3, a.retryCount);
        assertEquals(0, a.binding.tabLayout.getTabCount());
    }
}
