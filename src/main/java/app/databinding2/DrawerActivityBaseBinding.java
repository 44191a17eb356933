/*
 * Abstract base for the drawer screen binding. It keeps the DrawerLayout, the content
 * RelativeLayout, the navigation view, the toolbar and the nested binding of the file-operation
 * progress include. The constructor stores these views and links the nested binding to this one.
 */
package app.databinding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.selnobex.tote.ui.customView.drawer.NavigationView;

public abstract class DrawerActivityBaseBinding extends ViewDataBinding {

    // views
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final FileOperationProgressBinding includedBinding;
    @NonNull
    public final RelativeLayout contentLayout;
    @NonNull
    public final NavigationView navigationView;
    @NonNull
    public final Toolbar toolbar;

    public DrawerActivityBaseBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appbarLayout, DrawerLayout drawerLayout, FrameLayout frameLayout, FileOperationProgressBinding includedBinding, RelativeLayout contentLayout, NavigationView navigationView, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.drawerLayout = drawerLayout;
        this.includedBinding = includedBinding;
        // Makes this binding the container of the included binding, so rebinds that binding
        // requests run through this one, as MainActivityBinding's executeBindings does.
        setContainedBinding(this.includedBinding);
        this.contentLayout = contentLayout;
        this.navigationView = navigationView;
        this.toolbar = toolbar;
    }
}
