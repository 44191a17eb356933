/*
 * Declares the share dialog binding's view fields and a static factory. inflate builds
 * dialog_share_type with a null parent and attachToParent false. It returns the binding that the
 * default data binding component produces for that layout, cast to this type. The cast throws
 * ClassCastException if that binding is not a ShareDialogBinding.
 */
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
 * Abstract binding for the share dialog. It keeps the two lists, the progressShare bar, the root and
 * four text views as fields.
 */
public abstract class ShareDialogBinding extends ViewDataBinding {

    public final RecyclerView noMimeList;

    public final ProgressBar progressShare;

    public final RecyclerView rvShareList;

    public final RelativeLayout shareContainer;

    public final TextView textTitle;

    public final TextView textMessage;

    public final TextView textSubMessage;

    public final TextView textCancel;

    public ShareDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              LinearLayout headerContainer, View divider, RecyclerView noMimeList,
                              ProgressBar progressShare, FrameLayout footerContainer,
                              RecyclerView rvShareList, RelativeLayout shareContainer,
                              TextView textTitle, TextView textMessage, TextView textSubMessage,
                              TextView textCancel) {
        // _localFieldCount tells ViewDataBinding how many observable fields to track for this
        // binding.
        super(_bindingComponent, _root, _localFieldCount);
        this.noMimeList = noMimeList;
        this.progressShare = progressShare;
        this.rvShareList = rvShareList;
        this.shareContainer = shareContainer;
        this.textTitle = textTitle;
        this.textMessage = textMessage;
        this.textSubMessage = textSubMessage;
        this.textCancel = textCancel;
    }

    public static ShareDialogBinding inflate(LayoutInflater inflater) {
        // Because there is no parent, the root keeps no layout params derived from a container.
        return (ShareDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_share_type, null,
                false, DataBindingUtil.getDefaultComponent());
    }
}
