// Stand-in for Lingver (com.yariksoffice:lingver, not served by any registry): holds the app's chosen locale,
// keeps it across starts and applies it to the app's resources.
package com.yariksoffice.lingver;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class Lingver {
    private static final Lingver INSTANCE = new Lingver();
    private static final String PREFS = "lingver_stand_in";
    private static final String KEY_LANGUAGE_TAG = "language_tag";

    private Locale locale = Locale.getDefault();

    private Lingver() {
    }

    /**
     * Unlike Lingver, a second call here, or getInstance before any call, does not throw, and no
     * lifecycle or configuration callbacks are registered to keep activities in the locale.
     */
    public static Lingver init(Application application, Locale defaultLocale) {
        String stored = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LANGUAGE_TAG, null);
        INSTANCE.apply(application, stored == null ? defaultLocale : Locale.forLanguageTag(stored));
        return INSTANCE;
    }

    public static Lingver getInstance() {
        return INSTANCE;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Context context, Locale locale) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString(KEY_LANGUAGE_TAG, locale.toLanguageTag()).apply();
        apply(context, locale);
    }

    private void apply(Context context, Locale locale) {
        this.locale = locale;
        Locale.setDefault(locale);
        Resources resources = context.getApplicationContext().getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
