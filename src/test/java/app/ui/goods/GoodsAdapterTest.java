/*
 * Checks that GoodsAdapter binds a GoodsItem into its row views and reports clicks to the listener
 * given to its constructor. One view holder is bound first to a selected item and then to an
 * unselected one. Every view that depends on selected must therefore be reset on rebind, not only
 * set.
 */
package app.ui.goods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;

import app.R;
import app.core.client.ui.pages.shop.goods.model.GoodsItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoodsAdapterTest {
    /**
     * Every item gets the price "6", and the bound text shows it as "¥6", so the currency sign is
     * added by the adapter.
     */
    private static GoodsItem item(String name, boolean selected) {
        GoodsItem item = new GoodsItem();
        item.name = name;
        item.price = "6";
        item.selected = selected;
        return item;
    }

    @Test public void selectedAndDefaultRowsAndClickReportsItem() {
        List<GoodsItem> clicked = new ArrayList<>();
        GoodsAdapter adapter = new GoodsAdapter(clicked::add);
        GoodsItem selected = item("A", true), other = item("B", false);
        adapter.setItems(new ArrayList<>(Arrays.asList(selected, other)));
        GoodsAdapter.GoodsViewHolder row = (GoodsAdapter.GoodsViewHolder) adapter.createViewHolder(
                new FrameLayout(RuntimeEnvironment.getApplication()), 0);

        adapter.bindViewHolder(row, 0);
        assertEquals("¥6", row.priceView.getText().toString());
        assertEquals(View.VISIBLE, row.checkIcon.getVisibility());
        // Robolectric's drawable shadow records the resource a drawable was created from, which is
        // how the background choice is checked.
        assertEquals(R.drawable.item_selected_bg_with_border, shadowOf(row.root.getBackground()).getCreatedFromResId());

        adapter.bindViewHolder(row, 1); // the same row recycled for the other item
        assertEquals("B", row.nameView.getText().toString());
        assertEquals(View.GONE, row.checkIcon.getVisibility());
        assertEquals(R.drawable.item_default_bg, shadowOf(row.root.getBackground()).getCreatedFromResId());
        row.root.performClick();
        // The click reports the item bound last, so the listener must use the holder's current
        // item, not the one from the first bind.
        assertEquals(Arrays.asList(other), clicked);
    }
}
