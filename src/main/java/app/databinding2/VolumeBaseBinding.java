/*
 * Abstract binding for the view_rename_volume layout, holding an icon ImageView and a volumeName
 * TextView.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;

import androidx.databinding.DataBindingUtil;

public abstract class VolumeBaseBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final TextView volumeName;

    public VolumeBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView iconView
            , TextView volumeName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.volumeName = volumeName;
    }

    /**
     * Inflates with no parent, so the caller must attach the returned root. The cast throws
     * ClassCastException if the runtime maps the layout to another binding type.
     */
    public static VolumeBaseBinding inflate(LayoutInflater inflater) {
        return (VolumeBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_rename_volume, null, false, DataBindingUtil.getDefaultComponent());
    }

}
