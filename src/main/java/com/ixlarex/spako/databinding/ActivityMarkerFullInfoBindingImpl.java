/*
 * Binds the marker full-info screen's layout, whose root is a ScrollView, to typed view fields
 * without binding any data. The static id table tells mapBindings which array slot each view with
 * an id goes into. The private constructor casts those slots into the superclass fields. A
 * dirty-flag word, guarded by this object's lock, tracks pending work. invalidateAll sets that
 * flag and schedules a pass. executeBindings only clears the flag, because the layout has no
 * expressions to evaluate.
 */
package com.ixlarex.spako.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.ixlarex.spako.R;

public class ActivityMarkerFullInfoBindingImpl extends ActivityMarkerFullInfoBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so there is no include table.
        sIncludes = null;
        // Each view id is mapped to its slot in the array that mapBindings fills. Slot 0 is taken
        // by the root, so ids use slots 1 to 29. That is why the array size passed below is 30.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout2, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.textView5, 3);
        sViewsWithIds.put(R.id.markId, 4);
        sViewsWithIds.put(R.id.textView6, 5);
        sViewsWithIds.put(R.id.registerDate, 6);
        sViewsWithIds.put(R.id.divider, 7);
        sViewsWithIds.put(R.id.textView9, 8);
        sViewsWithIds.put(R.id.markName, 9);
        sViewsWithIds.put(R.id.coordTxt, 10);
        sViewsWithIds.put(R.id.linearLayout3, 11);
        sViewsWithIds.put(R.id.latitude, 12);
        sViewsWithIds.put(R.id.longitude, 13);
        sViewsWithIds.put(R.id.addressTxt, 14);
        sViewsWithIds.put(R.id.markAddress, 15);
        sViewsWithIds.put(R.id.textView14, 16);
        sViewsWithIds.put(R.id.additional, 17);
        sViewsWithIds.put(R.id.markerTypeLabel, 18);
        sViewsWithIds.put(R.id.markerType, 19);
        sViewsWithIds.put(R.id.placementLabel, 20);
        sViewsWithIds.put(R.id.placement, 21);
        sViewsWithIds.put(R.id.checkRuleLabel, 22);
        sViewsWithIds.put(R.id.checkRule, 23);
        sViewsWithIds.put(R.id.assignRuleLabel, 24);
        sViewsWithIds.put(R.id.assignRule, 25);
        sViewsWithIds.put(R.id.saveButtons, 26);
        sViewsWithIds.put(R.id.cancelBtn, 27);
        sViewsWithIds.put(R.id.saveBtnL, 28);
        sViewsWithIds.put(R.id.saveBtn, 29);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ActivityMarkerFullInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree once and returns the 30-slot array that the
        // private constructor consumes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityMarkerFullInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the superclass's parameter order, not slot order. For example, the
        // first argument is slot 17 (additional) and the second is slot 14 (addressTxt). Adding a
        // view means updating the table, the array size and this argument list together.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.AutoCompleteTextView) bindings[25]
            , (android.widget.TextView) bindings[24]
            , (android.widget.Button) bindings[27]
            , (android.widget.AutoCompleteTextView) bindings[23]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.EditText) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[9]
            , (android.widget.AutoCompleteTextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.AutoCompleteTextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[29]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // The root is tagged with this binding only after every view field is assigned.
        setRootTag(root);
        // This runs last, so the first binding pass is scheduled only once all fields exist.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. 0x1 is the only flag this class defines.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so nothing is stored, and the result is always true whatever
        // id or value is given.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }



    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the same lock that invalidateAll uses, so a flag
        // set during a pass is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
