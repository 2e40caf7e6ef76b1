/*
 * Binds a list of MarkerCheck items to rows that show either a true/false radio pair or a numeric
 * text field. It writes the user's input straight back into the same MarkerCheck objects, so the
 * caller reads the results from markerCheckList. Each bind takes the item at that position, sets
 * the widgets from its fields, and then attaches fresh listeners that capture that item. Because
 * rows are recycled, the old listeners must be replaced or detached before the new item's values
 * are written into the widgets.
 */
package com.ixlarex.spako;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;

public class MarkerCheckAdapter extends RecyclerView.Adapter<MarkerCheckAdapter.ViewHolder> {

    private LayoutInflater inflater;
    public List<MarkerCheck> markerCheckList;

    public MarkerCheckAdapter(Context context, List<MarkerCheck> data) {
        this.markerCheckList = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = inflater.inflate(R.layout.marker_check_item, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Declared final so the listeners created below capture this row's current item and write
        // only to it.
        final MarkerCheck markerCheck = markerCheckList.get(position);
        holder.nameView.setText(markerCheck.name);

        if (markerCheck.isCheckable){
            holder.txt.setVisibility(View.GONE);
            holder.radioGrp.setVisibility(View.VISIBLE);
            holder.rbtnTrue.setEnabled(!markerCheck.readOnly);
            holder.rbtnFalse.setEnabled(!markerCheck.readOnly);

            if (markerCheck.readOnly) {
                // Read-only buttons are greyed with the inactive colour as well as disabled.
                holder.rbtnTrue.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(inflater.getContext(), R.color.inactive)));
                holder.rbtnFalse.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(inflater.getContext(), R.color.inactive)));
            } else {
                // A recycled row may still carry the grey of a read-only item.
                holder.rbtnTrue.setButtonTintList(null);
                holder.rbtnFalse.setButtonTintList(null);
            }

            if (markerCheck.isChecked == BSECheckValue.TRUE) {
                holder.rbtnTrue.setChecked(true);
                holder.rbtnFalse.setChecked(false);
            } else if (markerCheck.isChecked == BSECheckValue.FALSE) {
                holder.rbtnTrue.setChecked(false);
                holder.rbtnFalse.setChecked(true);
            } else {
                holder.rbtnTrue.setChecked(false);
                holder.rbtnFalse.setChecked(false);
            }

            // Only user presses change the value, not programmatic setChecked calls
            CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView.isPressed()) {
                        if (buttonView == holder.rbtnTrue) {
                            markerCheck.isChecked = BSECheckValue.TRUE;
                        } else if (buttonView == holder.rbtnFalse) {
                            markerCheck.isChecked = BSECheckValue.FALSE;
                        }
                    }
                }
            };

            // Setting the listener replaces the one from the row's previous item, so later presses
            // update only this item.
            holder.rbtnTrue.setOnCheckedChangeListener(listener);
            holder.rbtnFalse.setOnCheckedChangeListener(listener);
        }
        else {
            holder.radioGrp.setVisibility(View.GONE);
            holder.txt.setVisibility(View.VISIBLE);
            holder.txt.setEnabled(!markerCheck.readOnly);
            // Detach the watcher of the previously bound item so it is not updated by this item's text
            if (holder.textWatcher != null) {
                holder.txt.removeTextChangedListener(holder.textWatcher);
            }
            // The field is filled while no watcher is attached, so this initial text is not parsed
            // back into the item.
            holder.txt.setText(markerCheck.rangeValue != null ? markerCheck.rangeValue.toString() : "");
            holder.textWatcher = new TextWatcher() {

                boolean textModified = false;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        String str = s.toString();
                        // Empty text returns at once and leaves rangeValue unchanged.
                        if (str.length() == 0) return;
                        float val = Float.parseFloat(str);
                        // The text stays as typed, so "0" can go on to "0.5".
                        markerCheck.rangeValue = val;
                    }
                    catch (Exception e){
                        // A number still being typed, such as "." or "-", keeps its text and
                        // has no value yet.
                        markerCheck.rangeValue = null;
                    }

                }
            };
            // The watcher is attached only after the text is set, and it is kept in the holder so
            // the next bind can detach it.
            holder.txt.addTextChangedListener(holder.textWatcher);
        }
    }

    @Override
    public int getItemCount() {
        return markerCheckList.size();
    }

    /**
     * Caches the row's views and its current TextWatcher, which is needed to detach that watcher
     * when the row is rebound.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        TextView goalsDescriptionTextView;
        RadioButton rbtnTrue;
        RadioButton rbtnFalse;
        RadioGroup radioGrp;
        EditText txt;
        TextWatcher textWatcher;
        ViewHolder(View view){
            super(view);
            nameView = view.findViewById(R.id.checkName);
            rbtnTrue = view.findViewById(R.id.rdBtnTrue);
            rbtnFalse = view.findViewById(R.id.rdBtnFalse);
            radioGrp = view.findViewById(R.id.rdgroup);
            txt = view.findViewById(R.id.txt);
        }
    }
}
