/*
 * Abstract base for a tabbed file list binding. It holds a header with a TabLayout, a ViewPager, a
 * content frame, a file-operation progress view, and layouts for the empty and loading states. Its
 * constructor passes the component, root and localFieldCount to ViewDataBinding and keeps the
 * views as final fields. Subclasses supply the dirty-flag handling.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selnobex.tote.ui.customView.FileOperationProgressView;

public abstract class TabbedFileListBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final FileOperationProgressView operationProgressView;
    @NonNull
    public final LinearLayout emptyLayout;
    @NonNull
    public final LinearLayout progressLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager pager;

    /**
     * localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
     * from it.
     */
    public TabbedFileListBaseBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout headerLayout, FrameLayout contentFrame, FileOperationProgressView operationProgressView, LinearLayout emptyLayout, LinearLayout progressLayout, TabLayout tabLayout, TextView fetchingText, ViewPager pager) {
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.contentFrame = contentFrame;
        this.operationProgressView = operationProgressView;
        this.emptyLayout = emptyLayout;
        this.progressLayout = progressLayout;
        this.tabLayout = tabLayout;
        this.pager = pager;
    }
}
