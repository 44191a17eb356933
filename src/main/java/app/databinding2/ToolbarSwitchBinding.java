/*
 * Keeps only the toolbar as a field of this base binding.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.switchmaterial.SwitchMaterial;

public abstract class ToolbarSwitchBinding extends ViewDataBinding {

    public final Toolbar toolbar;

    public ToolbarSwitchBinding(Object bindingComponent, View root, int localFieldCount
            , AppBarLayout appBar
            , TextView title
            , SwitchMaterial switchButton
            , Toolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        // appBar, title and switchButton are accepted but not stored, so the toolbar is the only
        // view this binding exposes.
        this.toolbar = toolbar;
    }
}
