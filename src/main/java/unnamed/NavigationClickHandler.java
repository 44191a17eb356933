package unnamed;

import android.view.View;

import com.selnobex.tote.ui.customView.drawer.NavigationView;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

/**
 * Drawer item handler; id 0 reports an SD card choice and id 1 a save-to-storage choice.
 */
public final class NavigationClickHandler extends Lambda<Unit> implements Function1<View, Unit> {
    // Selects which of the merged handlers runs.
    public final int id;
    public final Object navigationView;

    public NavigationClickHandler(int i, Object obj) {
        super(1);
        this.id = i;
        this.navigationView = obj;
    }

    @Override
    public final Unit invoke(View view) {
        int i = this.id;
        if (i != 0) {
            if (i == 1) {
                NavigationView navigationView = (NavigationView) this.navigationView;
                // While the view is disabled, clicks are dropped and still return Unit.
                if (navigationView.enabled) {
                    NavigationView.NavigationItemClickedListener navigationItemClickedListener = navigationView.itemClickedListener;
                    if (navigationItemClickedListener != null) {
                        navigationItemClickedListener.onSaveToStorageSelected();
                    }
                }
                return Unit.INSTANCE;
            }
            // Any id other than 0 or 1 throws.
            throw null;
        }
        // The listener is optional; if it is missing, the click does nothing.
        NavigationView navigationView2 = (NavigationView) this.navigationView;
        if (navigationView2.enabled) {
            NavigationView.NavigationItemClickedListener navigationItemClickedListener2 = navigationView2.itemClickedListener;
            if (navigationItemClickedListener2 != null) {
                navigationItemClickedListener2.onSdCardSelected();
            }
        }
        return Unit.INSTANCE;
    }
}
