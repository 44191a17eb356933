// Stand-in for FancyShowCaseView 1.3.x (me.toptas.fancyshowcase, not served by any registry): listener for a dismissed or skipped show case.
package me.toptas.fancyshowcase.listener;

public interface DismissListener {
    void onDismiss(String id);

    /**
     * This stub's FancyShowCaseView never calls this, as it has no showOnce; the library calls it
     * for a show case that was already shown once.
     */
    void onSkipped(String id);
}
