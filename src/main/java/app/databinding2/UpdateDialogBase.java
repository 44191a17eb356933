/*
 * Base data-binding class for an update dialog with an action button, a progress bar, a title, a
 * subtitle and a toolbar.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class UpdateDialogBase extends ViewDataBinding {
  public final Button actionButton;

  public final ProgressBar progressBar;

  public final AppCompatTextView titleView;

  public final AppCompatTextView subtitleView;

  public final Toolbar toolbar;

  /**
   * titleView and subtitleView share a type and differ only by position, so call sites must pass
   * the title first.
   */
  public UpdateDialogBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, ProgressBar progressBar, AppCompatTextView titleView,
      AppCompatTextView subtitleView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.progressBar = progressBar;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.toolbar = toolbar;
  }
}
