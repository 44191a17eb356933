/*
 * Holds typed references to the views of the settings app-update row and inflates that row's
 * layout. The views are handed in by a subclass constructor, such as SettingsAppUpdateItemBinding,
 * which maps them from the inflated tree, so each field is final and set once.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;

import androidx.databinding.DataBindingUtil;

public abstract class AppUpdateItemBinding extends ViewDataBinding {
  // bindings

  @NonNull
  public final ImageView navigationArrow;

  @NonNull
  public final ProgressBar progressFetch;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView currentVersion;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView upgradeVersion;

  /**
   * The super call records the binding component, root view and number of observed fields; the
   * view arguments then become the final fields.
   */
  public AppUpdateItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout containerIconHolder, ImageView navigationArrow, ProgressBar progressFetch,
      View separator, TextView currentVersion, TextView title, TextView upgradeVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navigationArrow = navigationArrow;
    this.progressFetch = progressFetch;
    this.separator = separator;
    this.currentVersion = currentVersion;
    this.title = title;
    this.upgradeVersion = upgradeVersion;
  }

  @NonNull
  public static AppUpdateItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the row joins no container and no
    // parent layout params apply; the caller must attach the returned root view itself.
    return ViewDataBinding.<AppUpdateItemBinding>inflateInternal(inflater, R.layout.layout_item_settings_app_update, null, false, DataBindingUtil.getDefaultComponent());
  }
}
