package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;

/**
 * Base for a breadcrumb item, holding a label and the breadcrumb view.
 */
abstract public class BreadcrumbBinding extends ViewDataBinding {
    // views
    public final android.widget.TextView label;
    public final com.selnobex.tote.ui.customView.BreadCrumBGView breadcrumb;

    public BreadcrumbBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView label, com.selnobex.tote.ui.customView.BreadCrumBGView breadcrumb) {
        super(bindingComponent, root, localFieldCount);
        this.label = label;
        this.breadcrumb = breadcrumb;
    }
    public static app.databinding2.BreadcrumbBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return (app.databinding2.BreadcrumbBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_item_folder_aware_item, null, false, DataBindingUtil.getDefaultComponent());
    }
}
