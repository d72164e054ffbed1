/*
 * Typed binding for the inventory_header layout, whose only exposed view is the headerTitle text
 * view and which declares no variables. The inflate overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones, which call inflateInternal with this
 * layout id. bind attaches the same type to an existing view.
 */
package bramevik.prophet.astrology.telugu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bramevik.prophet.astrology.telugu.R;

public abstract class InventoryHeaderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView headerTitle;

  /**
   * Receives the title view so it's kept as a final field alongside the base binding state.
   */
  protected InventoryHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView headerTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerTitle = headerTitle;
  }

  @NonNull
  public static InventoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static InventoryHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InventoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated header is added to root or only takes its layout
    // params.
    return ViewDataBinding.<InventoryHeaderBinding>inflateInternal(inflater, R.layout.inventory_header, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static InventoryHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the header comes back detached.
    return ViewDataBinding.<InventoryHeaderBinding>inflateInternal(inflater, R.layout.inventory_header, null, false, component);
  }

  /**
   * Expects a view inflated from inventory_header.
   */
  public static InventoryHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InventoryHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows ViewDataBinding's generic bind result to this type.
    return (InventoryHeaderBinding)bind(component, view, R.layout.inventory_header);
  }
}
