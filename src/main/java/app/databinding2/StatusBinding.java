/*
 * Holds a status row's icon, progress bar, divider and label views, plus a title string.
 */
package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

abstract public class StatusBinding extends ViewDataBinding {
    // views
    public final android.widget.ImageView icon;
    public final android.widget.ProgressBar progress;
    public final android.view.View divider;
    public final android.widget.TextView label;
    public java.lang.String title;

    public StatusBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView icon, android.widget.ProgressBar progress, android.view.View divider, android.widget.TextView label) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
        this.progress = progress;
        this.divider = divider;
        this.label = label;
    }
    /**
     * Abstract, so every concrete subclass must supply setTitle. This class itself never writes
     * the public title field.
     */
    public abstract void setTitle(java.lang.String Title);
}
