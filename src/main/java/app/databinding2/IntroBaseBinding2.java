/*
 * Abstract base for an intro screen binding. Its constructor stores the title and description
 * texts, two page indicator images, the CoordinatorLayout root and a ViewPager as final fields for
 * subclasses and callers. It declares no variables and no rebinding logic of its own, so a
 * subclass such as IntroFragmentBinding supplies the dirty-flag handling.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class IntroBaseBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final ImageView indicatorFirst;
    @NonNull
    public final ImageView indicatorSecond;
    @NonNull
    public final CoordinatorLayout rootLayout;
    @NonNull
    public final ViewPager viewPager;

    /**
     * localFieldCount goes straight to ViewDataBinding and fixes how many observable fields the
     * binding can track.
     */
    public IntroBaseBinding2(Object bindingComponent, View root, int localFieldCount, TextView titleText, TextView descriptionText, ImageView indicatorFirst, ImageView indicatorSecond, CoordinatorLayout rootLayout, LinearLayout pageIndicatorContainer, ViewPager viewPager) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.indicatorFirst = indicatorFirst;
        this.indicatorSecond = indicatorSecond;
        this.rootLayout = rootLayout;
        this.viewPager = viewPager;
    }
}
