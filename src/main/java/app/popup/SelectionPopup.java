/*
 * Shows history records in a full-screen popup with a RecyclerView holding one checked row, a
 * title, the record count and a close button that dismisses it. The constructor inflates the
 * binding and calls setupContent, which builds the adapter and seeds its selected index. From then
 * on the selection lives only in the adapter. selectPrevious and selectNext move that index one
 * step and return a position, and showAsDropDown scrolls the selected row into view after showing.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.history.entity.HistoryRecord;

import app.R;
import app.core.BaseListAdapter;
import app.core.ListViewHolder;
import app.databinding.ListBinding;

import java.util.ArrayList;
import java.util.List;

public class SelectionPopup extends PopupWindow {
    public Context context;
    public List<HistoryRecord> items;
    public SelectionAdapter adapter;
    public ListBinding binding;

    public SelectionPopup(Activity context, String title, List<HistoryRecord> items, int selectedIndex) {
        super(context);
        // The activity's base context is what the layout manager and adapter are built from below.
        this.context = context.getBaseContext();
        // A null list becomes an empty one, so setupContent can call isEmpty and size without
        // checks.
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }

        // setup popup view
        binding = ListBinding.inflate(context.getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // Touches outside do not dismiss the popup; the close button does.
        setOutsideTouchable(false);
        setAnimationStyle(R.style.popupAnimation);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setupContent(title, selectedIndex);
    }

    /**
     * Returns 0 before an adapter exists, otherwise the adapter's index, which can still be the
     * unchecked initial value.
     */
    public int getSelectedPosition() {
        if (adapter == null) {
            return 0;
        } else {
            return adapter.getSelected();
        }
    }

    public final void setupContent(String title, int selectedIndex) {
        // An empty list leaves the title view with whatever text the layout gives it.
        if (! items.isEmpty()) {
            binding.titleView.setText(title);
        }
        binding.totalView.setText(items.size()+"");
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SelectionAdapter(context, items);
        // The index is stored unchecked; if it matches no row, bindItem checks none.
        adapter.setSelected(selectedIndex);
        binding.recyclerView.setAdapter(adapter);

        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Moves the selection up one row. Returns 0 both at the first row and when there is no
     * adapter, so a 0 result does not tell whether the selection moved.
     */
    public int selectPrevious() {
        if (adapter == null) {
            return 0;
        } else {
            int position = adapter.getSelected() - 1;
            if (position >= 0 && position < adapter.getItems().size()) {
                adapter.updateSelection(position);
                return position;
            } else {
                return 0;
            }
        }
    }

    /**
     * Moves the selection down one row; at the last row it stays put and its index comes back,
     * e.g. with 5 records and selection 4 the result is 4.
     */
    public int selectNext() {
        if (adapter == null) {
            return 0;
        } else {
            int position = adapter.getSelected() + 1;
            if (position >= adapter.getItems().size()) {
                return adapter.getSelected();
            } else {
                adapter.updateSelection(position);
                return position;
            }
        }
    }

    /**
     * Does nothing until setupContent has created the adapter.
     */
    public void setItemClickListener(BaseListAdapter.ItemClickListener listener) {
        if (adapter == null) {
            return;
        }
        adapter.setItemClickListener(listener);
    }

    public class SelectionAdapter extends BaseListAdapter<HistoryRecord> {
        /**
         * Index of the checked row; updateSelection skips refreshing the old row when this is -1.
         */
        public int selected = 0;

        public SelectionAdapter(Context context, List<HistoryRecord> items) {
            super(context, items, R.layout.selection_item);
        }

        public int getSelected() {
            return selected;
        }

        public void setSelected(int position) {
            this.selected = position;
        }

        /**
         * Rebinds only the old and new rows, so just their checked state is redrawn.
         */
        public void updateSelection(int index) {
            if (selected != -1) {
                notifyItemChanged(selected);
            }
            selected = index;
            notifyItemChanged(index);
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, ListViewHolder holder, int index) {
            updateSelection(index);
        }

        @Override
        public void bindItem(ListViewHolder holder, HistoryRecord item, int index) {
            CheckedTextView textView = (CheckedTextView) holder.findView(R.id.checked_text);
            // Both states follow the same test, so recycled holders are reset on rows that are not
            // selected.
            textView.setChecked(selected == index);
            textView.setSelected(selected == index);
            // Label is the 1-based position, two spaces, then the record title; e.g. index 2 shows
            // "3  " before the title.
            holder.setText(R.id.checked_text, (index + 1) + "  " + item.title);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);

        // make sure, that selected item is visible
        if (adapter != null) {
            // Scrolls only for an in-range index, so a seed such as -1 leaves the list where it
            // is.
            int position = adapter.getSelected();
            if (position >= 0 && position < adapter.getItems().size()) {
                binding.recyclerView.scrollToPosition(adapter.getSelected());
            }
        }
    }
}
