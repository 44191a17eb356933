/*
 * Adapts the platform's checked-change callback to Listener by adding the fixed sourceId given at
 * construction, so one Listener can serve many views and tell them apart by id.
 */
package com.selnobex.tote.generated.callback;

import android.widget.CompoundButton;

/**
 * What the data-binding compiler would generate for this app: a checked-change listener that hands the change,
 * with the id of the view's binding expression, to its binding.
 */
public final class OnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final Listener mListener;
    final int mSourceId;

    public OnCheckedChangeListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCheckedChanged(CompoundButton callbackArg_0, boolean callbackArg_1) {
        // Nothing is checked or stored; each change is forwarded at once.
        mListener.onCheckedChanged(mSourceId, callbackArg_0, callbackArg_1);
    }

    public interface Listener {
        void onCheckedChanged(int sourceId, CompoundButton callbackArg_0, boolean callbackArg_1);
    }
}
