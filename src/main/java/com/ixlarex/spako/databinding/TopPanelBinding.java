/*
 * Declares the binding for the top_panel layout. It holds final references to the panel's button
 * and five text views, plus bindable fields for the task title, the now/start/finish strings, the
 * click handler and the loading and blocked flags. The setters are abstract, so a subclass decides
 * how a new value reaches the views; the getters here only return the stored field. The static
 * inflate and bind methods build an instance for R.layout.top_panel, either by inflating the
 * layout or by attaching to an already inflated view, and use the default component when none is
 * given.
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
import android.widget.Button;
import android.widget.TextView;

import com.ixlarex.spako.R;
import com.ixlarex.spako.ui.base.BSVMHandlersListener;

public abstract class TopPanelBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRegister;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tfStartDt;

  @NonNull
  public final TextView tfStopDt;

  /**
   * These fields are written only by the subclass setters. A getter therefore returns the last
   * value set, even before the views have been refreshed.
   */
  @Bindable
  protected String mTaskTitle;

  @Bindable
  protected String mNowDt;

  @Bindable
  protected String mStartDt;

  @Bindable
  protected String mFinishDt;

  @Bindable
  protected BSVMHandlersListener mVmHandler;

  @Bindable
  protected boolean mIsLoading;

  @Bindable
  protected boolean mIsBlocked;

  /**
   * Receives views already found in the inflated hierarchy and stores them unchanged.
   * _localFieldCount goes straight to ViewDataBinding.
   */
  protected TopPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRegister, TextView textView, TextView textView2, TextView textView3,
      TextView tfStartDt, TextView tfStopDt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRegister = btnRegister;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.tfStartDt = tfStartDt;
    this.tfStopDt = tfStopDt;
  }

  /**
   * Each abstract setter below pairs with a getter that reads the protected field, so an
   * implementation must store the value in that field.
   */
  public abstract void setTaskTitle(@Nullable String taskTitle);

  @Nullable
  public String getTaskTitle() {
    return mTaskTitle;
  }

  public abstract void setNowDt(@Nullable String nowDt);

  @Nullable
  public String getNowDt() {
    return mNowDt;
  }

  public abstract void setStartDt(@Nullable String startDt);

  @Nullable
  public String getStartDt() {
    return mStartDt;
  }

  public abstract void setFinishDt(@Nullable String finishDt);

  @Nullable
  public String getFinishDt() {
    return mFinishDt;
  }

  public abstract void setVmHandler(@Nullable BSVMHandlersListener vmHandler);

  @Nullable
  public BSVMHandlersListener getVmHandler() {
    return mVmHandler;
  }

  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setIsBlocked(boolean isBlocked);

  public boolean getIsBlocked() {
    return mIsBlocked;
  }

  /**
   * The boolean attachToRoot decides whether the inflated panel is added to root or only uses it
   * for layout parameters.
   */
  @NonNull
  public static TopPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static TopPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.top_panel and returns its binding. The generic cast relies
    // on that layout's binding being a TopPanelBinding.
    return ViewDataBinding.<TopPanelBinding>inflateInternal(inflater, R.layout.top_panel, root, attachToRoot, component);
  }

  @NonNull
  public static TopPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static TopPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the panel is inflated detached and without parent layout
    // parameters.
    return ViewDataBinding.<TopPanelBinding>inflateInternal(inflater, R.layout.top_panel, null, false, component);
  }

  public static TopPanelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static TopPanelBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that already holds the top_panel hierarchy instead of inflating a new one. The
    // cast expects the binding for that layout id to be this type.
    return (TopPanelBinding)bind(component, view, R.layout.top_panel);
  }
}
