/*
 * Holds the intro screen views that other classes can reach: two page indicators, the root
 * coordinator, the toolbar and the ViewPager.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class IntroBaseBinding extends ViewDataBinding {
    // views
    public final android.widget.ImageView indicator0;
    public final android.widget.ImageView indicator1;
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final androidx.viewpager.widget.ViewPager pager;

    /**
     * Takes ten views in a fixed order and keeps five in fields. The cannot-connect label,
     * divider, indicator container, space and status bar are not stored.
     */
    public IntroBaseBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView cannotConnectLabel, android.widget.FrameLayout divider, android.widget.ImageView indicator0, android.widget.ImageView indicator1, androidx.coordinatorlayout.widget.CoordinatorLayout coordinator, android.widget.LinearLayout pageIndicatorContainer, android.widget.Space space, android.widget.RelativeLayout statusbar, androidx.appcompat.widget.Toolbar toolbar, androidx.viewpager.widget.ViewPager pager) {
        super(bindingComponent, root, localFieldCount);
        this.indicator0 = indicator0;
        this.indicator1 = indicator1;
        this.coordinator = coordinator;
        this.toolbar = toolbar;
        this.pager = pager;
    }
}
