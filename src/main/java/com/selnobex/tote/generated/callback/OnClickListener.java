/*
 * Adapts View's click callback to Listener by adding the fixed sourceId given at construction, so
 * one Listener can serve many views.
 */
package com.selnobex.tote.generated.callback;

import android.view.View;

/**
 * What the data-binding compiler would generate for this app: a click listener that hands the click, with the
 * id of the view's binding expression, to its binding.
 */
public final class OnClickListener implements View.OnClickListener {
    final Listener mListener;
    final int mSourceId;

    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        // Each click is forwarded at once, with the same id every time.
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface Listener {
        void onClick(int sourceId, View callbackArg_0);
    }
}
