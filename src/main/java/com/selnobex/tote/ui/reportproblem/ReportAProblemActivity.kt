/*
 * Lets the user report a problem either by e-mail or by opening a support web page. onCreate sets
 * up the toolbar and wires two buttons through telemetry-tagged click listeners, one of which
 * calls sendProblemEmail. That method builds a SENDTO intent with a subject and a formatted body,
 * and attaches the feedback report file through FileProvider only when the file has content. The
 * body gets extra version lines from the presenter held in viewModel. The intent starts only if
 * some activity resolves it; otherwise a toast asks for a mail client.
 */
package com.selnobex.tote.ui.reportproblem

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.core.content.FileProvider
import app.ext.openAsWebUrl
import app.databinding2.ReportProblemBinding
import app.reportproblem.ReportAProblemPresenter
import com.selnobex.pearl.R
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.analytics.telemetry.setOnTelemetryClickListener
import com.selnobex.tote.injection.component.ActivityComponent
import com.selnobex.tote.ui.base.BaseActivity
import com.selnobex.tote.utils.file.FileUtils

/**
 * The activity gives user ability to report problem
 */

class ReportAProblemActivity : BaseActivity<ReportProblemBinding, ReportAProblemView, ReportAProblemPresenter>(), ReportAProblemView {

    override fun getLayoutId(): Int = R.layout.activity_report_problem

    override fun injectDependencies(component: ActivityComponent) {
        // Hands this activity to the component so its dependencies get filled in.
        component.injectReportProblem(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(binding.toolbar)
        // Shows the up arrow, whose press arrives as android.R.id.home in onOptionsItemSelected.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        binding.secondaryButton.setOnTelemetryClickListener("report_problem_activity_report_problem_button_clicked") {
            sendProblemEmail()
        }

        binding.primaryButton.setOnTelemetryClickListener("report_problem_activity_customer_support_button_clicked") {
            "https://www.vendor.example/support/mobile-touch-compatibility".openAsWebUrl(this@ReportAProblemActivity)
        }
    }

    private fun sendProblemEmail() {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:support@vendor.example")
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.report_problem_subject) +
                    "01.00.26.01")
        }

        // Add feedback file
        val file = FileUtils.getFeedbackReportFile(this)
        // The URI is built even for an empty file but only attached and granted when the file has
        // content; the authority must match a declared FileProvider or getUriForFile throws.
        val uri = FileProvider.getUriForFile(this,
            "com.selnobex.pearl",
            file)
        if (file.length() > 0) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
        }

        // The "###L" placeholder in the body template is replaced by the getting started link
        val emailBodyTemplate = getString(R.string.report_problem_email_body)
            .replace("###L", "https://www.vendor.example/support/software/mobile-touch/#getting_started")

        // String.format throws if the template has more format specifiers than the two arguments
        // given.
        val emailBody = String.format(emailBodyTemplate,
            viewModel.getDeviceModel(),
            viewModel.getDeviceModel())

        val emailBodyForAppending = StringBuilder(emailBody)

        // Bridge and MCU versions are appended only when the external drive manager reports a
        // connection, and only when the presenter returns a non-blank value.
        if ((application as BaseApplication).externalDriveManager.isDeviceManagerInitialized) {
            if (viewModel.getJMicronVersion().isNotBlank()) {
                emailBodyForAppending.append("\n")
                emailBodyForAppending.append("JMicron version: ${viewModel.getJMicronVersion()}")
            }
            if (viewModel.getMcuVersion().isNotBlank()) {
                emailBodyForAppending.append("\n")
                emailBodyForAppending.append("Mcu version: ${viewModel.getMcuVersion()}")
            }
        }
        // The trailing newline is added whether or not any version line was appended.
        emailBodyForAppending.append("\n")
        intent.putExtra(Intent.EXTRA_TEXT, emailBodyForAppending.toString())

        if (intent.resolveActivity(packageManager) != null) {
            if (file.length() > 0) {
                // Grants read access to every app that could handle the intent, on top of the flag
                // set earlier, so whichever app the user picks can open the attachment.
                val resInfoList: List<ResolveInfo> = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                for (resolveInfo in resInfoList) {
                    val packageName = resolveInfo.activityInfo.packageName
                    grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }
            }
            startActivity(intent)
        } else {
            val message = getString(R.string.message_install_mail_client)
            // A blank resource string shows no toast at all.
            if (!message.isBlank()) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up navigation just finishes this activity; all other items fall through to the base
            // handling.
            android.R.id.home -> {
                finish()
                true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }
}
