/*
 * Base RecyclerView adapter that inflates the same layout for every row, passes each row's item to
 * the subclass's bindItem, and sends a row click first to the subclass and then to an optional
 * listener. The list is kept by reference, so its size is read live on every getItemCount call.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list of items, each shown in one layout. A click goes to onItemClick, then to the listener.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<ListViewHolder> {
    public final Context context;
    /**
     * Assigned without copying, so later changes to this list show up directly in getItemCount and
     * onBindViewHolder.
     */
    public final List<T> items;
    public final int layoutId;
    public RecyclerView recyclerView;
    public ItemClickListener itemClickListener;

    public BaseListAdapter(Context context, List<T> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final ListViewHolder holder = new ListViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        // The click handler is set once per holder when it is created, not on each bind, so it
        // reads the row's position at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
                // removed, and that value is passed on unchanged to both handlers.
                int index = holder.getAdapterPosition();
                onItemClick(recyclerView, holder, index);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(index);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
        bindItem(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public abstract void onItemClick(RecyclerView recyclerView, ListViewHolder holder, int index);

    public abstract void bindItem(ListViewHolder holder, T item, int index);

    public interface ItemClickListener {
        void onItemClick(int index);
    }
}
