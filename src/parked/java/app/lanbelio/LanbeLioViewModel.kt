package app.lanbelio

import androidx.lifecycle.MutableLiveData
import app.cache.PrefsUtils
import app.databinding.MagicCodeFeatureUnlocker
import app.ui.base.BaseViewModel
import com.selnobex.tote.MagicFeatures
import com.selnobex.tote.ui.lanbelio.UnlockFeatureMvvmView

class LanbeLioViewModel(private val prefsUtils: PrefsUtils) : BaseViewModel<UnlockFeatureMvvmView>() {

    var disposable: MagicCodeFeatureUnlocker? = null
    val lockedFeatures = MutableLiveData<List<MagicFeatures>>()

    fun loadLockedFeatures() {
        // Keeps only features whose pref, keyed by value.toString(), is stored false; a missing
        // key defaults to true, so that feature is left out.
        lockedFeatures.setValue(MagicFeatures.values().filter {
            !prefsUtils.prefs.getBoolean(it.value.toString(), true)
        })
    }
}
