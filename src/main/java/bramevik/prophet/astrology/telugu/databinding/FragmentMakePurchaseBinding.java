/*
 * Typed binding for the fragment_make_purchase layout, exposing its RecyclerView and Toolbar as
 * final fields and a bindable MakePurchaseViewModel variable. Each static inflate and bind
 * overload ends up in ViewDataBinding's inflateInternal or bind with this layout id, and the one-
 * and three-argument forms pass DataBindingUtil's default component. setMpvm is left to a
 * subclass, while getMpvm returns whatever sits in mMpvm, null until set.
 */
package bramevik.prophet.astrology.telugu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bramevik.prophet.astrology.telugu.R;
import bramevik.prophet.astrology.telugu.billing.MakePurchaseViewModel;

public abstract class FragmentMakePurchaseBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView inappInventory;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected MakePurchaseViewModel mMpvm;

  /**
   * _localFieldCount is passed on to ViewDataBinding, which sizes its observed-field tracking with
   * it.
   */
  protected FragmentMakePurchaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView inappInventory, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inappInventory = inappInventory;
    this.toolbar = toolbar;
  }

  /**
   * Implemented by the concrete subclass, which is where the value reaches mMpvm.
   */
  public abstract void setMpvm(@Nullable MakePurchaseViewModel mpvm);

  @Nullable
  public MakePurchaseViewModel getMpvm() {
    return mMpvm;
  }

  @NonNull
  public static FragmentMakePurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMakePurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMakePurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMakePurchaseBinding>inflateInternal(inflater, R.layout.fragment_make_purchase, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMakePurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null root and attachToRoot false, the view is inflated without a parent and gets no
    // parent layout params.
    return ViewDataBinding.<FragmentMakePurchaseBinding>inflateInternal(inflater, R.layout.fragment_make_purchase, null, false, component);
  }

  /**
   * Expects a view already inflated from fragment_make_purchase.
   */
  public static FragmentMakePurchaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMakePurchaseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows ViewDataBinding's generic bind result to this type.
    return (FragmentMakePurchaseBinding)bind(component, view, R.layout.fragment_make_purchase);
  }
}
