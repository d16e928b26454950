/*
 * Home screen that groups the view model's categories by first category and builds a tabbed
 * ViewPager2 from that grouping. loadCategories observes the view model through a grouping
 * transform. Each emission goes to applyCategories, which adds one extra key and calls setupTabs.
 * setupTabs either schedules a delayed reload when the grouping is empty or builds the adapter,
 * tab views and page callback, each indexed by position into tabTitles and tabIcons. Back press
 * first tries an exit interstitial, and a bus receiver forwards category events to stats.
 */
package com.lanbenia.history.main;

import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import app.history.ui.data.DataPrep;
import app.history.ui.databinding.ActivityMainBinding;
import app.module.core.ads.AdCallback;

import app.ui.category.CategoryFragment;
import app.ui.category.DynastyListFragment;
import app.ui.category.SettingsFragment;
import app.viewmodel.history.CategoryListViewModel;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.history.app.Categories;
import com.lanbenia.history.R;
import com.draveto.module.smartapp.app.QXActivity;
import com.draveto.roomlibrary.entity.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends QXActivity {

    public ActivityMainBinding binding;
    public CategoryListViewModel viewModel;

    /**
     * First-category name to its categories; replaced whole by applyCategories, and its size is
     * the page count.
     */
    public ArrayMap<String, ArrayList<Category>> categoryMap = new ArrayMap<>();

    public Integer[] tabIcons;
    public String[] tabTitles;

    /**
     * Counts delayed reloads started by setupTabs after empty data; compared against 2.
     */
    public int retryCount;

    /**
     * Runs on every emission, so a non-empty update builds a new adapter, mediator and page
     * callback each time.
     */
    private void applyCategories(ArrayMap<String, ArrayList<Category>> map) {
        // Keeps the transform's own map, so the put below changes that same object.
        categoryMap = map;
        // Adds a key with a null list so the map has one more page (not to an empty map, which
        // setupTabs retries). ArrayMap orders keys by hash, not insertion, so this key's position
        // comes from the map itself.
        if (!map.isEmpty()) categoryMap.put("我的", null);
        setupTabs();
    }

    /**
     * ViewModelProvider returns the same view model for this activity on each call, but each call
     * adds a new mapped LiveData and observer.
     */
    public final void loadCategories() {
        LogUtils.d("mainactivity", "initData");
        DataPrep.prepare();
        viewModel = new ViewModelProvider(this).get(CategoryListViewModel.class);
        LiveData<ArrayMap<String, ArrayList<Category>>> live = Transformations.map(
                viewModel.getCategories(),
                new Function<List<Category>, ArrayMap<String, ArrayList<Category>>>() {
                    @Override
                    public ArrayMap<String, ArrayList<Category>> apply(List<Category> categories) {
                        // Example: categories A with firstCategory x, B with y and C with x give x
                        // to [A, C] and y to [B], each list in arrival order.
                        ArrayMap<String, ArrayList<Category>> map = new ArrayMap<>();
                        for (Category category : categories) {
                            String key = category.firstCategory;
                            // Categories with a null or empty first category are dropped and reach
                            // no page.
                            if (TextUtils.isEmpty(key)) {
                                continue;
                            }
                            ArrayList<Category> list;
                            if (map.containsKey(key)) {
                                list = map.get(key);
                            } else {
                                list = new ArrayList<>();
                                map.put(key, list);
                            }

                            if (list != null) {
                                list.add(category);
                            }
                        }
                        return map;
                    }
                });
        // The observer is bound to this activity's lifecycle, so results arrive only while it is
        // at least started.
        live.observe(this, this::applyCategories);
    }

    public final void setupTabs() {
        // Empty means no grouped data, because applyCategories adds its extra key only to a
        // non-empty map.
        if (categoryMap.isEmpty()) {
            LogUtils.e("category", "分类数据 拉取错误，正在刷新");
            // Traced: reloads run at counts 0, 1 and 2, raising it to 3, so at most three reloads
            // happen; this check and the one in the runnable stop any more.
            if (retryCount > 2) {
                return;
            }

            binding.tabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (retryCount > 2) {
                        binding.tabLayout.removeCallbacks(this);
                        return;
                    }
                    loadCategories();
                    retryCount++;
                }
            }, 500);
            return;
        }
        // Five icons, one per position; createTabView indexes this array by page position, so the
        // page count must stay at or below five.
        tabIcons = new Integer[]{
                R.drawable.selector_home_tab1,
                R.drawable.selector_home_tab2,
                R.drawable.selector_home_tab3,
                R.drawable.selector_home_tab4,
                R.drawable.selector_home_tab5,
        };
        // Titles serve as tab labels and as keys into categoryMap; a title with no matching key
        // gives its page a null list.
        tabTitles = Categories.NAMES;
        // Keeps four pages on each side of the current one, so with five pages all of them stay
        // created.
        binding.viewPager.setOffscreenPageLimit(4);
        binding.viewPager.setAdapter(new FragmentStateAdapter(this) {

            @NonNull
            @Override
            public Fragment createFragment(int position) {
                Fragment fragment = null;
                String key = tabTitles[position];
                ArrayList<Category> categories = categoryMap.get(key);
                // Position 0 gets the dynasty list, position 4 settings, which takes no
                // categories, and every other position a category page.
                if (position == 0) {
                    fragment = DynastyListFragment.newInstance(tabTitles[0], categories);
                } else if (position == 4) {
                    fragment = new SettingsFragment();
                } else {
                    fragment = CategoryFragment.newInstance(tabTitles[position], categories);
                }
                return fragment;
            }

            @Override
            public int getItemCount() {
                // Includes the key added in applyCategories; for example four first categories
                // plus that key give five pages, matching the five icons.
                return categoryMap.size();
            }
        });

        // attach() makes one tab per adapter item, each with a custom view built for the same
        // position.
        new TabLayoutMediator(binding.tabLayout, binding.viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setCustomView(createTabView(position));
            }
        }).attach();

        binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                applyGradientTitle(tabTitles[position]);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // If the interstitial is shown, the normal back action waits for onAdClosed; otherwise it
        // runs at once below.
        boolean shown = getAdManager().showInterstitial("ad_interstitial_exit_app", new AdCallback() {
            @Override
            public void onAdClosed(boolean completed) {
                // MainActivity.super reaches the superclass method from inside the anonymous
                // callback, skipping this override and so the ad.
                MainActivity.super.onBackPressed();
            }
        });
        if (!shown) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before loadCategories, because the observer path into setupTabs
        // reads the tab layout and view pager.
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        loadCategories();
        // Paired with BusUtils.unregister in onDestroy; keep both calls in step.
        BusUtils.register(this);
        // Same ad key as in onBackPressed, so the exit ad can be ready when back is pressed.
        getAdManager().preloadInterstitial("ad_interstitial_exit_app");

        if (savedInstanceState != null) {
            LogUtils.d("mainactivity", "onCreate:" + savedInstanceState.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        BusUtils.unregister(this);
    }

    // 接收友盟传来的事件
    @BusUtils.Bus(tag = "BUS_TAG_UM_EVENT", threadMode = BusUtils.ThreadMode.MAIN)
    public void onReceiveUmEvent(String category) {
        // Wraps the received category in an args map and records it as the um_event_history stats
        // event.
        Map<String, Object> args = new HashMap<>();
        args.put("category", category);
        trackEvent("um_event_history", args);
        LogUtils.d("UM", "接收 友盟事件:" + category);
    }

    public final View createTabView(int position) {
        // Inflated without a parent; the tab then takes it as its custom view, and the layout must
        // hold the textview and imageview ids.
        View tabView = LayoutInflater.from(this).inflate(R.layout.layout_tab_text_icon, null);
        TextView tv = tabView.findViewById(R.id.textview);
        ImageView iv = tabView.findViewById(R.id.imageview);

        tv.setText(tabTitles[position]);
        iv.setImageResource(tabIcons[position]);
        return tabView;
    }

    public final void applyGradientTitle(String title) {
        TextPaint paint = binding.titleView.getPaint();
        binding.titleView.setText(title);
        int colorStart = ContextCompat.getColor(this, R.color.color_E53E2B);
        int colorEnd = ContextCompat.getColor(this, R.color.color_B10C0B);
        Rect bounds = new Rect();
        paint.getTextBounds(title, 0, title.length(), bounds);
        // A vertical gradient from color_E53E2B at y 0 to color_B10C0B at the text-bounds height.
        // For a 40 px tall title, y 40 gets the end colour, and CLAMP keeps the end colours beyond
        // that span.
        paint.setShader(new LinearGradient(0, 0, 0, bounds.height(), colorStart, colorEnd, Shader.TileMode.CLAMP));
        // Redraws so the new shader takes effect.
        binding.titleView.invalidate();
    }
}
