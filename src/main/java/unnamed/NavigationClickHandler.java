/*
 * Kotlin Function1 that a NavigationView calls with the clicked View. Id 0 reports an SD card
 * choice and id 1 a save-to-storage choice to the view's item-clicked listener. Both branches do
 * nothing while the view's enabled flag is false or no listener is set, and both return Unit. The
 * View argument is never read.
 */
package unnamed;

import android.view.View;

import com.selnobex.tote.ui.customView.drawer.NavigationView;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class NavigationClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
    // Selects which of the merged handlers runs.
    public final int id;
    public final Object navigationView;

    public NavigationClickHandler(int id, Object navigationView) {
        // Arity 1 passed to Lambda matches the single parameter of invoke.
        super(1);
        this.id = id;
        this.navigationView = navigationView;
    }

    @Override
    public final Unit invoke(View view) {
        int handlerId = this.id;
        if (handlerId != 0) {
            if (handlerId == 1) {
                NavigationView navigationView = (NavigationView) this.navigationView;
                // The enabled flag is checked on each call, so toggling it later changes the
                // behaviour of an existing handler.
                if (navigationView.enabled) {
                    NavigationView.NavigationItemClickedListener navigationItemClickedListener = navigationView.itemClickedListener;
                    if (navigationItemClickedListener != null) {
                        navigationItemClickedListener.onSaveToStorageSelected();
                    }
                }
                return Unit.INSTANCE;
            }
            // Ids other than 0 and 1 fail with NullPointerException.
            throw null;
        }
        NavigationView navigationView = (NavigationView) this.navigationView;
        if (navigationView.enabled) {
            NavigationView.NavigationItemClickedListener navigationItemClickedListener = navigationView.itemClickedListener;
            if (navigationItemClickedListener != null) {
                navigationItemClickedListener.onSdCardSelected();
            }
        }
        return Unit.INSTANCE;
    }
}
