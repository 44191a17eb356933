/*
 * Abstract data-binding holder for a storage list item. It keeps final references to a name text,
 * a size text, an icon and a badge icon, which a generated subclass supplies after mapping the
 * inflated layout.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class StorageItemBinding extends ViewDataBinding  {

    public final TextView nameText;
    public final ImageView iconView;
    public final ImageView badgeIcon;
    public final TextView sizeText;

    public StorageItemBinding(final Object component, final View root, final int localFieldCount, final TextView nameText, final ImageView iconView, final ImageView badgeIcon, final TextView sizeText) {

        super(component, root, localFieldCount);

        this.nameText = nameText;
        this.iconView = iconView;
        this.badgeIcon = badgeIcon;
        this.sizeText = sizeText;
    }
}
