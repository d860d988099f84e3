package android.databinding;

/**
 * The app-side component interface of data binding 1.x. The app declares no instance binding
 * adapters, so it has no getters; the runtime passes it through DataBindingUtil and
 * ViewDataBinding.
 */
public interface DataBindingComponent {
}
