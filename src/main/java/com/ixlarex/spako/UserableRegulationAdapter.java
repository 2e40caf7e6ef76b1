/*
 * RecyclerView adapter that shows each UserableCheck's name next to a checkbox and writes checkbox
 * changes straight back into the item. As a result, the list passed in by its owner always holds
 * the current selection. It keeps a reference to that list rather than a copy and reports the
 * list's size as the item count.
 */
package com.ixlarex.spako;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

public class UserableRegulationAdapter extends RecyclerView.Adapter<UserableRegulationAdapter.ViewHolder> {

    private LayoutInflater inflater;
    public List<UserableCheck> userableCheckList;

    public UserableRegulationAdapter(Context context, List<UserableCheck> data) {
        this.userableCheckList = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.userable_regulation_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final UserableCheck userableCheck = userableCheckList.get(position);
        holder.userableRegName.setText(userableCheck.name);
        // detach the listener of a recycled row before restoring its state
        holder.cbBtnCheck.setOnCheckedChangeListener(null);
        // Boolean.TRUE.equals treats a null isChecked as unchecked instead of throwing.
        holder.cbBtnCheck.setChecked(Boolean.TRUE.equals(userableCheck.isChecked));

        // Each bind installs a listener that captures the current item, so a recycled holder
        // updates only the row it now shows.
        holder.cbBtnCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            userableCheck.isChecked = buttonView.isChecked();
        });
    }

    @Override
    public int getItemCount() {
        return userableCheckList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView userableRegName;
        TextView goalsDescriptionTextView;
        CheckBox cbBtnCheck;

        ViewHolder(View view) {
            super(view);
            this.userableRegName = view.findViewById(R.id.userableRegName);
            this.cbBtnCheck = view.findViewById(R.id.cbBtnCheck);
        }
    }
}
