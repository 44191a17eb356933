package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;
import com.selnobex.tote.ui.customView.TriStateCheckBox;

import androidx.databinding.DataBindingUtil;

/**
 * Abstract base for the layout_item_file_type row. It holds twelve views supplied by a subclass.
 */
public abstract class ArtistBinding extends ViewDataBinding {
    public final AppCompatImageView iconView;
    public final TriStateCheckBox checkBox;
    public final View overlay;
    public final ConstraintLayout contentLayout;
    public final FrameLayout iconContainer;
    public final ImageButton actionButton;
    public final AppCompatImageView arrowIcon;
    public final ImageView thumbnail;
    public final View separator;
    public final LinearLayout textContainer;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * No setter is declared here, so assigning it alone does not schedule a rebind.
     */
    public String mLabel;

    public ArtistBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView iconView
            , TriStateCheckBox checkBox
            , View overlay
            , ConstraintLayout contentLayout
            , FrameLayout iconContainer
            , ImageButton actionButton
            , AppCompatImageView arrowIcon
            , ImageView thumbnail
            , View separator
            , LinearLayout textContainer
            , TextView titleText
            , TextView subtitleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.checkBox = checkBox;
        this.overlay = overlay;
        this.contentLayout = contentLayout;
        this.iconContainer = iconContainer;
        this.actionButton = actionButton;
        this.arrowIcon = arrowIcon;
        this.thumbnail = thumbnail;
        this.separator = separator;
        this.textContainer = textContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    public static ArtistBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching. The root's layout params from the XML are
        // not applied until the view is added to a parent.
        return (ArtistBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_item_file_type, null, false, DataBindingUtil.getDefaultComponent());
    }

}
