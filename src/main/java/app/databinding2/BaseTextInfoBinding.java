/*
 * Abstract binding for a name/value info row, with a factory that inflates view_file_info_item
 * detached from any parent.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;

public abstract class BaseTextInfoBinding extends ViewDataBinding
{

	public BaseTextInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
		TextView nameText, TextView valueText)
	{
		super(_bindingComponent, _root, _localFieldCount);
		this.nameText = nameText;
		this.valueText = valueText;
	}

	public final TextView nameText;
	public final TextView valueText;

	public static BaseTextInfoBinding inflate(LayoutInflater inflater)
	{
		// With a null parent and attachToRoot false, nothing is attached and the caller places the
		// root view. The cast relies on the runtime creating a subclass of this type for that
		// layout.
		return (BaseTextInfoBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_file_info_item,
			null, false, DataBindingUtil.getDefaultComponent());
	}

}
