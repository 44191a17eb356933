/*
 * Abstract binding for a message list item that keeps four views of the row as public final fields
 * for subclasses and callers.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class BaseMessageItemBinding extends ViewDataBinding
{

	public BaseMessageItemBinding(Object dataBindingComponent, View view, int i, TextView mainText,
		TextView messageText, ImageView typeImage, TextView footerText)
	{
		super(dataBindingComponent, view, i);

		// The field names differ from the parameters: mainText becomes nameText, messageText
		// becomes sizeText and footerText becomes dateText.
		this.nameText = mainText;
		this.sizeText = messageText;
		this.typeImage = typeImage;
		this.dateText = footerText;
	}

	public final TextView nameText;
	public final TextView sizeText;
	public final ImageView typeImage;
	public final TextView dateText;
}
