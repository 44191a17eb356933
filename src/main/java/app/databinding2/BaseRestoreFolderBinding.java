/*
 * Abstract binding for a restore-folder list row. It keeps the row layout, chevron icon, progress
 * bar and folder name as fields, and offers a factory that inflates item_restore_folder through
 * the data-binding runtime.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;

public abstract class BaseRestoreFolderBinding extends ViewDataBinding
{

	public BaseRestoreFolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
		FrameLayout frameLayout, RelativeLayout rootLayout, ImageView iconView, ProgressBar itemProgressBar,
		TextView nameText)
	{
		super(_bindingComponent, _root, _localFieldCount);
		this.rootLayout = rootLayout;
		this.iconChevron = iconView;
		this.restoreProgress = itemProgressBar;
		this.tvFolderName = nameText;
	}

	public final RelativeLayout rootLayout;
	public final ImageView iconChevron;
	public final ProgressBar restoreProgress;
	public final TextView tvFolderName;

	public static BaseRestoreFolderBinding inflate(LayoutInflater inflater)
	{
		// Inflates with no parent and without attaching, so the caller must add the returned root
		// view itself. The default binding component is used and the result is cast to this base
		// type.
		return (BaseRestoreFolderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_restore_folder,
			null, false, DataBindingUtil.getDefaultComponent());
	}

}
