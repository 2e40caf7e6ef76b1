/*
 * Declares the typed view fields and the marker-check view-model variable for the
 * doc_marker_check_item_bind layout. It also provides the static inflate and bind factories that
 * create a binding for that layout. Every overload without a component argument forwards to the
 * one that takes DataBindingUtil.getDefaultComponent(). The layout id is passed to
 * ViewDataBinding.inflateInternal or to bind in one place per overload. Subclasses must implement
 * setVm, which stores the view model and schedules the refresh.
 */
package com.ixlarex.spako.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixlarex.spako.R;
import com.ixlarex.spako.ui.viewmodels.BSVMMarkerCheck;

public abstract class DocMarkerCheckItemBindBinding extends ViewDataBinding {
  @NonNull
  public final TextView addressTitle;

  @NonNull
  public final TextView checkDt;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView lastCheckTitle;

  @NonNull
  public final TextView name;

  /**
   * Holds the current view model. It may be null, in which case the bound views receive null text.
   */
  @Bindable
  protected BSVMMarkerCheck mVm;

  /**
   * The views arrive already found and cast by the subclass, which also chooses the local field
   * count.
   */
  protected DocMarkerCheckItemBindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView addressTitle, TextView checkDt, TextView errorMessage, ImageView image,
      TextView lastCheckTitle, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressTitle = addressTitle;
    this.checkDt = checkDt;
    this.errorMessage = errorMessage;
    this.image = image;
    this.lastCheckTitle = lastCheckTitle;
    this.name = name;
  }

  /**
   * Implementations are expected to store the value in mVm and request a rebind. The value is null
   * when the row has no model.
   */
  public abstract void setVm(@Nullable BSVMMarkerCheck Vm);

  @Nullable
  public BSVMMarkerCheck getVm() {
    // Returns whatever was last stored, without triggering any binding work.
    return mVm;
  }

  @NonNull
  public static DocMarkerCheckItemBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows the usual LayoutInflater meaning: when true, the inflated view is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DocMarkerCheckItemBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or at the overload below, so this layout id is what ties the
    // class to its XML.
    return ViewDataBinding.<DocMarkerCheckItemBindBinding>inflateInternal(inflater, R.layout.doc_marker_check_item_bind, root, attachToRoot, component);
  }

  @NonNull
  public static DocMarkerCheckItemBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DocMarkerCheckItemBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the new view is not attached anywhere. The caller must add it.
    return ViewDataBinding.<DocMarkerCheckItemBindBinding>inflateInternal(inflater, R.layout.doc_marker_check_item_bind, null, false, component);
  }

  public static DocMarkerCheckItemBindBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated rather than creating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocMarkerCheckItemBindBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast because the base bind returns a plain ViewDataBinding for the given
    // layout.
    return (DocMarkerCheckItemBindBinding)bind(component, view, R.layout.doc_marker_check_item_bind);
  }
}
