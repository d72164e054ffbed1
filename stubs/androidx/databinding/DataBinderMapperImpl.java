// Stand-in for the layout-to-binding mapper the data-binding compiler generates
// (androidx.databinding.DataBinderMapperImpl), not the real one: it maps the app's two data-binding
// layouts to their binding classes.
package androidx.databinding;

import android.view.View;

import bramevik.prophet.astrology.telugu.R;
import bramevik.prophet.astrology.telugu.databinding.FragmentMakePurchaseBindingImpl;
import bramevik.prophet.astrology.telugu.databinding.InventoryHeaderBindingImpl;

class DataBinderMapperImpl {

    /** The binding for view, the root of layoutId, or null when layoutId has no binding. */
    ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.fragment_make_purchase) {
            return new FragmentMakePurchaseBindingImpl(component, view);
        }
        if (layoutId == R.layout.inventory_header) {
            return new InventoryHeaderBindingImpl(component, view);
        }
        return null;
    }
}
