/*
 * Persists UserManuals as Gson JSON in preferences under one key, and loads them back as a Single
 * that reads only on subscription, falling back to a bundled raw resource.
 */
package app.manuals.repo

import android.content.Context
import app.cache.PrefsUtils
import app.manuals.repo.dto.UserManuals
import com.google.gson.Gson
import com.selnobex.pearl.R
import com.selnobex.tote.manuals.data.IManualLocalSource
import io.reactivex.Single

class PrefsManualLocalSource(private val prefsUtils: PrefsUtils, private val context: Context) :
    IManualLocalSource {

    override fun saveManual(manuals: UserManuals) {
        val str = Gson().toJson(manuals)
        prefsUtils.prefs.edit().putString("PREFS_MANUALS", str).apply()
    }

    override fun loadManual(): Single<UserManuals> = Single.fromCallable {
        prefsUtils.prefs.getString("PREFS_MANUALS", "")!!
    }.map {
        val string = prefsUtils.prefs.getString("PREFS_MANUALS", "")!!
        // A missing key reads as the empty default, so a first load parses the bundled R.raw.um;
        // use closes both the stream and the reader.
        if (string.isEmpty()) {
            context.resources.openRawResource(R.raw.um).use { input ->
                input.bufferedReader().use { reader -> Gson().fromJson(reader, UserManuals::class.java) }
            }
        } else {
            Gson().fromJson(it, UserManuals::class.java)
        }
    }
}
