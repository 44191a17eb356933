/*
 * Exposes the switch and label of a feature-list row and inflates R.layout.layout_item_features
 * through the data binding library, returning the binding that owns the inflated views.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;

import androidx.databinding.DataBindingUtil;

public abstract class FeatureItemBinding extends ViewDataBinding {
  // bindings

  @NonNull
  public final SwitchCompat featureEnabled;

  @NonNull
  public final TextView featureText;

  public FeatureItemBinding(Object _bindingComponent, View _root, int _localFieldCount, SwitchCompat featureEnabled,
      TextView featureText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.featureEnabled = featureEnabled;
    this.featureText = featureText;
  }

  @NonNull
  public static FeatureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The caller chooses root and attachToRoot; passing a parent with false lets the parent's
    // layout params apply while leaving the caller to add the view.
    return ViewDataBinding.<FeatureItemBinding>inflateInternal(inflater, R.layout.layout_item_features, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
