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

/**
 * Base binding for a grid item view; the state fields are left for subclasses to bind.
 */
public abstract class GridItemBinding extends ViewDataBinding  {

    public final AppCompatImageView thumbnail;
    public final FrameLayout container;
    public final RelativeLayout contentLayout;
    public final ImageButton menuButton;
    public final ImageView checkIcon;
    public final ImageView playIcon;
    public final ImageView lockIcon;
    public final ImageView statusIcon;
    public final TextView titleText;
    public final TextView subtitleText;
    public Boolean selected;
    public Boolean checked;
    public Boolean favorite;
    /**
     * Held on the binding so its owner can dispose of it when the item is reused.
     */
    public Disposable subscription;

    public GridItemBinding(final Object component, final View root, final int localFieldCount, final AppCompatImageView thumbnail, final FrameLayout container, final RelativeLayout contentLayout, final ImageButton menuButton, final ImageView checkIcon, final ImageView playIcon, final ImageView lockIcon, final ImageView statusIcon, final TextView titleText, final TextView subtitleText) {

        super(component, root, localFieldCount);

        this.thumbnail = thumbnail;
        this.container = container;
        this.contentLayout = contentLayout;
        this.menuButton = menuButton;
        this.checkIcon = checkIcon;
        this.playIcon = playIcon;
        this.lockIcon = lockIcon;
        this.statusIcon = statusIcon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static GridItemBinding inflateItem(final LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller adds the root; the cast
        // assumes the layout maps to this class.
        return (GridItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_item_grid_view, null, false, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setSelected(Boolean value);
    public abstract void setChecked(Boolean value);
}
