/*
 * Generic single-layout RecyclerView adapter: onCreateViewHolder inflates layoutId into a
 * BaseViewHolder, onBindViewHolder hands the item at that position to the subclass's bindData, and
 * a click listener set beforehand is attached to each bound row along with the remembered
 * RecyclerView.
 */
package com.history.app.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds a list of items, each inflated from one layout, through {@link #bindData}.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, BaseViewHolder holder, int position);
    }

    public final Context context;
    public final LayoutInflater inflater;
    public final List<T> data;
    public final int layoutId;
    public RecyclerView recyclerView;
    public OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one; otherwise the caller's list itself is kept, so changes
        // to it show after a notify call.
        this.data = list == null ? new ArrayList<T>() : list;
        this.layoutId = layoutId;
    }

    public abstract void bindData(BaseViewHolder holder, T data, int position);

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    // This adapter shows neither an empty view nor a footer.
    public boolean hasEmptyView() {
        return false;
    }

    public boolean hasFooterView() {
        return false;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type inflates the same layout, using parent only for layout parameters;
        // RecyclerView attaches the view itself.
        return BaseViewHolder.create(context, inflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        bindData(holder, data.get(position), position);
        // The click listener is attached at bind time, so one set after rows are bound reaches
        // only rows bound later.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured at bind, so it stays right
                    // after inserts and removals; it is NO_POSITION (-1) for a row already
                    // removed.
                    onItemClickListener.onItemClick(recyclerView, holder, holder.getBindingAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
