/*
 * Abstract base for a toggle row binding. It keeps the RelativeLayout root, the content and footer
 * layouts, a progress bar, and the title and subtitle texts, plus a loading variable set through
 * setLoading. The constructor forwards the component, root and localFieldCount to ViewDataBinding
 * before storing the views.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ToggleItemBaseBinding extends ViewDataBinding {

    /**
     * A boxed Boolean, so besides true and false it may be null, which is also its starting value.
     */
    public Boolean loading;

    // views
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;

    public ToggleItemBaseBinding(Object bindingComponent, View root, int localFieldCount, AppCompatTextView captionText, RelativeLayout rootLayout, LinearLayout contentLayout, ImageButton button, LinearLayout footerLayout, ProgressBar progressBar, AppCompatTextView titleText, AppCompatTextView hintText, AppCompatTextView subtitleText) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * Abstract, so each concrete binding decides how the loading value reaches its views.
     */
    public abstract void setLoading(@Nullable Boolean loading);
}
