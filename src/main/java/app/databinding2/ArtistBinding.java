/*
 * Abstract binding for the layout_item_file_type layout: it keeps final references to that
 * layout's twelve views, set once by a subclass constructor, and a plain mLabel field. The static
 * inflate method is the way in. The data binding runtime inflates the layout and builds whichever
 * binding class its mapper has for that layout, and the result is cast to this type.
 */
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

public abstract class ArtistBinding extends ViewDataBinding {
    public final AppCompatImageView busyFileIcon;
    public final TriStateCheckBox checkFolder;
    public final View clickArea;
    public final ConstraintLayout constraintParent;
    public final FrameLayout containerFileType;
    public final ImageButton ibtnOptions;
    public final AppCompatImageView iconChevron;
    public final ImageView imageType;
    public final View itemDivider;
    public final LinearLayout textContainer;
    public final TextView textDate;
    public final TextView textName;

    /**
     * This class has no setter or dirty flag for this field, so assigning it does not by itself
     * schedule a rebind.
     */
    public String mLabel;

    public ArtistBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView busyFileIcon
            , TriStateCheckBox checkFolder
            , View clickArea
            , ConstraintLayout constraintParent
            , FrameLayout containerFileType
            , ImageButton ibtnOptions
            , AppCompatImageView iconChevron
            , ImageView imageType
            , View itemDivider
            , LinearLayout textContainer
            , TextView textDate
            , TextView textName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.busyFileIcon = busyFileIcon;
        this.checkFolder = checkFolder;
        this.clickArea = clickArea;
        this.constraintParent = constraintParent;
        this.containerFileType = containerFileType;
        this.ibtnOptions = ibtnOptions;
        this.iconChevron = iconChevron;
        this.imageType = imageType;
        this.itemDivider = itemDivider;
        this.textContainer = textContainer;
        this.textDate = textDate;
        this.textName = textName;
    }

    /**
     * Inflates with no parent and attachToRoot false, so the caller must add the returned root
     * view to a container. The cast throws ClassCastException if the mapper yields another binding
     * type.
     */
    public static ArtistBinding inflate(LayoutInflater inflater) {
        return (ArtistBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_item_file_type, null, false, DataBindingUtil.getDefaultComponent());
    }

}
