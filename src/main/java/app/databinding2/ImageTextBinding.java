/*
 * Keeps an icon, a divider and three text views as public final fields of a base binding.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {

    public final ImageView iconView;
    public final View dividerView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;

    public ImageTextBinding(Object bindingComponent, View root, int localFieldCount
            , FrameLayout MainLayout
            , ImageView Image
            , View Divider
            , TextView Text
            , TextView subText
            , TextView detailText
    ) {
        // MainLayout is accepted but stored nowhere, so callers cannot reach it through this
        // binding. Image becomes iconView, Text becomes titleText and subText becomes
        // subtitleText.
        super(bindingComponent, root, localFieldCount);
        this.iconView = Image;
        this.dividerView = Divider;
        this.titleText = Text;
        this.subtitleText = subText;
        this.detailText = detailText;
    }
}
