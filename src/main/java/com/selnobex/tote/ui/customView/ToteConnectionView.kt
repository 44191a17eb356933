package com.selnobex.tote.ui.customView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil

import app.ui.openwith.DismissClickListener
import app.cache.PrefsUtils
import app.databinding2.ToggleItemBaseBinding
import app.injection.AppComponentHolder

import com.selnobex.pearl.R
import com.selnobex.tote.BaseApplication
import com.selnobex.tote.analytics.telemetry.setOnTelemetryClickListener
import com.selnobex.tote.ui.home.HomeActivity

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

class ToteConnectionView(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    var binding: ToggleItemBaseBinding? = null

    @Inject
    lateinit var prefsUtils: PrefsUtils

    @Inject
    lateinit var eventBus: EventBus

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_tote_connection,
            this,
            true
        )
        AppComponentHolder.component?.injectConnectionView(this)
        // Hidden until showConnecting or a non-empty DevicesFound makes it visible.
        binding?.root?.visibility = GONE
        binding?.setLoading(false)
        // The error text takes the device name once, at construction, and is not refreshed later.
        binding?.contentLayout!!.findViewById<AppCompatTextView>(R.id.connecting_tote_error)!!.text =
            String.format(context.getString(R.string.connecting_to_tote_error), prefsUtils.deviceName)
    }

    fun hideConnecting() {
        binding?.root?.visibility = GONE
        binding?.setLoading(false)
    }

    /**
     * The footer becomes INVISIBLE rather than GONE, so the DevicesFound check on footer
     * visibility sees it as not shown and will draw the connected state.
     */
    fun showConnecting() {
        binding?.also {
            it.setLoading(false)
            it.root?.visibility = VISIBLE
            it.progressBar?.visibility = VISIBLE
            it.titleText?.also { title ->
                title.text =
                    String.format(context.getString(R.string.connecting_to_tote), prefsUtils.deviceName)
            }
            it.footerLayout?.visibility = INVISIBLE
        }
    }

    fun showToast(message: String) {
        // Blank messages are dropped, so no empty toast appears.
        if (message.isBlank()) return
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered while attached to the window; unregistered when detached from the window.
        eventBus.register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Any Throwable from unregistering is swallowed, so detaching never fails here.
        try {
            eventBus.unregister(this)
        } catch (e: Throwable) {
            // errors while unregistering are ignored
        }
    }

    /**
     * MAIN thread mode lets the handler change views directly.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onRecevingDeviceRelatedEvent(event: BaseApplication.DeviceEvent2) {
        when (event) {
            is BaseApplication.DeviceEvent2.Disconnected -> {
                binding?.root?.visibility = GONE
                HomeActivity.connectionInProgress = false
            }

            is BaseApplication.DeviceEvent2.Failed -> {
                binding?.root?.visibility = GONE
                binding?.setLoading(true)
                // Falls back to a generic reconnect message when the error has no message.
                val message = event.error.message ?: resources.getString(R.string.message_reconnect_device)
                showToast(message)
                HomeActivity.connectionInProgress = false
            }

            is BaseApplication.DeviceEvent2.DevicesFound -> {
                when {
                    event.devices.isNotEmpty() -> {
                        if (binding?.footerLayout?.visibility == VISIBLE) return
                        binding?.root?.visibility = VISIBLE
                        binding?.setLoading(false)
                        binding?.progressBar?.visibility = INVISIBLE
                        binding?.let {
                            it.titleText?.also {
                                it.text = String.format(
                                    context.getString(R.string.label_my_tote_connected),
                                    prefsUtils.deviceName
                                )
                            }
                        }
                        binding?.footerLayout?.visibility = VISIBLE
                        binding?.footerLayout?.apply {
                            // The dismiss listener is attached again on every qualifying event and
                            // replaces the previous one.
                            findViewById<AppCompatTextView>(R.id.tvDismiss)?.setOnTelemetryClickListener(
                                "tote_connection_view_dismiss_clicked", DismissClickListener(this@ToteConnectionView)
                            )
                        }
                    }

                    else -> {
                        // An empty device list only sets loading and shows a toast, and leaves the
                        // banner's visibility as it was.
                        binding?.setLoading(true)
                        showToast(resources.getString(R.string.message_device_not_found))
                    }
                }
                HomeActivity.connectionInProgress = false
            }

            is BaseApplication.DeviceEvent2.DeviceConnectedEvent -> {
                when {
                    // The banner is hidden only when some devices were disconnected; otherwise
                    // only the flag changes.
                    event.disconnectedDevices.isNotEmpty() -> {
                        binding?.root?.visibility = GONE
                        binding?.setLoading(false)
                    }
                }
                HomeActivity.connectionInProgress = false
            }

            is BaseApplication.DeviceEvent2.ConnectingState -> {
                when {
                    // The enabled branch leaves HomeActivity.connectionInProgress untouched.
                    event.enabled -> {
                        showConnecting()
                    }

                    else -> {
                        binding?.root?.visibility = GONE
                        HomeActivity.connectionInProgress = false
                    }
                }
            }

            is BaseApplication.DeviceEvent2.DeviceDisconnectedEvent -> {
                hideConnecting()
                HomeActivity.connectionInProgress = false
            }
        }
    }

    companion object
}
