/*
 * Abstract data-binding holder for the home screen layout. The constructor passes the binding
 * component, root view and observable-field count to ViewDataBinding and keeps a subset of the
 * supplied views as public final fields. Subclasses locate the views and call this constructor
 * once; callers then reach the views only through these fields.
 */
package app.databinding2;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.selnobex.tote.ui.customView.BottomNavigationView;
import com.selnobex.tote.ui.customView.NonSwipeableViewPager;
import com.selnobex.tote.ui.customView.drawer.NavigationView;

public abstract class BaseHomeActivityBinding extends ViewDataBinding
{

	public BaseHomeActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
		AppBarLayout appBarLayout, LinearLayout buttonLayout, NonSwipeableViewPager viewPager,
		BottomNavigationView bottomNavigation, RelativeLayout contentLayout, DrawerLayout drawerLayout,
		CoordinatorLayout coordinatorLayout, LinearLayout headerLayout, TextView emptyText, ProgressBar progressBar,
		NavigationView navigationView, Button primaryButton, TextView subtitleText, LinearLayout emptyLayout,
		TextView contentMessageText, Button secondaryButton, LinearLayout footerLayout, Toolbar toolbar,
		TextView titleText)
	{
		// ViewDataBinding must be constructed first; the third argument is the number of
		// observable slots a subclass can register.
		super(_bindingComponent, _root, _localFieldCount);
		this.appBarLayout = appBarLayout;
		this.viewPager = viewPager;
		this.containerBottomNav = bottomNavigation;
		this.contentLayout = contentLayout;
		this.drawerLayout = drawerLayout;
		this.coordinatorLayout = coordinatorLayout;
		// Field names differ from the parameter names. The header layout becomes
		// mediaSortingContainer, the empty layout becomes pasteControlContainer and the footer
		// layout becomes shareControlContainer, so callers must use the field names.
		this.mediaSortingContainer = headerLayout;
		this.progressBar = progressBar;
		this.navigationView = navigationView;
		this.primaryButton = primaryButton;
		this.subtitleText = subtitleText;
		this.pasteControlContainer = emptyLayout;
		// The emptyText field holds the view passed as contentMessageText.
		this.emptyText = contentMessageText;
		this.secondaryButton = secondaryButton;
		this.shareControlContainer = footerLayout;
		this.toolbar = toolbar;
	}

	/**
	 * Every field is final and set only in the constructor, so the same view instances serve the
	 * whole life of the binding.
	 */
	public final AppBarLayout appBarLayout;
	public final NonSwipeableViewPager viewPager;
	public final BottomNavigationView containerBottomNav;
	public final RelativeLayout contentLayout;
	public final DrawerLayout drawerLayout;
	public final CoordinatorLayout coordinatorLayout;
	public final LinearLayout mediaSortingContainer;
	public final TextView emptyText;
	public final ProgressBar progressBar;
	public final NavigationView navigationView;
	public final Button primaryButton;
	public final TextView subtitleText;
	public final LinearLayout pasteControlContainer;
	public final Button secondaryButton;
	public final LinearLayout shareControlContainer;
	public final Toolbar toolbar;
}
