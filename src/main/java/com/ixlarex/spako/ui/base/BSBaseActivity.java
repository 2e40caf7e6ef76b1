/*
 * Base activity that holds a data binding and a view model of the given types, and passes state
 * saving and destruction on to that view model. Subclasses must assign viewModel before these
 * callbacks run.
 */
package com.ixlarex.spako.ui.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixlarex.spako.ui.base.view.BSMvvmView;
import com.ixlarex.spako.ui.base.viewmodel.IBSMvvmViewModel;

public class BSBaseActivity<B extends ViewDataBinding, VM extends IBSMvvmViewModel<?>> extends AppCompatActivity implements BSMvvmView {
    // внутренние переменные
    protected B binding;
    protected VM viewModel;

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Runs after the framework has written its own state, so the view model adds its entries
        // to the same bundle.
        viewModel.saveInstanceState(outState);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        viewModel.detachView();
    }


    // -------------------------------------------------------------------------------------------
    // получение ViewModel

    public VM getViewModel() {
        return viewModel;
    }
}
