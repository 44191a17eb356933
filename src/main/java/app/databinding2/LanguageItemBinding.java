/*
 * Abstract binding for a language list row that holds its label and radio button. inflate() builds
 * the concrete binding registered for the layout_item_language resource, using the default binding
 * component.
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

public abstract class LanguageItemBinding extends ViewDataBinding {

    public final TextView labelText;
    public final RadioButton radioButton;

    public LanguageItemBinding(Object bindingComponent, View root, int localFieldCount
        , TextView labelText
        , RadioButton radioButton
        , View separater
    ) {
        super(bindingComponent, root, localFieldCount);
        this.labelText = labelText;
        this.radioButton = radioButton;
    }

    /**
     * inflateInternal creates whichever binding class is registered for the layout, and the cast
     * throws if that class is not a LanguageItemBinding. With attachToRoot false, the parent only
     * supplies layout parameters.
     */
    public static LanguageItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (LanguageItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_item_language, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

}
