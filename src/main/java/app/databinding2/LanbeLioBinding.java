/*
 * Abstract holder for that screen's toolbar and settings list. Both are assigned once by a
 * subclass constructor that has already found and cast the two views.
 */
package app.databinding2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LanbeLioBinding extends ViewDataBinding {

    public final RecyclerView settingsRecyclerView;

    public final Toolbar toolbar;

    public LanbeLioBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               RecyclerView settingsRecyclerView, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.settingsRecyclerView = settingsRecyclerView;
        this.toolbar = toolbar;
    }
}
