/*
 * BSBaseFragment for screens built on a TabHost: setNewTab adds a tab with a text title whose
 * content is a view of the layout. The TabHost must have had setup() called first.
 */
package com.ixlarex.spako.ui.base;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.widget.TabHost;

import com.ixlarex.spako.ui.base.viewmodel.IBSMvvmViewModel;

public class BSBaseTabFragment<B extends ViewDataBinding, VM extends IBSMvvmViewModel<?>> extends BSBaseFragment<B, VM> {

    protected void setNewTab(Context context, TabHost tabHost, String tag, int titleRes, int contentId) {
        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);
        tabSpec.setIndicator(context.getString(titleRes));
        tabSpec.setContent(contentId);
        tabHost.addTab(tabSpec);
    }
}
