// Stand-in for me.everything providers-android (me.everything:providers-android, not served by any registry): reader of the contacts provider.
package me.everything.providers.android.contacts;

import android.content.Context;

import me.everything.providers.core.AbstractProvider;

/**
 * This stub has no getContacts(), through which providers-android's ContactsProvider returns its
 * rows; rows come only through getContentTableData.
 */
public class ContactsProvider extends AbstractProvider {
    public ContactsProvider(Context context) {
        super(context);
    }
}
