/*
 * Hosts the marker-registering screen: inflates the data-bound layout, binds a new
 * BSRegisterViewModel and a click forwarder to it, builds two tabs (markers registered now and
 * earlier) and attaches the view model. The public methods pass calls straight on to that view
 * model, so they need onCreateView to have run first.
 */
package com.ixlarex.spako.ui.register;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.ixlarex.spako.R;
import com.ixlarex.spako.databinding.FragmentRegisterBinding;
import com.ixlarex.spako.ui.base.BSBaseTabFragment;
import com.ixlarex.spako.ui.base.BSVMHandlersListener;
import com.ixlarex.spako.ui.base.viewmodel.IBSMvvmViewModel;

public class RegisterFragment extends BSBaseTabFragment<FragmentRegisterBinding, IBSMvvmViewModel<RegisterFragment>> {
    private TabHost tabHost;
    private BSRegisterViewModel registerViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_register, container, false);
        View view = binding.getRoot();
        BSRegisterViewModel vm = new BSRegisterViewModel();
        this.viewModel = vm;
        this.registerViewModel = vm;
        binding.setVm(vm);
        binding.setVmHandler(new BSVMHandlersListener(vm));

        tabHost = view.findViewById(android.R.id.tabhost);
        tabHost.setup();
        setNewTab(this.getContext(), tabHost, "tab1", R.string.title_register_tab1, R.id.tab1);
        setNewTab(this.getContext(), tabHost, "tab2", R.string.title_register_tab2, R.id.tab2);

        // attachView sets the task title; isReady then loads both marker lists.
        vm.attachView(this, savedInstanceState);
        vm.isReady();

        return view;
    }

    public void syncInitData() {
        this.registerViewModel.syncInitData();
    }

    public void updateInitData() {
        this.registerViewModel.updateInitData();
    }

    public void setIsBlocked(boolean value) {
        this.registerViewModel.setIsBlocked(value);
    }

    public void manageNFCState() {
        this.registerViewModel.manageNFCState();
    }
}
