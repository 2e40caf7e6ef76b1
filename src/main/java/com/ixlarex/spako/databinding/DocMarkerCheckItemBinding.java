/*
 * Exposes the six views of the doc_marker_check_item layout as public final fields: the image,
 * name, address, check date and their title labels. It supplies the static inflate and bind
 * factories for that layout. There are no bindable variables, so a caller fills the views
 * directly. The overloads without a component forward to DataBindingUtil.getDefaultComponent().
 */
package com.ixlarex.spako.databinding;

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

public abstract class DocMarkerCheckItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView itemAddress;

  @NonNull
  public final TextView itemAddressTitle;

  @NonNull
  public final TextView itemCheckDt;

  @NonNull
  public final TextView itemLastCheckTitle;

  @NonNull
  public final TextView itemName;

  /**
   * A subclass locates and casts the views and passes them in this order before the fields are
   * assigned.
   */
  protected DocMarkerCheckItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView itemAddress, TextView itemAddressTitle, TextView itemCheckDt,
      TextView itemLastCheckTitle, TextView itemName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.itemAddress = itemAddress;
    this.itemAddressTitle = itemAddressTitle;
    this.itemCheckDt = itemCheckDt;
    this.itemLastCheckTitle = itemLastCheckTitle;
    this.itemName = itemName;
  }

  @NonNull
  public static DocMarkerCheckItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DocMarkerCheckItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id given here decides which XML is inflated. The other inflate overloads all
    // reach this call or the one below.
    return ViewDataBinding.<DocMarkerCheckItemBinding>inflateInternal(inflater, R.layout.doc_marker_check_item, root, attachToRoot, component);
  }

  @NonNull
  public static DocMarkerCheckItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DocMarkerCheckItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated with no parent and is not attached. The caller must place it.
    return ViewDataBinding.<DocMarkerCheckItemBinding>inflateInternal(inflater, R.layout.doc_marker_check_item, null, false, component);
  }

  public static DocMarkerCheckItemBinding bind(@NonNull View view) {
    // Binds to a view that has already been inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocMarkerCheckItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id matching this class.
    return (DocMarkerCheckItemBinding)bind(component, view, R.layout.doc_marker_check_item);
  }
}
