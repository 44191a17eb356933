/*
 * Abstract data-binding base for a file item layout; its constructor passes the binding component,
 * root view and observed-field count up to ViewDataBinding.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class FileItemBaseBinding extends ViewDataBinding {
  public FileItemBaseBinding(Object component, View view, int index, FrameLayout fileType, RelativeLayout content, AppCompatImageView busyIcon, TextView nameText) {
    super(component, view, index);
  }
}
