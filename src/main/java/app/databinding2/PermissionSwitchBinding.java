/*
 * Base binding for a switch with a text label. It exposes both as public final fields and offers a
 * static inflate for layout view_permission_switch.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;

import androidx.databinding.DataBindingUtil;

public abstract class PermissionSwitchBinding extends ViewDataBinding {

    public final SwitchCompat check;
    public final AppCompatTextView textSwitchLabel;

    public PermissionSwitchBinding(Object bindingComponent, View root, int localFieldCount
            , SwitchCompat switchButton
            , AppCompatTextView label
    ) {
        super(bindingComponent, root, localFieldCount);
        // The switchButton argument is stored in the field named check.
        this.check = switchButton;
        this.textSwitchLabel = label;
    }

    /**
     * Inflates view_permission_switch with DataBindingUtil.getDefaultComponent(), so adapters come
     * from that component and not the inflater's context.
     */
    public static PermissionSwitchBinding inflate(LayoutInflater inflater, ViewGroup viewGroup, boolean attachToParent) {
        // With attachToParent false, viewGroup only supplies layout parameters, and the caller
        // must add the returned binding's root view itself.
        return inflateInternal(inflater, R.layout.view_permission_switch, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }
}
