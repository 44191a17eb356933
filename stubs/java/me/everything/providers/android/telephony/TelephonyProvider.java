// Stand-in for me.everything providers-android (me.everything:providers-android, not served by any registry): reader of the telephony provider.
package me.everything.providers.android.telephony;

import android.content.Context;

import me.everything.providers.core.AbstractProvider;

/**
 * This stub has no getSms(Filter) or the other readers of providers-android's TelephonyProvider;
 * rows come only through getContentTableData.
 */
public class TelephonyProvider extends AbstractProvider {
    public TelephonyProvider(Context context) {
        super(context);
    }
}
