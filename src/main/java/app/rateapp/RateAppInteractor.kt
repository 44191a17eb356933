/*
 * Decides when to ask the user for an app rating. onRatingAction counts actions in shared
 * preferences; once the count reaches 20 and rating is not marked finished, it emits true on
 * ratingSubject for subscribers. markRatingFinished stops further requests. Construction resets
 * the state when the stored rated version differs from the one markRatingFinished writes.
 */
package app.rateapp

import app.cache.PrefsUtils
import app.update.repository.local.AppStoreSource
import com.selnobex.tote.update.data.local.model.AppStore
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject

class RateAppInteractor @Inject
constructor(private val prefUtils: PrefsUtils, private val appInstallSource: AppStoreSource) {
    val ratingSubject: PublishSubject<Boolean>

    init {
        ratingSubject = PublishSubject.create<Boolean>()
        // -1 means no rated version was ever stored, so in that case the state is left alone.
        val lastRatedVersion = prefUtils.prefs.getInt(PREFS_KEY_RATE_APP_RATED_VERSION, -1)
        if (lastRatedVersion != -1 && lastRatedVersion != 10026010) {
            resetRatingState()
        }
    }

    fun getAppStore(): AppStore {
        return appInstallSource.detectAppStore()
    }

    fun onRatingAction() {
        // Actions count only when the install store is known, rating is unfinished and the counter
        // is below 20, so the count stops at 20.
        if (appInstallSource.detectAppStore() != AppStore.UNKNOWN &&
                !prefUtils.prefs.getBoolean(PREFS_KEY_RATE_APP_FINISHED, false) &&
                prefUtils.rateAppActionCounter < RATING_ACTION_NUMBER
        ) {
            var count = prefUtils.rateAppActionCounter
            count++
            prefUtils.prefs.edit().putInt(PREFS_KEY_RATE_APP_ACTION_COUNTER, count).apply()
        }
        // Once the threshold is reached, every later action emits again until markRatingFinished
        // is called; after 19 actions, the twentieth one emits.
        if (shouldRequestRating()) {
            ratingSubject.onNext(true)
        }
    }

    fun resetRatingState() {
        prefUtils.prefs.edit().putInt(PREFS_KEY_RATE_APP_ACTION_COUNTER, 0).apply()
        prefUtils.prefs.edit().putBoolean(PREFS_KEY_RATE_APP_FINISHED, false).apply()
    }

    fun markRatingFinished() {
        prefUtils.prefs.edit().putInt(PREFS_KEY_RATE_APP_RATED_VERSION, 10026010).apply()
        prefUtils.prefs.edit().putBoolean(PREFS_KEY_RATE_APP_FINISHED, true).apply()
    }

    fun shouldRequestRating(): Boolean {
        return !prefUtils.prefs.getBoolean(PREFS_KEY_RATE_APP_FINISHED, false) && prefUtils.rateAppActionCounter >= RATING_ACTION_NUMBER
    }

    companion object {
        private val RATING_ACTION_NUMBER = 20
        private val PREFS_KEY_RATE_APP_FINISHED = "PREFS_KEY_RATE_APP_FINISHED"
        private val PREFS_KEY_RATE_APP_ACTION_COUNTER = "PREFS_KEY_RATE_APP_ACTION_COUNTER"
        private val PREFS_KEY_RATE_APP_RATED_VERSION = "PREFS_KEY_RATE_APP_RATED_VERSION"
    }
}
