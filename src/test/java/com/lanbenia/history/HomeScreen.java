/*
 * Walks the launch path and prints the home screen's title, its tabs and the rows of the open
 * tab's list, asserting nothing.
 */
package com.lanbenia.history;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lanbenia.history.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: launches the manifest's launcher activity, follows it to the home screen and prints what
 * that screen shows. Run with: mvn -B -q test -Dtest=HomeScreen (not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreen {

    @Test
    public void show() throws Exception {
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Under Robolectric, IndexActivity only records its start request, so MainActivity is
        // built from that intent by hand.
        Intent home = shadowOf(index).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        TabLayout tabs = main.binding.tabLayout;
        // Tabs are added after setup, so the looper is pumped until at least one exists.
        TestUtil.waitFor(() -> tabs.getTabCount() > 0);
        int current = main.binding.viewPager.getCurrentItem();
        StringBuilder out = new StringBuilder("Home screen: ").append(main.getClass().getName());
        out.append("\ntitle: ").append(main.binding.titleView.getText());
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView title = tabs.getTabAt(i).getCustomView().findViewById(R.id.textview);
            // The current tab is marked [tab], so the printout shows which page the rows below
            // come from.
            out.append(i == current ? "\n[tab] " : "\n tab  ").append(title.getText());
        }
        // The page fragment is looked up by the tag "f" plus the current position.
        Fragment open = main.getSupportFragmentManager().findFragmentByTag("f" + current);
        RecyclerView list = open.getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A RecyclerView lays out only the rows in view, so each position is scrolled to and
            // the looper idled before findViewByPosition, which would otherwise return null.
            list.scrollToPosition(i);
            TestUtil.idle();
            View item = list.getLayoutManager().findViewByPosition(i);
            TextView name = item.findViewById(R.id.tv_name);
            // Line breaks in names are dropped to keep one printed line per row.
            out.append("\n  - ").append(name.getText().toString().replace("\n", ""));
        }
        System.out.println(out);
    }
}
