/*
 * Kotlin Function1 that switches the bottom navigation to one tab: id 0 opens folders, 1 music, 2
 * gallery and 3 documents. Each case first asks the view's callback and changes nothing unless a
 * callback exists and onOptionSelected returns true. Once accepted, the steps run in a fixed
 * order: highlight the menu item, move the ViewPager to the option's page, notify onTabSelected,
 * then clear any pending badge for that tab. The argument to invoke is ignored, and each id from 0
 * to 3 returns Unit.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.selnobex.pearl.R;
import com.selnobex.tote.ui.customView.BottomNavigationView;
import com.selnobex.tote.ui.customView.BottomTabBadgesController;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class BottomNavTabSelector extends Lambda implements Function1 {
    // Selects which tab this handler opens.
    public final int id;
    /**
     * A BottomNavigationView, cast on every use. Its callback, viewPager and pendingBadgeTabs are
     * read afresh on each call, so values set after construction are used.
     */
    public final Object navigationView;

    /**
     * Arity 1 passed to Lambda matches invoke's single parameter.
     */
    public BottomNavTabSelector(int i, Object obj) {
        super(1);
        this.id = i;
        this.navigationView = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each case ties together a BottomNavigationOption, a badge tab and a menu item id. Adding
        // a tab means adding a case with all three, since the steps are repeated rather than
        // shared.
        switch (this.id) {
            case 0:
                BottomNavigationView.BottomNavigationOption bottomNavigationOption = BottomNavigationView.BottomNavigationOption.FOLDERS;
                // Folders uses the ALL badge tab. It is the only case where the option and tab
                // names differ.
                BottomTabBadgesController.Tab tab = BottomTabBadgesController.Tab.ALL;
                BottomNavigationView.BottomNavigationCallback bottomNavigationCallback = ((BottomNavigationView) this.navigationView).callback;
                // onOptionSelected can veto the switch. A false return, or a null callback, leaves
                // the menu, pager and badges untouched.
                if (bottomNavigationCallback != null && bottomNavigationCallback.onOptionSelected(bottomNavigationOption)) {
                    BottomNavigationView bottomNavigationView = (BottomNavigationView) this.navigationView;
                    bottomNavigationView.selectMenuItem(bottomNavigationView.getMenu(), R.id.action_folders);
                    ViewPager viewPager = ((BottomNavigationView) this.navigationView).viewPager;
                    // A null ViewPager skips only the page change. Menu highlight, tab
                    // notification and badge clearing still run.
                    if (viewPager != null) {
                        // The option's index selects the pager page, and true animates the scroll.
                        viewPager.setCurrentItem(bottomNavigationOption.index, true);
                    }
                    ((BottomNavigationView) this.navigationView).onTabSelected(tab);
                    // updateBadge runs only for tabs marked pending, with null as the badge. The
                    // tab is then removed, so selecting it again skips this step until it is
                    // marked again.
                    if (((BottomNavigationView) this.navigationView).pendingBadgeTabs.contains(tab)) {
                        ((BottomNavigationView) this.navigationView).updateBadge(tab, null);
                        ((BottomNavigationView) this.navigationView).pendingBadgeTabs.remove(tab);
                    }
                }
                return Unit.INSTANCE;
            case 1:
                // Same steps as folders, with the MUSIC option, the MUSIC tab and action_music.
                BottomNavigationView.BottomNavigationOption bottomNavigationOption2 = BottomNavigationView.BottomNavigationOption.MUSIC;
                BottomTabBadgesController.Tab tab2 = BottomTabBadgesController.Tab.MUSIC;
                BottomNavigationView.BottomNavigationCallback bottomNavigationCallback2 = ((BottomNavigationView) this.navigationView).callback;
                if (bottomNavigationCallback2 != null && bottomNavigationCallback2.onOptionSelected(bottomNavigationOption2)) {
                    BottomNavigationView bottomNavigationView2 = (BottomNavigationView) this.navigationView;
                    bottomNavigationView2.selectMenuItem(bottomNavigationView2.getMenu(), R.id.action_music);
                    ViewPager viewPager2 = ((BottomNavigationView) this.navigationView).viewPager;
                    if (viewPager2 != null) {
                        viewPager2.setCurrentItem(bottomNavigationOption2.index, true);
                    }
                    ((BottomNavigationView) this.navigationView).onTabSelected(tab2);
                    if (((BottomNavigationView) this.navigationView).pendingBadgeTabs.contains(tab2)) {
                        ((BottomNavigationView) this.navigationView).updateBadge(tab2, null);
                        ((BottomNavigationView) this.navigationView).pendingBadgeTabs.remove(tab2);
                    }
                }
                return Unit.INSTANCE;
            case 2:
                // Same steps, with the GALLERY option, the GALLERY tab and action_gallery.
                BottomNavigationView.BottomNavigationOption bottomNavigationOption3 = BottomNavigationView.BottomNavigationOption.GALLERY;
                BottomTabBadgesController.Tab tab3 = BottomTabBadgesController.Tab.GALLERY;
                BottomNavigationView.BottomNavigationCallback bottomNavigationCallback3 = ((BottomNavigationView) this.navigationView).callback;
                if (bottomNavigationCallback3 != null && bottomNavigationCallback3.onOptionSelected(bottomNavigationOption3)) {
                    BottomNavigationView bottomNavigationView3 = (BottomNavigationView) this.navigationView;
                    bottomNavigationView3.selectMenuItem(bottomNavigationView3.getMenu(), R.id.action_gallery);
                    ViewPager viewPager3 = ((BottomNavigationView) this.navigationView).viewPager;
                    if (viewPager3 != null) {
                        viewPager3.setCurrentItem(bottomNavigationOption3.index, true);
                    }
                    ((BottomNavigationView) this.navigationView).onTabSelected(tab3);
                    if (((BottomNavigationView) this.navigationView).pendingBadgeTabs.contains(tab3)) {
                        ((BottomNavigationView) this.navigationView).updateBadge(tab3, null);
                        ((BottomNavigationView) this.navigationView).pendingBadgeTabs.remove(tab3);
                    }
                }
                return Unit.INSTANCE;
            case 3:
                // Same steps, with the DOCUMENTS option, the DOCUMENTS tab and action_documents.
                BottomNavigationView.BottomNavigationOption bottomNavigationOption4 = BottomNavigationView.BottomNavigationOption.DOCUMENTS;
                BottomTabBadgesController.Tab tab4 = BottomTabBadgesController.Tab.DOCUMENTS;
                BottomNavigationView.BottomNavigationCallback bottomNavigationCallback4 = ((BottomNavigationView) this.navigationView).callback;
                if (bottomNavigationCallback4 != null && bottomNavigationCallback4.onOptionSelected(bottomNavigationOption4)) {
                    BottomNavigationView bottomNavigationView4 = (BottomNavigationView) this.navigationView;
                    bottomNavigationView4.selectMenuItem(bottomNavigationView4.getMenu(), R.id.action_documents);
                    ViewPager viewPager4 = ((BottomNavigationView) this.navigationView).viewPager;
                    if (viewPager4 != null) {
                        viewPager4.setCurrentItem(bottomNavigationOption4.index, true);
                    }
                    ((BottomNavigationView) this.navigationView).onTabSelected(tab4);
                    if (((BottomNavigationView) this.navigationView).pendingBadgeTabs.contains(tab4)) {
                        ((BottomNavigationView) this.navigationView).updateBadge(tab4, null);
                        ((BottomNavigationView) this.navigationView).pendingBadgeTabs.remove(tab4);
                    }
                }
                return Unit.INSTANCE;
            default:
                // Ids outside 0 to 3 fail with NullPointerException.
                throw null;
        }
    }
}
