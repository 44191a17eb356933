/*
 * Holds the sort menu's clear action, date-sort row and icon, fixed in the constructor. It also
 * holds a mutable sortByDate flag, which NotificationsMenuViewBinding fills through setVariable id
 * 11.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SortMenuBaseBinding extends ViewDataBinding {

    public final TextView actionClear;

    public final LinearLayout actionSortDate;

    public final ImageView sortIcon;

    /**
     * Boxed, so null means the flag has not been set.
     */
    public Boolean sortByDate;

    public SortMenuBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               TextView actionClear, LinearLayout actionSortDate, ImageView sortIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionClear = actionClear;
        this.actionSortDate = actionSortDate;
        this.sortIcon = sortIcon;
    }
}
