/*
 * Support-library fragment twin of BSBaseActivity: holds a data binding and a view model of the
 * given types, and passes state saving, activity results and destruction on to that view model.
 * Subclasses must assign viewModel in onCreateView, before these callbacks run.
 */
package com.ixlarex.spako.ui.base;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ixlarex.spako.ui.base.view.BSMvvmView;
import com.ixlarex.spako.ui.base.viewmodel.IBSMvvmViewModel;

public class BSBaseFragment<B extends ViewDataBinding, VM extends IBSMvvmViewModel<?>> extends Fragment implements BSMvvmView {
    // внутренние переменные
    protected B binding;
    protected VM viewModel;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        viewModel.saveInstanceState(outState);
    }

    /**
     * Results of activities the view model started through getView().startActivityForResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        viewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        viewModel.detachView();
    }


    // -------------------------------------------------------------------------------------------
    // получение ViewModel

    public VM getViewModel() {
        return viewModel;
    }
}
