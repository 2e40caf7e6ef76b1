/*
 * Declares the binding for the activity_marker_full_info layout. It holds final references to the
 * layout's views and offers static factories that either inflate the layout or bind to a view that
 * already exists. The overloads without a component pass DataBindingUtil's default component, the
 * deprecated ones take it explicitly, and every path ends in ViewDataBinding.inflateInternal or
 * bind with the same layout id. Subclasses supply the actual bindings and call the protected
 * constructor with the views already resolved.
 */
package com.ixlarex.spako.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlarex.spako.R;

/**
 * Abstract, so every instance the factories return is a subclass. The view fields are public and
 * final and are set once in the constructor.
 */
public abstract class ActivityMarkerFullInfoBinding extends ViewDataBinding {
    @NonNull
    public final EditText additional;
    @NonNull
    public final TextView addressTxt;
    @NonNull
    public final AutoCompleteTextView assignRule;
    @NonNull
    public final TextView assignRuleLabel;
    @NonNull
    public final Button cancelBtn;
    @NonNull
    public final AutoCompleteTextView checkRule;
    @NonNull
    public final TextView checkRuleLabel;
    @NonNull
    public final TextView coordTxt;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView image;
    @NonNull
    public final EditText latitude;
    @NonNull
    public final LinearLayout linearLayout2;
    @NonNull
    public final LinearLayout linearLayout3;
    @NonNull
    public final EditText longitude;
    @NonNull
    public final EditText markAddress;
    @NonNull
    public final TextView markId;
    @NonNull
    public final EditText markName;
    @NonNull
    public final AutoCompleteTextView markerType;
    @NonNull
    public final TextView markerTypeLabel;
    @NonNull
    public final AutoCompleteTextView placement;
    @NonNull
    public final TextView placementLabel;
    @NonNull
    public final TextView registerDate;
    @NonNull
    public final Button saveBtn;
    @NonNull
    public final LinearLayout saveBtnL;
    @NonNull
    public final LinearLayout saveButtons;
    @NonNull
    public final TextView textView14;
    @NonNull
    public final TextView textView5;
    @NonNull
    public final TextView textView6;
    @NonNull
    public final TextView textView9;

    /**
     * Stores each view exactly as passed, without checks. _localFieldCount tells ViewDataBinding
     * how many observable slots a subclass may register.
     */
    protected ActivityMarkerFullInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText additional, TextView addressTxt, AutoCompleteTextView assignRule, TextView assignRuleLabel, Button cancelBtn, AutoCompleteTextView checkRule, TextView checkRuleLabel, TextView coordTxt, View divider, ImageView image, EditText latitude, LinearLayout linearLayout2, LinearLayout linearLayout3, EditText longitude, EditText markAddress, TextView markId, EditText markName, AutoCompleteTextView markerType, TextView markerTypeLabel, AutoCompleteTextView placement, TextView placementLabel, TextView registerDate, Button saveBtn, LinearLayout saveBtnL, LinearLayout saveButtons, TextView textView14, TextView textView5, TextView textView6, TextView textView9) {
        super(_bindingComponent, _root, _localFieldCount);
        this.additional = additional;
        this.addressTxt = addressTxt;
        this.assignRule = assignRule;
        this.assignRuleLabel = assignRuleLabel;
        this.cancelBtn = cancelBtn;
        this.checkRule = checkRule;
        this.checkRuleLabel = checkRuleLabel;
        this.coordTxt = coordTxt;
        this.divider = divider;
        this.image = image;
        this.latitude = latitude;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.longitude = longitude;
        this.markAddress = markAddress;
        this.markId = markId;
        this.markName = markName;
        this.markerType = markerType;
        this.markerTypeLabel = markerTypeLabel;
        this.placement = placement;
        this.placementLabel = placementLabel;
        this.registerDate = registerDate;
        this.saveBtn = saveBtn;
        this.saveBtnL = saveBtnL;
        this.saveButtons = saveButtons;
        this.textView14 = textView14;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView9 = textView9;
    }

    /**
     * Inflates under root with the default component; when attachToRoot is true the new views are
     * added to root.
     */
    public static ActivityMarkerFullInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMarkerFullInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Casts the result to this type, which throws ClassCastException if the layout produces a
        // different binding class.
        return ViewDataBinding.<ActivityMarkerFullInfoBinding>inflateInternal(inflater, R.layout.activity_marker_full_info, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must place the root view
     * itself.
     */
    public static ActivityMarkerFullInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMarkerFullInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Same as the inflate overload above, but passes a null root and attachToRoot false
        // explicitly.
        return ViewDataBinding.<ActivityMarkerFullInfoBinding>inflateInternal(inflater, R.layout.activity_marker_full_info, null, false, bindingComponent);
    }

    /**
     * Binds a view of this layout that is already inflated, using the default component.
     */
    public static ActivityMarkerFullInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityMarkerFullInfoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Delegates to ViewDataBinding.bind with this layout id and casts the result to this
        // binding type.
        return (ActivityMarkerFullInfoBinding)bind(bindingComponent, view, R.layout.activity_marker_full_info);
    }
}
