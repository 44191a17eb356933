/*
 * Abstract data-binding holder for an action panel layout. It keeps final references to a primary
 * button, a separator, title, subtitle and detail texts, an icon and a progress bar, which a
 * generated subclass fills in from its inflated view tree.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ActionPanelBinding extends ViewDataBinding  {

    public final Button primaryButton;
    public final View separator;
    public final TextView titleText;
    public final AppCompatImageView iconView;
    public final ProgressBar progressBar;
    public final TextView subtitleText;
    public final TextView detailText;

    /**
     * A subclass passes in the views it found while mapping the layout, and localFieldCount tells
     * the ViewDataBinding base how many observable fields it will track. The references are final,
     * so they stay fixed for the life of the binding.
     */
    public ActionPanelBinding(final Object component, final View root, final int localFieldCount, final Button primaryButton, final View separator, final TextView titleText, final AppCompatImageView iconView, final ProgressBar progressBar, final TextView extraText, final TextView subtitleText, final TextView detailText) {

        super(component, root, localFieldCount);

        this.primaryButton = primaryButton;
        this.separator = separator;
        this.titleText = titleText;
        this.iconView = iconView;
        this.progressBar = progressBar;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }
}
