/*
 * Holds the views of one gallery grid cell plus the disposable work tied to that cell. inflate
 * builds the cell from view_gallery_grid_item. It returns whatever binding the data binding mapper
 * creates for that layout, cast to this type. A cast failure throws ClassCastException if that
 * binding is not a GalleryGridItemBaseBinding.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;

import androidx.databinding.DataBindingUtil;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class GalleryGridItemBaseBinding extends ViewDataBinding {

    public final FrameLayout disabledLayer;

    public final ImageView imagePlaceholder;

    public final ImageView imageThumbnail;

    public final ImageView imageVideoPlay;

    public final View viewOverlay;

    /**
     * Written by a subclass's setVariable for id 3. It is typed Object, so readers must cast it.
     */
    public Object overlayTarget;

    /**
     * Written by a subclass's setVariable for id 4; null until then.
     */
    public Disposable thumbnailRequest;

    /**
     * Thumbnail work of the item now shown in this cell; the adapter disposes it when the cell is
     * reused.
     */
    public CompositeDisposable disposables;

    public GalleryGridItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      FrameLayout disabledLayer, ImageView imagePlaceholder,
                                      ImageView imageThumbnail, ImageView imageVideoPlay, View viewOverlay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.disabledLayer = disabledLayer;
        this.imagePlaceholder = imagePlaceholder;
        this.imageThumbnail = imageThumbnail;
        this.imageVideoPlay = imageVideoPlay;
        this.viewOverlay = viewOverlay;
    }

    public static GalleryGridItemBaseBinding inflate(LayoutInflater inflater) {
        // Uses a null parent with attachToParent false, so the returned root is detached and has
        // no layout params derived from a parent.
        return (GalleryGridItemBaseBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.view_gallery_grid_item, null, false, DataBindingUtil.getDefaultComponent());
    }
}
