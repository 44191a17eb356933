/*
 * Lists the app's languages and switches the app's language when one is picked. onCreate loads the
 * locale list through a Single built from LocaleListLoader and passes the result to
 * LanguageListConsumer, with errors going to LocaleInitErrorConsumer. A pick is refused with a
 * dialog while the file operation queue holds any operation. Otherwise the choice is stored in
 * LanguageAdapter's shared selection and, through the view model, in preferences, and the app
 * restarts from WelcomeActivity in a fresh task.
 */
package com.selnobex.tote.ui.settings.language

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import app.ext.ioToMainSingle
import app.cache.PrefsUtils
import app.databinding2.LanguageChangeBinding
import app.settings.language.LanguageItem
import app.settings.language.LanguageListConsumer
import app.settings.language.LanguagePresenter
import app.settings.language.LocaleInitErrorConsumer
import app.settings.language.LocaleListLoader
import com.selnobex.pearl.R
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.customView.ConfirmationDialog
import com.selnobex.tote.ui.welcome.WelcomeActivity
import com.selnobex.tote.utils.file.FileOperationQueue
import com.selnobex.tote.utils.file.FileUtils
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class LanguageActivity : BaseActivity<LanguageChangeBinding, LanguageView, LanguagePresenter>(), LanguageView,
    LanguageAdapter.LanguageItemOnClickListener, ConfirmationDialog.ConfirmationDialogContract {

    @Inject
    lateinit var languageRepository: PrefsUtils

    @Inject
    lateinit var fileOperationQueue: FileOperationQueue

    private val disposables = CompositeDisposable()

    /**
     * Lazy, so the adapter is first built when onCreate attaches it, with this activity as its
     * click listener.
     */
    val adapter by lazy {
        LanguageAdapter(this)
    }

    override fun getLayoutId() = R.layout.activity_language

    override fun injectDependencies(component: ActivityComponent) {
        component.injectLanguage(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        binding.languageList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.languageList.adapter = adapter

        val single = Single.create(LocaleListLoader(viewModel))
        // The disposable is kept so onDestroy can drop the subscription, and a result that arrives
        // after the screen closes is not delivered to it.
        disposables.add(single.ioToMainSingle().subscribe(LanguageListConsumer(this), LocaleInitErrorConsumer))
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    override fun onLanguageSelected(languageItem: LanguageItem, position: Int) {
        // Changing language restarts the app, so it is blocked while the queue holds any
        // operation. The dialog has only an OK button and cannot be dismissed by back or by
        // tapping outside. Returning here leaves the current language unchanged.
        if (fileOperationQueue.getAllOperations().isNotEmpty()) {
            // onConfirm and onDismissed do nothing in this activity, so closing this dialog has no
            // further effect.
            val dialog = ConfirmationDialog.newInstance(
                0,
                getString(R.string.title_tasks_are_in_progress),
                getString(R.string.message_language_change_will_cancel_tasks),
                getString(android.R.string.ok),
                actionColor = R.color.turtle_green,
                showNegativeAction = false
            )
            dialog.isCancelable = false
            dialog.show(supportFragmentManager, "CanNotChangeLanguage")
            return
        }
        // Written to the adapter's companion, which outlives this activity within the process, so
        // the rebuilt screens still show this row as selected.
        LanguageAdapter.selectedPosition = position
        viewModel.setLanguageToPref(this, languageItem.locale)

        val intent = Intent(this, WelcomeActivity::class.java)
        // NEW_TASK with CLEAR_TASK removes every existing activity in the task, so all screens are
        // rebuilt under the new locale, starting from WelcomeActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    override fun onConfirm(fileEntry: FileUtils.FileEntry?, requestCode: Int, resultCode: Int) {
        // do nothing
    }

    override fun onDismissed() {
        // do nothing
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    companion object
}
