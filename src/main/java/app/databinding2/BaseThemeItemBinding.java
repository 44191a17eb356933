/*
 * Abstract binding for one theme choice row, a radio button with a title, plus a factory that
 * inflates layout_item_theme_settings.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;

public abstract class BaseThemeItemBinding extends ViewDataBinding
{

	public BaseThemeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
		RadioButton radioButton, View root, TextView titleText)
	{
		super(_bindingComponent, _root, _localFieldCount);
		this.radioButton = radioButton;
		this.titleText = titleText;
	}

	public final RadioButton radioButton;
	public final TextView titleText;

	public static BaseThemeItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
	{
		// Parent and attachToRoot are passed straight to inflation. With attachToRoot true the
		// root is added to the parent at once; otherwise the parent only supplies layout
		// parameters.
		return (BaseThemeItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_item_theme_settings,
			root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

}
