/*
 * The component interface the data-binding processor generates into the app. It is empty: no
 * binding adapter used here is an instance method.
 */
package android.databinding;

public interface DataBindingComponent {
}
