/*
 * Hosts the marker details screen. newInstance packs the action, marker JSON and serial number as
 * string arguments, and onCreateView builds a BSVMMarkerInfo, inflates the bound layout, attaches
 * the model to the binding and calls attachView, which reads those arguments. The view model, not
 * the fragment, drives the spinner and the location work.
 */
package com.ixlarex.spako.ui.markerinfo;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.BottomNavigationView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.ixlarex.spako.R;
import com.ixlarex.spako.databinding.ActivityMarkerFullInfoBindBinding;
import com.ixlarex.spako.ui.base.BSBaseTabFragment;
import com.ixlarex.spako.ui.base.viewmodel.IBSMvvmViewModel;

public class MarkerInfoFragment extends BSBaseTabFragment<ActivityMarkerFullInfoBindBinding, IBSMvvmViewModel<MarkerInfoFragment>> {

    public static String ARG_ACTION = "ARG_ACTION";
    public static String ARG_MARKER = "ARG_MARKER";
    public static String ARG_SN = "ARG_SN";
    private BottomNavigationView bottomNavigationView;
    protected Context context;

    private String[] markerTypes = {"Огнетушитель", "Пожарный щит", "Гидрант"};
    private long markerTypeID;

    /**
     * Every argument is stored as a string, even when null; attachView treats a null marker or an
     * unparsable serial number as absent.
     */
    public static MarkerInfoFragment newInstance(String action, String marker, String sn){
        MarkerInfoFragment fragment = new MarkerInfoFragment();
    Bundle args = new Bundle();
        args.putString(ARG_ACTION, action);
        args.putString(ARG_MARKER, marker);
        args.putString(ARG_SN, sn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        viewModel = new BSVMMarkerInfo();
        // attachToParent is false because the fragment manager adds the returned root view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_marker_full_info_bind, container, false);
        View view = binding.getRoot();

        // connect the model to android data binding
        binding.setVmMarker((BSVMMarkerInfo)viewModel);
        // Attaching after the binding is set lets the setters called in attachView refresh the
        // bound views at once.
        viewModel.attachView(this, savedInstanceState, view);

        return binding.getRoot();
    }

    private int getIndex(Spinner spinner, String markerType){
        int index = 0;

        // Scans every entry and keeps the last matching index; when nothing matches it returns 0,
        // the same result as a match on the first entry.
        for (int i=0;i<spinner.getCount();i++){
            if (spinner.getItemAtPosition(i).equals(markerType)){
                index = i;
            }
        }
        return index;
    }

}
