/*
 * Confirmation dialog with a positive and a cancel button; the positive button calls a listener
 * set from outside and does nothing by default.
 */
package com.ixlarex.spako.ui.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

public class BSYesNoDialog extends DialogFragment {
    private DialogInterface.OnClickListener myClickListener = new DialogInterface.OnClickListener() {
       public void onClick(DialogInterface dialog, int which) {}
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The listener is read here when the dialog is built, so setOnClickListener must be called
        // before the dialog is shown; the cancel button only dismisses.
        return builder.setTitle("Вы точно хотите выйти?")
                .setPositiveButton("OK", myClickListener)
                .setNegativeButton("Отмена", null)
                .create();
    }

    public void setOnClickListener(DialogInterface.OnClickListener onClickListener) {
        myClickListener = onClickListener;
    }
}
