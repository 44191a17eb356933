/*
 * Holds the folder label and background view of one breadcrumb item, and inflates that item's
 * layout on its own.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnobex.pearl.R;

/**
 * Base for a breadcrumb item, holding a folder label and the breadcrumb background view.
 */
abstract public class BreadcrumbBinding extends ViewDataBinding {
    // views
    public final android.widget.TextView tvFolder;
    public final com.selnobex.tote.ui.customView.BreadCrumBGView viewBackground;

    public BreadcrumbBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView tvFolder, com.selnobex.tote.ui.customView.BreadCrumBGView viewBackground) {
        super(bindingComponent, root, localFieldCount);
        this.tvFolder = tvFolder;
        this.viewBackground = viewBackground;
    }
    public static app.databinding2.BreadcrumbBinding inflate(LayoutInflater inflater) {
        // Inflates R.layout.layout_item_folder_aware_item with no parent and without attaching it,
        // using the default binding component, so the caller must add the returned root to a
        // container. The cast throws ClassCastException if that layout does not produce a
        // BreadcrumbBinding subclass.
        return (app.databinding2.BreadcrumbBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_item_folder_aware_item, null, false, DataBindingUtil.getDefaultComponent());
    }
}
