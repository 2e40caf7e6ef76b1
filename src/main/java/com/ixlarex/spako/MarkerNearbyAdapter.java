/*
 * Binds a list of BSVMMarkerCheck items to rows that show the title, address and check date of
 * each item. A row tap goes to an optional OnItemClickListener along with that row's position and
 * item. The adapter keeps the list it is given, not a copy, so the caller's list is what it draws
 * from.
 */
package com.ixlarex.spako;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlarex.spako.ui.viewmodels.BSVMMarkerCheck;

import java.util.List;

public class MarkerNearbyAdapter extends RecyclerView.Adapter<MarkerNearbyAdapter.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * The same list object the caller passed in; getItemCount and onBindViewHolder both read it
     * directly.
     */
    public List<BSVMMarkerCheck> markerList;
    private OnItemClickListener onItemClickListener;

    public MarkerNearbyAdapter(Context context, List<BSVMMarkerCheck> markerList) {
        this.markerList = markerList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.doc_marker_check_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BSVMMarkerCheck marker = markerList.get(position);
        holder.nameView.setText(marker.title);
        holder.addressView.setText(marker.address);
        holder.checkDtView.setText(marker.getCheckDT());
        // The position is captured when the row is bound. The listener is checked at click time,
        // so taps before setOnItemClickListener are ignored.
        holder.getBinding().getRoot().setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position, marker);
            }
        });
    }

    @Override
    public int getItemCount() {
        return markerList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;
        private TextView nameView, addressView, checkDtView;

        ViewHolder(View view) {
            super(view);
            // The binding's root is the view that gets the click listener, while the text fields
            // are looked up by id.
            binding = DataBindingUtil.bind(view);
            nameView = view.findViewById(R.id.itemName);
            addressView = view.findViewById(R.id.itemAddress);
            checkDtView = view.findViewById(R.id.itemCheckDt);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }

    }

    /**
     * Replaces any earlier listener, and passing null turns row clicks off.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, BSVMMarkerCheck item);
    }
}
