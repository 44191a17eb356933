/*
 * Abstract base for a text row binding with a navigation arrow, a separator and a title TextView,
 * plus a text variable that subclasses set through setText.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class TextItemBaseBinding extends ViewDataBinding {

    /**
     * Holds the current text value for subclasses and starts as null.
     */
    public String text;

    // views
    @NonNull
    public final ImageView navigationArrow;
    @NonNull
    public final View separator;
    @NonNull
    public final TextView titleText;

    public TextItemBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView navigationArrow, View separator, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.navigationArrow = navigationArrow;
        this.separator = separator;
        this.titleText = titleText;
    }

    /**
     * Abstract, so each layout binding decides how a new text value reaches its views.
     */
    public abstract void setText(@Nullable String text);
}
