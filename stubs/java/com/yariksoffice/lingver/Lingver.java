// Stand-in for Lingver (com.yariksoffice:lingver, not served by any registry): holds the app's chosen locale.
package com.yariksoffice.lingver;

import android.app.Application;

import java.util.Locale;

public class Lingver {
    private static final Lingver INSTANCE = new Lingver();

    private Locale locale = Locale.getDefault();

    private Lingver() {
    }

    public static Lingver init(Application application, Locale defaultLocale) {
        INSTANCE.locale = defaultLocale;
        Locale.setDefault(defaultLocale);
        return INSTANCE;
    }

    public static Lingver getInstance() {
        return INSTANCE;
    }

    public Locale getLocale() {
        return locale;
    }
}
