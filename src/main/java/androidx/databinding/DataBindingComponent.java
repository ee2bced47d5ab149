package androidx.databinding;

/**
 * The app's data binding component, which the data binding compiler makes for each app from its
 * binding adapters; the app has none of its own, and this build runs no data binding compiler.
 */
public interface DataBindingComponent {
}
