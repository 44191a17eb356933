/*
 * Abstract data-binding holder for an onboarding screen. It keeps final references to a
 * get-started button, a description text and an auto-update switch. A generated subclass passes
 * these, along with further views from the layout, into the constructor after mapping the inflated
 * tree.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

public abstract class OnBoardingBaseBinding extends ViewDataBinding  {

    public final Button getStartedButton;
    public final TextView description;
    public final SwitchCompat autoUpdateSwitch;

    public OnBoardingBaseBinding(final Object component, final View root, final int localFieldCount, final Button getStartedButton, final TextView label, final RelativeLayout shareUsageContainer, final RelativeLayout telemetryFooter, final TextView description, final ImageView telemetryImage, final SwitchCompat autoUpdateSwitch) {

        super(component, root, localFieldCount);

        this.getStartedButton = getStartedButton;
        this.description = description;
        this.autoUpdateSwitch = autoUpdateSwitch;
    }
}
