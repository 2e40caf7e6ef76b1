/*
 * RecyclerView adapter that inflates one data-bound row layout per item and sets the item as the
 * row's binding variable. It keeps the list it is given, not a copy, so callers change that list
 * and then notify the adapter. A row tap goes to the optional OnItemClickListener with the row's
 * position and item.
 */
package com.ixlarex.spako.util.bindingadapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public class BSRecyclerBindingAdapter<T> extends RecyclerView.Adapter<BSRecyclerBindingAdapter.BindingHolder> {
    private int holderLayout;
    private int variableId;
    private List<T> items;
    private OnItemClickListener<T> onItemClickListener;

    public BSRecyclerBindingAdapter(int holderLayout, int variableId, List<T> items) {
        this.holderLayout = holderLayout;
        this.variableId = variableId;
        this.items = items;
    }

    @Override
    public BindingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), holderLayout, parent, false);
        return new BindingHolder(binding);
    }

    @Override
    public void onBindViewHolder(BindingHolder holder, int position) {
        final T item = items.get(position);
        holder.binding.getRoot().setOnClickListener(v -> {
            if (onItemClickListener != null)
                onItemClickListener.onItemClick(position, item);
        });
        holder.binding.setVariable(variableId, item);
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    public static class BindingHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;

        BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
