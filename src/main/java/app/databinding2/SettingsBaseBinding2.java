/*
 * Abstract data-binding base for a settings layout. It stores the action button, icon, title,
 * switch, subtitle and detail views, the toolbar and the root layout handed in by a subclass. It
 * also exposes a public SettingsItemModel for the bound data.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.firmwareupdate.SettingsItemModel;

import com.google.android.material.button.MaterialButton;

public abstract class SettingsBaseBinding2 extends ViewDataBinding {
  public final MaterialButton actionButton;
  public final ImageView iconView;
  public final TextView titleText;
  public final SwitchCompat switchView;
  public final TextView detailText;
  public final TextView subtitleText;
  public final Toolbar toolbar;
  public final RelativeLayout rootLayout;
  /**
   * Null until assigned; it is public and not final.
   */
  public SettingsItemModel viewModel;

  public SettingsBaseBinding2(Object bindingComponent, View root, int localFieldCount,
      MaterialButton actionButton, ImageView iconView, TextView titleText,
      SwitchCompat switchView, TextView titleText2, TextView detailText,
      TextView subtitleText, TextView detailText2, Toolbar toolbar, RelativeLayout rootLayout) {
    super(bindingComponent, root, localFieldCount);
    this.actionButton = actionButton;
    this.iconView = iconView;
    this.titleText = titleText;
    this.switchView = switchView;
    this.subtitleText = subtitleText;
    this.detailText = detailText2;
    this.toolbar = toolbar;
    this.rootLayout = rootLayout;
  }
}
