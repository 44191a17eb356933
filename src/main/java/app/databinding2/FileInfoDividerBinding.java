package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;

/**
 * Base for the divider layout in file info, which has no bound views.
 */
public abstract class FileInfoDividerBinding extends ViewDataBinding {

  public FileInfoDividerBinding(Object component, View view, int index) {
    super(component, view, index);
  }
  /**
   * Inflates the file info divider layout without attaching it to a parent.
   * @return The binding that was inflated and bound.
   */
  public static FileInfoDividerBinding inflate(LayoutInflater layoutInflater) {
    // Inflates with a null parent and attachToParent false, so the caller adds the root itself.
    // The last argument is the binding component.
    return (FileInfoDividerBinding) ViewDataBinding.inflateInternal(
        layoutInflater, R.layout.view_file_info_divider, null, false, DataBindingUtil.getDefaultComponent());
  }
}
