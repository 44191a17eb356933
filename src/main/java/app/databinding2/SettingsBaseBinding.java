/*
 * Abstract binding that holds a SwitchCompat and a Toolbar as final fields set once by the
 * constructor. It declares no variables, so concrete subclasses only supply the views.
 */
package app.databinding2;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class SettingsBaseBinding extends ViewDataBinding {
    public final SwitchCompat switchView;
    public final Toolbar toolbar;

    public SettingsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SwitchCompat switchView
            , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.switchView = switchView;
        this.toolbar = toolbar;
    }
}
