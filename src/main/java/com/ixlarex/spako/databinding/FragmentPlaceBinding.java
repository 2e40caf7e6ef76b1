/*
 * Declares typed view references and bindable variables for the fragment_place layout, plus static
 * factories that inflate it or attach to an existing view. Views are fixed in the constructor from
 * an already-mapped layout. mVm and mVmHandler change only through the abstract setters, which the
 * concrete subclass implements to flag and schedule rebinds, and the getters return the last
 * stored value. Every factory ends in ViewDataBinding's inflateInternal or bind with layout id
 * fragment_place. The overloads without a component pass DataBindingUtil's default component.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.ixlarex.spako.R;
import com.ixlarex.spako.ui.base.BSVMHandlersListener;
import com.ixlarex.spako.ui.place.BSPlaceViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentPlaceBinding extends ViewDataBinding {
  // views
  public final Button btnStartPlace;
  @NonNull
  public final RecyclerView markersPlace;
  @NonNull
  public final LinearLayout tab1;
  @NonNull
  public final LinearLayout tab2;
  @NonNull
  public final FrameLayout tabcontent;
  @NonNull
  public final TabHost tabhost;
  @NonNull
  public final TabWidget tabs;
  // variables
  @Bindable
  protected BSPlaceViewModel mVm;
  @Bindable
  protected BSVMHandlersListener mVmHandler;

  /**
   * _localFieldCount tells the base class how many observables may be registered, and the view
   * arguments arrive already cast from the mapping array.
   */
  protected FragmentPlaceBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      Button btnStartPlace, RecyclerView markersPlace, LinearLayout tab1, LinearLayout tab2, 
      FrameLayout tabcontent, TabHost tabhost, TabWidget tabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStartPlace = btnStartPlace;
    this.markersPlace = markersPlace;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
  }
  public abstract void setVm(@Nullable BSPlaceViewModel Vm);
  @Nullable
  public BSPlaceViewModel getVm() {
    return mVm;
  }
  public abstract void setVmHandler(@Nullable BSVMHandlersListener VmHandler);
  @Nullable
  public BSVMHandlersListener getVmHandler() {
    return mVmHandler;
  }
  /**
   * root supplies layout parameters and, when attachToRoot is true, also becomes the parent of the
   * inflated views.
   */
  @NonNull
  public static FragmentPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.fragment_place, root, attachToRoot, component);
  }
  @NonNull
  public static FragmentPlaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentPlaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return inflateInternal(inflater, R.layout.fragment_place, null, false, component);
  }
  /**
   * Binds a view already inflated elsewhere, and the cast assumes that view's layout is
   * fragment_place.
   */
  public static FragmentPlaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static FragmentPlaceBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPlaceBinding)bind(component, view, R.layout.fragment_place);
  }
}
