/*
 * Holds the tab layout, toolbar and view pager of a tabbed screen. Subclasses such as
 * AnalyzeActivityLayoutBinding pass their mapped views to this one constructor, and callers reach
 * the views by field.
 */
package app.databinding2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabsBaseBinding
  extends ViewDataBinding
{
  public final TabLayout tabLayout;
  public final Toolbar toolbar;
  public final ViewPager viewPager;
  
  public TabsBaseBinding(Object bindingComponent, View root, int localFieldCount, TabLayout tabLayout, Toolbar toolbar, ViewPager viewPager)
  {
    super(bindingComponent, root, localFieldCount);
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }
}
