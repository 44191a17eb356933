package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selnobex.pearl.R;

import androidx.databinding.DataBindingUtil;

/**
 * Abstract binding for the share dialog. It keeps the two lists, the progress bar, the root and
 * four text views as fields.
 */
public abstract class ShareDialogBinding extends ViewDataBinding {

    public final RecyclerView shareTypeList;

    public final ProgressBar progress;

    public final RecyclerView secondaryList;

    public final RelativeLayout rootLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView primaryAction;

    public final TextView secondaryAction;

    /**
     * The subclass passes its bindings-array entries by position and casts each to the declared
     * type. Reordering two same-typed parameters still compiles but binds the wrong views.
     */
    public ShareDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              LinearLayout headerContainer, View divider, RecyclerView shareTypeList,
                              ProgressBar progress, FrameLayout footerContainer,
                              RecyclerView secondaryList, RelativeLayout rootLayout,
                              TextView titleText, TextView subtitleText, TextView primaryAction,
                              TextView secondaryAction) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shareTypeList = shareTypeList;
        this.progress = progress;
        this.secondaryList = secondaryList;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }

    /**
     * Inflates dialog_share_type detached from any parent, so the caller must attach or show the
     * root itself. The cast fails if that layout's binding is not this type.
     */
    public static ShareDialogBinding inflate(LayoutInflater inflater) {
        return (ShareDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_share_type, null,
                false, DataBindingUtil.getDefaultComponent());
    }
}
