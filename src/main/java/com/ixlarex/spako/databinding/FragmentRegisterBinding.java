/*
 * Declares the typed views and bindable variables of the fragment_register layout: two marker
 * RecyclerViews inside a tab host. It also provides static factories that inflate the layout or
 * attach to an existing view. The constructor receives views a subclass has already taken from the
 * mapped layout. The view model and handler change only through the abstract setters, which the
 * subclass implements to flag and schedule rebinds, and the getters return the last stored value.
 * Every factory ends in ViewDataBinding's inflateInternal or bind with layout id
 * fragment_register, and the overloads without a component use DataBindingUtil's default
 * component.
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
import com.ixlarex.spako.ui.register.BSRegisterViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentRegisterBinding extends ViewDataBinding {
  // views
  @NonNull
  public final RecyclerView markers;
  @NonNull
  public final RecyclerView markersNow;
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
  protected BSRegisterViewModel mVm;
  @Bindable
  protected BSVMHandlersListener mVmHandler;

  /**
   * _localFieldCount sizes the base class's table of observed objects, and the view arguments
   * arrive already cast from the mapping array.
   */
  protected FragmentRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      RecyclerView markers, RecyclerView markersNow, LinearLayout tab1, LinearLayout tab2, 
      FrameLayout tabcontent, TabHost tabhost, TabWidget tabs) {
    super(_bindingComponent, _root, _localFieldCount);
    this.markers = markers;
    this.markersNow = markersNow;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
  }
  public abstract void setVm(@Nullable BSRegisterViewModel Vm);
  @Nullable
  public BSRegisterViewModel getVm() {
    return mVm;
  }
  public abstract void setVmHandler(@Nullable BSVMHandlersListener VmHandler);
  @Nullable
  public BSVMHandlersListener getVmHandler() {
    return mVmHandler;
  }
  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.fragment_register, root, attachToRoot, component);
  }
  @NonNull
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Inflates with no parent and never attaches, so the caller must add the root view to a
   * hierarchy itself.
   */
  @NonNull
  @Deprecated
  public static FragmentRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return inflateInternal(inflater, R.layout.fragment_register, null, false, component);
  }
  public static FragmentRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  /**
   * Looks up the binding for a view already inflated from a layout, and the cast assumes that
   * layout is fragment_register.
   */
  @Deprecated
  public static FragmentRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRegisterBinding)bind(component, view, R.layout.fragment_register);
  }
}
