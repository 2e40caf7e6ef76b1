/*
 * Fragment that shows a map view and four tabs bound to a BSCheckViewModel. onCreateView builds
 * the view model, binds it and a click forwarder to the layout, starts the map, builds the tabs
 * and only then attaches the view model. The public sync, update, block and NFC methods pass
 * straight to that view model, and the lifecycle overrides forward to the map view, so both need
 * onCreateView to have run first.
 */
package com.ixlarex.spako.ui.check;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.ixlarex.spako.R;
import com.ixlarex.spako.databinding.FragmentCheckBinding;
import com.ixlarex.spako.ui.base.BSBaseTabFragment;
import com.ixlarex.spako.ui.base.BSVMHandlersListener;
import com.ixlarex.spako.ui.base.IBSMVHandlers;
import com.ixlarex.spako.ui.base.viewmodel.IBSMvvmViewModel;
import com.google.android.gms.maps.MapView;

/**
 * @see BSBaseTabFragment
 * Фрагмент с мини-картой и вкладками (всего их 4)
 */
public class CheckFragment extends BSBaseTabFragment<FragmentCheckBinding, IBSMvvmViewModel<CheckFragment>> {

    // внутренние переменные
    private MapView mapView;
    private TabHost tabHost;

    /**
     * Same object as viewModel, kept with its concrete type so the delegating methods can reach
     * its own methods.
     */
    private BSCheckViewModel checkViewModel;


    // -------------------------------------------------------------------------------------------
    // методы для фрагментов

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_check, container, false);

        View view = binding.getRoot();

        BSCheckViewModel vm = new BSCheckViewModel();
        viewModel = vm;
        checkViewModel = vm;

        BSVMHandlersListener vmH =
                new BSVMHandlersListener((IBSMVHandlers) viewModel);
        binding.setVm(vm);
        binding.setVmHandler(vmH);

        // MapView
        mapView = view.findViewById(R.id.mapView);
        // MapView must receive the fragment lifecycle calls itself, starting with onCreate and the
        // saved bundle, before the map is requested; the overrides below forward the rest.
        mapView.onCreate(savedInstanceState);
        // The view model's callback receives the map once it is ready, which may be after this
        // method returns.
        mapView.getMapAsync(vm.onMapReadyCallback);

        tabHost = view.findViewById (android.R.id.tabhost);

        // must call setup() prior to any other action with the TabHost
        tabHost.setup ();

        // create tabs
        setNewTab (getContext(), tabHost, "tab1", R.string.title_check_tab1, R.id.tab1);
        setNewTab (getContext(), tabHost, "tab2", R.string.title_check_tab2, R.id.tab2);
        setNewTab (getContext(), tabHost, "tab3", R.string.title_check_tab3, R.id.tab3);
        setNewTab (getContext(), tabHost, "tab4", R.string.title_check_tab4, R.id.tab4);
        // Sets wrap-content layout params on the second tab indicator so that it sizes to its
        // content.
        tabHost.getTabWidget().getChildAt(1).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // set our initial tab
        tabHost.setCurrentTabByTag ("Tab 1");

        // Attaching comes last, after the binding, map and tabs are set up, and isReady is then
        // called on the attached model.
        viewModel.attachView(this, savedInstanceState);
        viewModel.isReady();
        return view;
    }

    public void syncCheckData()
    {
        // Throws on a null reference if called before onCreateView has created the view model.
        checkViewModel.syncCheckData();
    }


    public void updateCheckData()
    {
        checkViewModel.updateCheckData();
    }


    public void setIsBlocked(boolean value)
    {
        checkViewModel.setIsBlocked(value);
    }


    public void manageNFCState()
    {
        checkViewModel.manageNFCState();
    }


    // -------------------------------------------------------------------------------------------
    // переопределения методов фрагмента

    @Override
    public void onResume()
    {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        mapView.onLowMemory();
    }
}
