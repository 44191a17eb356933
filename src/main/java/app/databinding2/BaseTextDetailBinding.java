/*
 * Abstract binding with a title and subtitle text view; it holds the bound strings in public
 * fields and leaves their setters to subclasses.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class BaseTextDetailBinding extends ViewDataBinding
{

	public BaseTextDetailBinding(Object dataBindingComponent, View view, int i, TextView titleText,
		TextView subtitleText)
	{
		super(dataBindingComponent, view, i);

		this.titleView = titleText;
		this.subtitleView = subtitleText;
	}

	/**
	 * These fields are mutable and may be null, since the setters below accept null.
	 */
	public String title;
	public String subtitle;
	public final TextView titleView;
	public final TextView subtitleView;

	public abstract void setTitle(@Nullable String title);

	public abstract void setSubtitle(@Nullable String subtitle);
}
