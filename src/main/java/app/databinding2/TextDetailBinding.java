/*
 * Binds a title string and a description string into two text views. setTitle and setSubtitle
 * store the value, set their dirty bit under the lock, notify observers and schedule a rebind, and
 * setVariable routes generic variable ids to them. executeBindings snapshots and clears the flags,
 * then writes only the texts whose own bit or the refresh bit is set. It applies the font to the
 * subtitle view only on a full refresh.
 */
package app.databinding2;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.cache.BindingAdapters;

import com.selnobex.pearl.R;

/**
 * Dirty bits: 0x1 means the description changed, 0x2 means the title changed, and 0x4 means a full
 * refresh. mapBindings gets null ids because all views are found by tag.
 */
public class TextDetailBinding extends BaseTextDetailBinding {

    public final LinearLayout mboundView0;

    /**
     * Starts with all bits set, then the constructor's invalidateAll() replaces it with 0x4.
     */
    public long mDirtyFlags = -1;

    public TextDetailBinding(DataBindingComponent bindingComponent, View root) {
        // There are 3 slots: the root at 0, the subtitle view at 1 and the title view at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }
    
    private TextDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // All three views were located by layout tag, so each one has its tag cleared.
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone makes executeBindings() set both texts (masks 0x6 and 0x5) and apply
                // the font once.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 32 maps to description and 22 to title; these must match the ids passed to
        // notifyPropertyChanged().
        if (32 == variableId) {
            setSubtitle((String) variable);
        }
        else if (22 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(String Title) {
        this.title = Title;
        synchronized(this) {
            // Example: after construction the flags are 0x4. setTitle("A") makes them 0x6, and the
            // next pass sets the title (0x6 & 0x6), the subtitle (0x6 & 0x5 = 0x4) and the font
            // (0x6 & 0x4).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        // Several setter calls before the scheduled pass share one executeBindings, which sees the
        // OR of their bits.
        super.requestRebind();
    }
    @Override
    public void setSubtitle(String Description) {
        this.subtitle = Description;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read after the lock is released. A setter running now sets its bit again
        // after this clear, so its value is written on the next pass.
        java.lang.String descriptionJavaLangStringNull = subtitle;
        java.lang.String TitleJavaLangStringNull = title;

        // Mask 0x6 catches a title change or a full refresh, and 0x5 below catches a description
        // change or a full refresh. For example, a title-only change (0x2) gives 0x2 & 0x5 = 0, so
        // the subtitle is left untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, TitleJavaLangStringNull);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, descriptionJavaLangStringNull);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            BindingAdapters.setFont(this.subtitleView, "Roboto-Medium");
        }
    }
}
