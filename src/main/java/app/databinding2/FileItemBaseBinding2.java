/*
 * Holds the view references shared by file-row layouts. They are filled once in the constructor
 * from views that a subclass has already looked up and cast. SearchResultsItemBinding is one such
 * subclass: it passes its mapped views in and later writes path through setVariable. The view
 * fields are final, so each reference is fixed for the binding's lifetime, and path is the only
 * mutable state.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.ui.customView.TriStateCheckBox;

public abstract class FileItemBaseBinding2 extends ViewDataBinding {

    public final AppCompatImageView busyFileIcon;

    public final TriStateCheckBox checkFolder;

    public final View clickArea;

    public final FrameLayout containerFileType;

    public final FrameLayout disabledLayer;

    public final ImageButton ibtnOptions;

    public final ImageView imageType;

    public final LinearLayout rootLayout;

    public final TextView textDate;

    public final TextView textName;

    public final TextView textPath;

    /**
     * Set by a subclass's setVariable (id 33 in SearchResultsItemBinding); null until then.
     */
    public String path;

    public FileItemBaseBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                AppCompatImageView busyFileIcon,
                                TriStateCheckBox checkFolder, View clickArea, ConstraintLayout constraintParent,
                                FrameLayout containerFileType, FrameLayout disabledLayer,
                                ImageButton ibtnOptions, AppCompatImageView iconChevron, ImageView imageType,
                                View itemDivider, LinearLayout rootLayout, TextView textDate, TextView textName,
                                TextView textPath) {
        // _localFieldCount is the number of observable fields ViewDataBinding tracks for this
        // binding; the subclass shown passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.busyFileIcon = busyFileIcon;
        this.checkFolder = checkFolder;
        this.clickArea = clickArea;
        this.containerFileType = containerFileType;
        this.disabledLayer = disabledLayer;
        this.ibtnOptions = ibtnOptions;
        this.imageType = imageType;
        this.rootLayout = rootLayout;
        this.textDate = textDate;
        this.textName = textName;
        this.textPath = textPath;
    }
}
