package androidx.databinding;

/**
 * The component that binding adapters are looked up on. The data-binding compiler writes this
 * interface into every app; this app has no binding adapters, so it stays empty.
 */
public interface DataBindingComponent {
}
