/*
 * Binds the make-purchase layout. mapBindings finds the root LinearLayout, the toolbar and the
 * inapp_inventory list once through their id slots, and the binding holds the mpvm variable.
 * Setting mpvm marks dirty flag 0x1 and requests a rebind. Every read or write of the dirty flags
 * is synchronized on the binding.
 */
package bramevik.prophet.astrology.telugu.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bramevik.prophet.astrology.telugu.BR;
import bramevik.prophet.astrology.telugu.R;
import bramevik.prophet.astrology.telugu.billing.MakePurchaseViewModel;

public class FragmentMakePurchaseBindingImpl extends FragmentMakePurchaseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The root takes slot 0, toolbar and inapp_inventory slots 1 and 2, so mapBindings is told 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.inapp_inventory, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentMakePurchaseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentMakePurchaseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields: mpvm is a plain variable.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag marks the root with this binding, so the binding
        // can be found from its view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any flags with 0x2, the flag that stands for all views. setMpvm adds
                // 0x1 on top.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A set bit means a rebind is still pending. After executeBindings clears the flags,
            // this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // mpvm is the only variable this layout knows. Any other id returns false, telling the
        // caller the variable was not taken.
        if (BR.mpvm == variableId) {
            setMpvm((MakePurchaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMpvm(@Nullable MakePurchaseViewModel Mpvm) {
        this.mMpvm = Mpvm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever calls for a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view expression of the layout reads mpvm, so binding only clears the flags.
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): mpvm
        flag 1 (0x2L): null
    flag mapping end*/
}
