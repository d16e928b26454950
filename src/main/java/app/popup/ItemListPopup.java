/*
 * Shows content items in a popup as wide as the display and as tall as the caller asks. Each row
 * gives its 1-based index and trimmed title, and then either a highlight for the selected row or
 * the item's count as a percentage of a caller-given total. The constructor stores its arguments
 * and builds the view at once through initView. setSelected only records an index, and refresh
 * must follow for rows to redraw. release drops every reference and empties the shared list, so it
 * must be the last call made on the popup.
 */
package app.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.R;
import app.reader.core.ContentItem;

import java.util.List;

public class ItemListPopup extends PopupWindow {
    public Context context;
    /**
     * Held by reference, not copied; release clears this same list, so the caller's list is
     * emptied too.
     */
    public List<ContentItem> items;
    public ItemAdapter adapter;
    public int height;
    public ListView listView;
    /**
     * Denominator for each row's percentage; zero or below makes every unselected row show 0%.
     */
    public int total;
    /**
     * -1 highlights no row, since adapter positions start at 0.
     */
    public int selectedIndex = -1;

    public ItemListPopup(Context context, int height, List<ContentItem> items, int total) {
        super(context);
        this.context = context;
        this.height = height;
        this.items = items;
        this.total = total;
        // initView reads context and height, so it must run after the assignments above.
        initView();
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public int getTotal() {
        return total;
    }

    public ListView getListView() {
        return listView;
    }

    public void initView() {
        // Width comes from the default display's metrics in pixels, so the popup spans the full
        // screen width.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        listView = new ListView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(params);
        setContentView(listView);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popupAnimation);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("")));
        adapter = new ItemAdapter();
        listView.setAdapter(adapter);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears the list in place before dropping it, so every holder of that list sees it empty;
     * adapter and list view become null, so refresh must not follow.
     */
    public void release() {
        context = null;
        listView = null;
        adapter = null;
        if (items != null) {
            items.clear();
            items = null;
        }
    }

    /**
     * Only stores the index; rows keep their old colors until refresh triggers a rebind.
     */
    public void setSelected(int position) {
        this.selectedIndex = position;
    }

    public class ItemAdapter extends BaseAdapter {
        public final int highlightColor = Color.parseColor("");
        public final int countColor = Color.parseColor("#aeaca2");

        @Override
        public int getCount() {
            // Reports zero after release, so the list shows no rows instead of reading a null
            // list.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the adapter offers no usable ids.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already carries its holder in its tag, so the three findViewById
            // lookups happen once per inflated row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.list_item, null);
                holder.indexView = convertView.findViewById(R.id.index);
                holder.titleView = convertView.findViewById(R.id.title);
                holder.countView = convertView.findViewById(R.id.count);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ContentItem item = items.get(position);
            // Recycled rows may keep the other state's look, so both branches set title color,
            // count color and count text.
            if (selectedIndex == position) {
                holder.titleView.setTextColor(highlightColor);
                holder.countView.setTextColor(Color.WHITE);
                holder.countView.setText("");
            } else {
                holder.titleView.setTextColor(Color.WHITE);
                holder.countView.setTextColor(countColor);
                float percentage = 0F;
                if (total > 0) {
                    // Float division gives the fraction, capped at 1 so counts above total show
                    // 100%; e.g. count 37 of total 120 gives 0.3083, which the int cast below
                    // truncates to 30%.
                    percentage = ((float) item.getCount() / total);
                    if (percentage > 1F) {
                        percentage = 1F;
                    }
                }
                int value = (int) (percentage * 100F);
                holder.countView.setText(value + "%");
            }

            // Position 0 is shown as "1".
            holder.indexView.setText((position + 1) + "");
            String text = item.getTitle().trim();
            holder.titleView.setText(text);
            return convertView;
        }

        public class ViewHolder {

            public TextView indexView;
            public TextView titleView;
            public TextView countView;
        }
    }
}
