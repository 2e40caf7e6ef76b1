/*
 * Declares the check fragment's binding for the fragment_check layout. It gives typed access to a
 * TabHost with four tab pages, three RecyclerViews and a MapView, and holds two bindable
 * variables: a BSCheckViewModel and a BSVMHandlersListener. Subclasses implement the two setters,
 * which are expected to store the values and schedule rebinding. The getters return the stored
 * values directly. The static inflate and bind overloads create the binding for fragment_check,
 * and the ones without a component use DataBindingUtil.getDefaultComponent().
 */
package com.ixlarex.spako.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.ixlarex.spako.R;
import com.ixlarex.spako.ui.base.BSVMHandlersListener;
import com.ixlarex.spako.ui.check.BSCheckViewModel;
import com.google.android.gms.maps.MapView;

public abstract class FragmentCheckBinding extends ViewDataBinding {
  /**
   * The capitalised field name comes from the view id and is used as it stands.
   */
  @NonNull
  public final RecyclerView CheckedMarkers;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView markersDepartment;

  @NonNull
  public final RecyclerView markersEmployee;

  @NonNull
  public final LinearLayout tab1;

  @NonNull
  public final LinearLayout tab2;

  @NonNull
  public final LinearLayout tab3;

  @NonNull
  public final LinearLayout tab4;

  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  /**
   * Holds the screen's view model. It is null until setVm is called.
   */
  @Bindable
  protected BSCheckViewModel mVm;

  /**
   * Holds the handler object for the screen. It is set separately from vm, so either one may be
   * null while the other is not.
   */
  @Bindable
  protected BSVMHandlersListener mVmHandler;

  /**
   * The eleven views must arrive in this exact order. Swapping two views of the same type, such as
   * the tab layouts or the RecyclerViews, would compile but attach the wrong view to the field.
   */
  protected FragmentCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView CheckedMarkers, MapView mapView, RecyclerView markersDepartment,
      RecyclerView markersEmployee, LinearLayout tab1, LinearLayout tab2, LinearLayout tab3,
      LinearLayout tab4, FrameLayout tabcontent, TabHost tabhost, TabWidget tabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.CheckedMarkers = CheckedMarkers;
    this.mapView = mapView;
    this.markersDepartment = markersDepartment;
    this.markersEmployee = markersEmployee;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.tab4 = tab4;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
  }

  /**
   * The implementation decides when the change reaches the views. This class only declares the
   * contract.
   */
  public abstract void setVm(@Nullable BSCheckViewModel Vm);

  public abstract void setVmHandler(@Nullable BSVMHandlersListener VmHandler);

  @Nullable
  public BSCheckViewModel getVm() {
    // Returns the stored reference without any binding work.
    return mVm;
  }

  @Nullable
  public BSVMHandlersListener getVmHandler() {
    return mVmHandler;
  }

  @NonNull
  public static FragmentCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths with a parent end here, using the fragment_check layout.
    return ViewDataBinding.<FragmentCheckBinding>inflateInternal(inflater, R.layout.fragment_check, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated without a parent and is not attached, so a fragment can return it from
    // its view-creation callback.
    return ViewDataBinding.<FragmentCheckBinding>inflateInternal(inflater, R.layout.fragment_check, null, false, component);
  }

  public static FragmentCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCheckBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an existing view. The cast assumes it was inflated from fragment_check.
    return (FragmentCheckBinding)bind(component, view, R.layout.fragment_check);
  }
}
