/*
 * Shows goods in a RecyclerView, one inflated row per item. setItems swaps in a new list and
 * redraws every row. On each bind, the holder fills in name, description and price, marks selected
 * items with the check icon and a bordered background, and forwards row taps with that item to the
 * listener given at construction.
 */
package app.ui.goods;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.core.client.ui.pages.shop.goods.model.GoodsItem;

import java.util.ArrayList;

public class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<GoodsItem> items = new ArrayList<>();
    public final OnItemClickListener listener;

    public GoodsAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list itself, not a copy, and refreshes all rows. The list must not be
     * null, since getItemCount calls size on it.
     */
    public void setItems(ArrayList<GoodsItem> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoodsItem item = items.get(position);
        // The cast holds because onCreateViewHolder returns a GoodsViewHolder for every view type.
        GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
        goodsViewHolder.bind(item, listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return GoodsViewHolder.create(parent);
    }

    public static class GoodsViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public TextView nameView;
        public TextView descriptionView;
        public TextView priceView;
        public ImageView checkIcon;

        public GoodsViewHolder(View view) {
            super(view);
            this.root = view;
            nameView = view.findViewById(R.id.name);
            descriptionView = view.findViewById(R.id.description);
            priceView = view.findViewById(R.id.price);
            checkIcon = view.findViewById(R.id.check_icon);
        }

        public static GoodsViewHolder create(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_goods, parent, false);
            return new GoodsViewHolder(view);
        }

        public void bind(GoodsItem data, OnItemClickListener listener) {
            // The click handler is replaced on each bind, so a recycled row reports the item it
            // currently shows.
            root.setOnClickListener(v -> {
                listener.onItemClick(data);
            });
            nameView.setText(data.name);
            descriptionView.setText(data.description);
            // The ¥ sign is joined to the price's default string form.
            priceView.setText("¥" + data.price);

            // Both branches set visibility and background, so a recycled row never keeps the
            // previous item's selected look.
            if (data.selected) {
                checkIcon.setVisibility(View.VISIBLE);
                root.setBackgroundResource(R.drawable.item_selected_bg_with_border);
            } else {
                checkIcon.setVisibility(View.GONE);
                root.setBackgroundResource(R.drawable.item_default_bg);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(GoodsItem item);
    }
}
