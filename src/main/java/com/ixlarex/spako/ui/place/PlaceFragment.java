/*
 * Hosts the marker-placing screen. It inflates the data-bound layout and binds it to a
 * BSPlaceViewModel cached in MainActivity's static context, so the running state survives view
 * recreation. It also builds two tabs and keeps the selected tab in the view model. The public
 * methods pass calls straight on to that view model.
 */
package com.ixlarex.spako.ui.place;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.ixlarex.spako.MainActivity;
import com.ixlarex.spako.R;
import com.ixlarex.spako.databinding.FragmentPlaceBinding;
import com.ixlarex.spako.ui.base.BSBaseTabFragment;
import com.ixlarex.spako.ui.base.BSVMHandlersListener;
import com.ixlarex.spako.ui.base.viewmodel.IBSMvvmViewModel;

import java.util.Map;

public class PlaceFragment extends  BSBaseTabFragment<FragmentPlaceBinding, IBSMvvmViewModel<PlaceFragment>> {
    private TabHost tabHost;
    private BSPlaceViewModel placeViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private BSPlaceViewModel getInstanceViewModel() {
        Map<String, Object> sContext = MainActivity.getStaticContext();
        // The first call creates the view model and stores it under "BSPlaceViewModel"; later
        // calls get the same instance back.
        BSPlaceViewModel vm = (BSPlaceViewModel) sContext.get("BSPlaceViewModel");
        if (vm == null) {
            vm = new BSPlaceViewModel();
            sContext.put("BSPlaceViewModel", vm);
        }

        // Also fills the base class viewModel field.
        this.viewModel = vm;

        return vm;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_place, container, false);
        View view = binding.getRoot();
        BSPlaceViewModel vm = this.getInstanceViewModel();
        this.placeViewModel = vm;
        BSVMHandlersListener vmH = new BSVMHandlersListener(vm);
        binding.setVm(vm);
        binding.setVmHandler(vmH);

        tabHost = view.findViewById(android.R.id.tabhost);
        tabHost.setup();
        setNewTab(this.getContext(), tabHost, "tab1", R.string.title_place_tab1, R.id.tab1);
        setNewTab(this.getContext(), tabHost, "tab2", R.string.title_place_tab2, R.id.tab2);
        // The tab choice is stored in the view model, so setCurrentTabByTag restores it when the
        // view is recreated.
        tabHost.setOnTabChangedListener(newTab -> vm.setSelectedTab(newTab));
        tabHost.setCurrentTabByTag(vm.getSelectedTab());

        // attachView must run before isReady; attachView may resume placing, and isReady reloads
        // the placed-marker list.
        vm.attachView(this, savedInstanceState);
        vm.isReady();

        return view;
    }

    /**
     * placeViewModel is assigned only in onCreateView, so these forwarding methods need the view
     * to have been created first.
     */
    public void syncPlaceData() {
        this.placeViewModel.syncPlaceData();
    }

    public void updatePlaceData() {
        this.placeViewModel.updatePlaceData();
    }

    public void setIsBlocked(boolean value) {
        this.placeViewModel.setIsBlocked(value);
    }

    public void manageNFCState() {
        this.placeViewModel.manageNFCState();
    }

}
