/*
 * The app's binding component: the data-binding compiler generates this interface for each app,
 * with one getter per class of binding adapters. The app declares no binding adapters, so it has
 * no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
