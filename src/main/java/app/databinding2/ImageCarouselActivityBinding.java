/*
 * Binds the image carousel screen: four icon views get click listeners, and an observed navigator
 * variable supplies the carousel view those clicks act on. Each listener is an OnClickListener
 * that carries a source id and routes back into onClick. onClick reads the navigator at click
 * time, takes its view as an ImageCarouselView and applies one action to the current image.
 * setVariable with id 33 stores the navigator and registers it as local field 0, so its changes
 * arrive through onFieldChange. Dirty bit 1 tracks the navigator and bit 2 tracks full
 * invalidation, and only bit 2 causes views to be touched.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

import com.selnobex.pearl.R;
import com.selnobex.tote.generated.callback.OnClickListener;
import com.selnobex.tote.ui.imagecarousel.ImageCarouselView;
import com.selnobex.tote.utils.CustomViewPager;

import app.di.manager.NavigationHost;
import app.gallery.model.FileItem;
import app.ui.base.BaseViewModel;

public class ImageCarouselActivityBinding
        extends MainPagerBinding
        implements OnClickListener.Listener {
    public static final SparseIntArray viewIdKeys = new SparseIntArray();
    public final View.OnClickListener prevListener;
    public final View.OnClickListener nextListener;
    public final View.OnClickListener zoomListener;
    public final View.OnClickListener shareListener;
    public long dirtyFlags;

    public ImageCarouselActivityBinding(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 8, null, viewIdKeys));
    }

    private ImageCarouselActivityBinding(DataBindingComponent component, View view, Object[] bindings) {
        // localFieldCount 1 reserves the single observed slot used by updateRegistration(0, ...).
        // bindings[0] is the root FrameLayout, and slots 5 to 7 come from viewIdKeys.
        super(component, view, 1, (ImageView) bindings[4], (ImageView) bindings[1], (ImageView) bindings[3], (ImageView) bindings[2], (CustomViewPager) bindings[5], (LinearLayout) bindings[6], (FrameLayout) bindings[0], (Toolbar) bindings[7]);
        this.dirtyFlags = -1L;
        this.firstIcon.setTag(null);
        this.secondIcon.setTag(null);
        this.thirdIcon.setTag(null);
        this.fourthIcon.setTag(null);
        this.fragmentContainer.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // The source ids passed here decide the action in onClick: 4 shows the image, 1 shows its
        // info, 3 shows its details and 2 shares it.
        this.prevListener = new OnClickListener(this, 3);
        this.nextListener = new OnClickListener(this, 4);
        this.zoomListener = new OnClickListener(this, 1);
        this.shareListener = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the navigator registered in setVariable, and it is the only observed
        // slot because localFieldCount is 1.
        switch (localFieldId) {
            case 0:
                NavigationHost changedNavigator = (NavigationHost) object;
                return onChangeNavigator(fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (33 == variableId) {
            // Registering the new navigator as local field 0 moves the property-change listener
            // onto it, so its later notifications reach onFieldChange with localFieldId 0.
            updateRegistration(0, (NavigationHost) variable);

            this.navigator = ((NavigationHost) variable);
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            notifyPropertyChanged(33);

            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final boolean onChangeNavigator(int fieldId) {
        // Only fieldId 0 sets bit 1. Any other property id returns false, so the binding does not
        // rebind for it.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg) {
        ImageCarouselView view;
        FileItem item;
        ImageCarouselView view2;
        switch (sourceId) {
            case 4:
                // Every case runs the same guard chain, so a missing navigator, carousel view or
                // current image ends the click silently. A view that is not an ImageCarouselView
                // throws ClassCastException at the cast.
                BaseViewModel viewModel = this.navigator;

                if ((viewModel != null)) {

                    view = ((ImageCarouselView) viewModel.view);
                    if (view != null) {
                        item = view.getCurrentImage();
                        if (item != null) {
                            view2 = ((ImageCarouselView) viewModel.view);
                            if (view2 != null) {
                                view2.showImage(item);
                            }
                        }
                    }
                }
                return;
            case 2:
                viewModel = this.navigator;

                if ((viewModel != null)) {

                    view = ((ImageCarouselView) viewModel.view);
                    if (view != null) {
                        item = view.getCurrentImage();
                        if (item != null) {
                            view2 = ((ImageCarouselView) viewModel.view);
                            if (view2 != null) {
                                view2.shareImage(item);
                            }
                        }
                    }
                }
                return;
            case 3:
                viewModel = this.navigator;

                if ((viewModel != null)) {

                    view = ((ImageCarouselView) viewModel.view);
                    if (view != null) {
                        item = view.getCurrentImage();
                        if (item != null) {
                            view2 = ((ImageCarouselView) viewModel.view);
                            if (view2 != null) {
                                view2.showImageDetails(item);
                            }
                        }
                    }
                }
                return;
            case 1:
                viewModel = this.navigator;

                if ((viewModel != null)) {

                    view = ((ImageCarouselView) viewModel.view);
                    if (view != null) {
                        item = view.getCurrentImage();
                        if (item != null) {
                            view2 = ((ImageCarouselView) viewModel.view);
                            if (view2 != null) {
                                view2.showImageInfo(item);
                            }
                        }
                    }
                }
                return;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlagsOrSnapshot;
        synchronized (this) {
            dirtyFlagsOrSnapshot = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The listeners never change, so they are attached only on a full invalidation (bit 2). A
        // navigator change (bit 1) alone leaves the views as they are, because onClick reads the
        // navigator when the click happens. Traced through onClick: firstIcon gets id 4
        // (showImage), secondIcon gets id 1 (showImageInfo), thirdIcon gets id 3
        // (showImageDetails) and fourthIcon gets id 2 (shareImage).
        if ((dirtyFlagsOrSnapshot & 0x2L) != 0L) {
            this.firstIcon.setOnClickListener(this.nextListener);

            this.secondIcon.setOnClickListener(this.zoomListener);

            this.thirdIcon.setOnClickListener(this.prevListener);

            this.fourthIcon.setOnClickListener(this.shareListener);
        }
    }

    static {
        // These entries place the pager, the action layout and the toolbar in slots 5 to 7 of the
        // eight-slot array.
        viewIdKeys.put(R.id.image_view_pager, 5);
        viewIdKeys.put(R.id.layout_file_actions, 6);
        viewIdKeys.put(R.id.toolbar, 7);
    }
}
