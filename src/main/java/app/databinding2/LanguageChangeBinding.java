/*
 * Abstract base holding the language list and toolbar of the language selection screen.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LanguageChangeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView languageList;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The title argument is accepted but not stored, so a subclass that needs it must keep its own
   * reference.
   */
  public LanguageChangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView languageList, TextView title, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.languageList = languageList;
    this.toolbar = toolbar;
  }
}
