/*
 * Abstract data-binding holder for a grid item view, holding its thumbnail, icons, menu button,
 * date and name texts plus per-item state. inflate creates the layout_item_grid_view layout
 * through the default data-binding component and returns the generated binding cast to this type.
 * Subclasses implement setSelected and setChecked.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;

import androidx.databinding.DataBindingUtil;

import io.reactivex.disposables.Disposable;

public abstract class GridItemBinding extends ViewDataBinding  {

    public final AppCompatImageView busyFileIcon;
    public final FrameLayout containerFileType;
    public final RelativeLayout containerGrid;
    public final ImageButton menuButton;
    public final ImageView checkIcon;
    public final ImageView imageThumbnail;
    public final ImageView lockIcon;
    public final ImageView imageVideoLabel;
    public final TextView textDate;
    public final TextView textName;
    /**
     * Nullable Boolean state that subclasses and callers set and read; nothing here gives it a
     * default.
     */
    public Boolean selected;
    public Boolean checked;
    public Boolean favorite;
    /**
     * An RxJava Disposable kept with the item; nothing in this class creates or disposes it.
     */
    public Disposable subscription;

    public GridItemBinding(final Object component, final View root, final int localFieldCount, final AppCompatImageView busyFileIcon, final FrameLayout containerFileType, final RelativeLayout containerGrid, final ImageButton menuButton, final ImageView checkIcon, final ImageView imageThumbnail, final ImageView lockIcon, final ImageView imageVideoLabel, final TextView textDate, final TextView textName) {

        super(component, root, localFieldCount);

        this.busyFileIcon = busyFileIcon;
        this.containerFileType = containerFileType;
        this.containerGrid = containerGrid;
        this.menuButton = menuButton;
        this.checkIcon = checkIcon;
        this.imageThumbnail = imageThumbnail;
        this.lockIcon = lockIcon;
        this.imageVideoLabel = imageVideoLabel;
        this.textDate = textDate;
        this.textName = textName;
    }

    public static GridItemBinding inflate(final LayoutInflater inflater) {
        // With no parent and attachToParent false, the returned root is detached and the caller
        // must add it. The cast fails if the layout's generated binding is not a GridItemBinding.
        return (GridItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_item_grid_view, null, false, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setSelected(Boolean value);
    public abstract void setChecked(Boolean value);
}
