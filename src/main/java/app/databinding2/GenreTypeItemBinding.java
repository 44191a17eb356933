/*
 * Abstract base for a genre list item binding that keeps the root LinearLayout and its name
 * TextView, with a static factory that inflates the item layout.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;

public abstract class GenreTypeItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView textName;

    public GenreTypeItemBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout rootLayout, TextView textName) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.textName = textName;
    }
    @NonNull
    public static GenreTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToParent false, so the caller must add the returned
        // root to a container. The cast requires the layout to map to a GenreTypeItemBinding
        // subclass.
        return (GenreTypeItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_item_genre_type, null, false, DataBindingUtil.getDefaultComponent());
    }
}
