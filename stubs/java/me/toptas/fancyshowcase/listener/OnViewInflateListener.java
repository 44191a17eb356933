// Stand-in for FancyShowCaseView 1.3.x (me.toptas.fancyshowcase, not served by any registry): listener for the inflated custom view.
package me.toptas.fancyshowcase.listener;

import android.view.View;

public interface OnViewInflateListener {
    void onViewInflated(View view);
}
