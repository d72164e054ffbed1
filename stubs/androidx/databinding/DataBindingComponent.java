// Stand-in for the androidx.databinding.DataBindingComponent interface that the data-binding compiler
// generates (not the real library). The app declares no binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
