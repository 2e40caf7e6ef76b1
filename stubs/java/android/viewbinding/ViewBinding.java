/*
 * Stand-in for android.viewbinding.ViewBinding (com.android.databinding:viewbinding, which is not
 * served here): the interface the data-binding runtime's ViewDataBinding implements.
 */
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
