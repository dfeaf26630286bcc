package androidx.databinding;

/**
 * The component that the binding classes hand to DataBindingUtil. The data-binding compiler would generate it; this
 * app has no binding adapters with instance state, so it declares nothing.
 */
public interface DataBindingComponent {
}
