/*
 * Lists the available themes and applies the chosen one as the app-wide night mode. In onCreate it
 * fetches themes from the viewModel and passes the result to ThemeListConsumer, or any error to
 * ThemeErrorConsumer. The subscription is held in a CompositeDisposable that is cleared on
 * destroy. Row clicks go to the viewModel through ThemeItemClickFunction. setThemeMode and
 * showCannotChangeThemeDialog are the view entry points for applying a mode or showing a blocking
 * notice.
 */
package com.selnobex.tote.ui.settings.theme

import android.os.Bundle
import android.view.MenuItem
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding2.ListToolbarBinding
import app.ext.addDisposable
import app.ext.ioToMainSingle
import app.settings.theme.ThemeAdapter
import app.settings.theme.ThemeErrorConsumer
import app.settings.theme.ThemeItemClickFunction
import app.settings.theme.ThemeListConsumer
import app.settings.theme.ThemeSettingsPresenter
import com.selnobex.pearl.R
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.ui.customView.ConfirmationDialog
import com.selnobex.tote.utils.file.FileUtils
import androidx.appcompat.app.AppCompatDelegate
import io.reactivex.disposables.CompositeDisposable

class ThemeSettingsActivity : BaseActivity<ListToolbarBinding, ThemeSettingsView, ThemeSettingsPresenter>(),
    ThemeSettingsView,
    ConfirmationDialog.ConfirmationDialogContract {
    /**
     * Holds the theme fetch subscription so that onDestroy can cancel it if it is still running.
     */
    private val disposables = CompositeDisposable()
    /**
     * Because the adapter is lazy, it and its click function are built on first use in onCreate,
     * after super.onCreate has run.
     */
    val adapter: ThemeAdapter by lazy { ThemeAdapter(ThemeItemClickFunction(viewModel)) }

    override fun getLayoutId(): Int = R.layout.activity_theme_settings

    override fun injectDependencies(component: ActivityComponent) =
        component.injectThemeSettings(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setTitle(getString(R.string.settings_theme))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        binding.list.layoutManager = LinearLayoutManager(this, LinearLayout.VERTICAL, false)
        binding.list.adapter = adapter
        disposables.addDisposable(viewModel.fetchThemes()
            .ioToMainSingle()
            .subscribe(ThemeListConsumer(this), ThemeErrorConsumer))
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes the pending fetch but leaves the container usable.
        disposables.clear()
    }

    override fun onDismissed() {
    }

    override fun onConfirm(entry: FileUtils.FileEntry?, position: Int, code: Int) {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar Up arrow closes the screen.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun setThemeMode(themeMode: Int) {
        // Night mode values: 1 = never, 2 = always, -1 = follow the system
        val nightMode: Int = when (themeMode) {
            0 -> 1
            1 -> 2
            else -> -1
        }
        // The mode is saved under "darkTheme" before it is applied, so the stored value matches
        // the active mode. apply writes asynchronously.
        viewModel.prefs.prefs.edit().putInt("darkTheme", nightMode).apply()
        // Changing the default night mode makes AppCompat recreate started activities so they use
        // the new mode.
        AppCompatDelegate.setDefaultNightMode(nightMode)
        adapter.apply {
            themes = themes
            // The selected row index is the raw themeMode, so each list position must equal its
            // theme code. notifyDataSetChanged then redraws every row to show the new selection.
            selectedPosition = themeMode
        }.notifyDataSetChanged()
    }

    override fun showCannotChangeThemeDialog() {
        // Request code 0 with no negative action. Because the dialog is not cancelable, the user
        // can only close it with OK.
        val dialog = ConfirmationDialog.newInstance(
            0,
            title = getString(R.string.title_tasks_are_in_progress),
            message = getString(R.string.message_theme_change_will_cancel_tasks),
            primaryAction = getString(android.R.string.ok),
            actionColor = R.color.turtle_green,
            showNegativeAction = false)
        dialog.isCancelable = false
        dialog.show(supportFragmentManager, "CanNotChangeTheme")
    }
}
