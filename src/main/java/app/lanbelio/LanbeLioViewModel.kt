package app.lanbelio

import androidx.lifecycle.MutableLiveData
import app.cache.PrefsUtils
import app.databinding.MagicCodeFeatureUnlocker
import app.ui.base.BaseViewModel
import com.selnobex.tote.MagicFeatures
import com.selnobex.tote.ui.lanbelio.UnlockFeatureMvvmView
import javax.inject.Inject

class LanbeLioViewModel @Inject constructor(private val prefsUtils: PrefsUtils) : BaseViewModel<UnlockFeatureMvvmView>() {

    @Inject
    lateinit var magicCodeFeatureUnlocker: MagicCodeFeatureUnlocker
    val magicFeatures = MutableLiveData<List<MagicFeatures>>()

    fun update() {
        // Keeps only features whose pref, keyed by descriptor.toString(), is stored false; a missing
        // key defaults to true, so that feature is left out.
        magicFeatures.setValue(MagicFeatures.values().filter {
            !prefsUtils.prefs.getBoolean(it.descriptor.toString(), true)
        })
    }
}
