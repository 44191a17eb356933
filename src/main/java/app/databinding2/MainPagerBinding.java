/*
 * Keeps final references to a pager screen's four icons, image pager, file-action row, fragment
 * container and toolbar, all filled once by the constructor. navigator remains a plain mutable
 * field.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.selnobex.tote.utils.CustomViewPager;

import app.di.manager.NavigationHost;

/**
 * Base binding for a pager screen with four icons and a fragment container. navigator is the
 * variable a concrete binding supplies.
 */
public abstract class MainPagerBinding extends ViewDataBinding {

    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView thirdIcon;
    public final ImageView fourthIcon;
    public final CustomViewPager imageViewPager;
    public final LinearLayout layoutFileActions;
    public final FrameLayout fragmentContainer;
    public final Toolbar toolbar;
    /**
     * The constructor does not set this field, so it is null until assigned.
     */
    public NavigationHost navigator;

    public MainPagerBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView firstIcon
        , ImageView secondIcon
        , ImageView thirdIcon
        , ImageView fourthIcon
        , CustomViewPager imageViewPager
        , LinearLayout layoutFileActions
        , FrameLayout fragmentContainer
        , Toolbar toolbar
    ) {
        // The base class receives the component, root and observable-slot count, and then the
        // views are stored in the order given.
        super(bindingComponent, root, localFieldCount);
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.imageViewPager = imageViewPager;
        this.layoutFileActions = layoutFileActions;
        this.fragmentContainer = fragmentContainer;
        this.toolbar = toolbar;
    }
}
