package androidx.databinding;

/** What the data-binding compiler generates for an app with no binding adapter instances. */
public interface DataBindingComponent {
}
