/*
 * A custom row view for one backup category, built on an inflated data-binding layout with a
 * checkbox, labels, a type icon and buttons. bindItem fills the row and attaches click and check
 * listeners that receive the row plus the bind arguments. updateStatus and setLastBackup then
 * switch between a progress line (pathText) and a last-backup date line (dateText), and
 * setProgressText decides which of the two shows. Enabling and activation are overridden so the
 * checkbox follows enabling only, while activation enables the rest of the row; applyState,
 * resetState and setLastBackup set both flags together.
 */
package com.selnobex.tote.ui.backup

import android.content.res.ColorStateList
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.RotateAnimation
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.backup.handlers.CategoryCheckChangeListener
import app.backup.handlers.CategoryViewClickListener
import app.backup.handlers.CategoryViewOpenListener
import app.databinding2.FileItemBinding
import app.ext.getAttrColor
import app.ext.setEnabledWithChildren
import app.ext.setVisible
import com.selnobex.pearl.R
import com.selnobex.tote.utils.backup.BackupStatusForContent
import com.selnobex.tote.utils.file.FileUtils
import com.tbruyelle.rxpermissions2.RxPermissions

class BackupCategoryView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Null until init inflates the layout, so every access goes through safe calls.
     */
    var binding: FileItemBinding? = null

    /**
     * One full turn about the view's centre (pivot 0.5, 0.5 relative to itself), 1000 ms per turn,
     * repeating indefinitely; it runs on the type icon only while updateStatus is in its third
     * case.
     */
    private val spinAnimation: RotateAnimation
    var checkedListener: CompoundButton.OnCheckedChangeListener? = null
        private set
    var callbacks: Callbacks? = null
        private set
    /**
     * Starts as turtle_green and is replaced on every setChecked call; it is used only to tint the
     * checkbox.
     */
    private var tintColorRes = R.color.turtle_green

    init {
        spinAnimation = RotateAnimation(
            0f,
            360f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f
        )
        spinAnimation.repeatMode = RotateAnimation.INFINITE
        spinAnimation.duration = 1000
        spinAnimation.repeatCount = RotateAnimation.INFINITE
        // The layout is inflated before isActivated is set on the next line, so the setActivated
        // override already reaches rowLayout and checkbox.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_backup_item, this, true)
        isActivated = true
        // A click on the count text goes to a CategoryViewOpenListener that holds this row.
        binding?.countText?.setOnClickListener(CategoryViewOpenListener(this))
    }

    /**
     * Reads false when the binding is null.
     */
    val isChecked: Boolean
        get() = binding?.checkbox?.isChecked  ?: false

    fun resetState() {
        isEnabled = true
        isActivated = true
    }

    /**
     * Resets the row to a neutral look first (secondary text colour, icon stopped and hidden,
     * checkbox disabled), then branches on the status's ordinal: 0 shows the queued message, 1
     * shows the last-backup date, 2 shows the in-progress message in the accent colour with the
     * spinning icon, and any other ordinal hides the progress line and shows the date line.
     */
    fun updateStatus(status: BackupStatusForContent, lastBackupTime: Long) {
        val context = context
        binding?.pathText?.setTextColor(context.getAttrColor(android.R.attr.textColorSecondary))
        binding?.typeIcon?.clearAnimation()
        binding?.typeIcon?.visibility = INVISIBLE
        binding?.checkbox?.isEnabled = false
        when (status.ordinal) {
            0 -> {
                val context2 = context
                val text = context2.getString(R.string.message_backup_in_queue)
                setProgressText(text)
            }
            1 -> {
                // A time of 0 makes dateText INVISIBLE, so it keeps its space, and pathText keeps
                // whatever text it had.
                if (lastBackupTime == 0L) {
                    binding?.dateText?.visibility = INVISIBLE
                } else {
                    val resources = resources
                    val label = resources.getString(R.string.last_backup)
                    // The formatted date goes through setProgressText, so it lands in pathText,
                    // not dateText.
                    val text = FileUtils.formatLabelWithDate(label, lastBackupTime)
                    setProgressText(text)
                }
            }
            2 -> {
                binding?.pathText?.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                val context2 = context
                val text = context2.getString(R.string.message_backup_in_progress)
                setProgressText(text)
                binding?.typeIcon?.visibility = VISIBLE
                binding?.typeIcon?.startAnimation(spinAnimation)
            }
            else -> {
                binding?.pathText?.visibility = GONE
                binding?.dateText?.visibility = VISIBLE
            }
        }
    }

    fun setCallbacks(callbacks: Callbacks) {
        this.callbacks = callbacks
    }

    /**
     * The tint is chosen on every call: true gives blue, false (the default) gives colorAccent, so
     * a call without the flag drops an earlier blue tint.
     */
    fun setChecked(checked: Boolean, isBlueTint: Boolean = false) {
        binding?.checkbox?.isChecked = checked
        tintColorRes = if (isBlueTint) R.color.blue else R.color.colorAccent
        binding?.checkbox?.setButtonTintList(ColorStateList.valueOf(ContextCompat.getColor(context, tintColorRes)))
    }

    fun showLastBackup(timestamp: Long) {
        val resources = resources
        val label = resources.getString(R.string.last_backup)
        binding?.dateText?.text = FileUtils.formatLabelWithDate(label, timestamp)
    }

    /**
     * Disabling the row also disables the checkbox through the setEnabled override; activation is
     * set through super, which skips the override below, so the checkbox stays disabled while the
     * row's children follow checked.
     */
    fun applyState(checked: Boolean, isBlueTint: Boolean = false) {
        setChecked(checked, isBlueTint)
        isEnabled = false
        super.setActivated(checked)
        binding?.rowLayout?.setEnabledWithChildren(checked)
    }

    fun setCheckedListener(checkedListener: CompoundButton.OnCheckedChangeListener) {
        this.checkedListener = checkedListener
    }

    /**
     * Exactly one of the count text and the next button is visible.
     */
    fun setActionVisible(actionVisible: Boolean) {
        binding?.countText?.setVisible(actionVisible)
        binding?.nextButton?.setVisible(!actionVisible)
    }

    /**
     * Null clears the footer text and hides it.
     */
    fun setFooterText(text: String?) {
        if (text != null) {
            binding?.nameText?.text = text
            binding?.nameText?.setVisible(true)
        } else {
            binding?.nameText?.text = ""
            binding?.nameText?.setVisible(false)
        }
    }

    /**
     * A time of 0 hides the progress line and leaves the date line INVISIBLE; any other time shows
     * the formatted date. Either way the row ends enabled and activated with the spinner stopped
     * and its icon GONE, where updateStatus uses INVISIBLE.
     */
    fun setLastBackup(timestamp: Long) {
        if (timestamp == 0L) {
            binding?.pathText?.visibility = GONE
            binding?.dateText?.visibility = INVISIBLE
        } else {
            binding?.pathText?.visibility = GONE
            binding?.dateText?.visibility = VISIBLE
            showLastBackup(timestamp)
        }
        isEnabled = true
        isActivated = true
        binding?.typeIcon?.clearAnimation()
        binding?.typeIcon?.visibility = GONE
    }

    /**
     * The two lines swap only when pathText is GONE; if it is VISIBLE or INVISIBLE, dateText is
     * left alone and only the text changes.
     */
    fun setProgressText(text: String) {
        if (binding?.pathText?.visibility == GONE) {
            binding?.pathText?.visibility = VISIBLE
            binding?.dateText?.visibility = GONE
        }
        binding?.pathText?.text = text
    }

    /**
     * Activation controls whether the row's other children are enabled. The checkbox follows
     * enabling only, so a row that is not activated (no photo selection yet) can still be ticked.
     */
    override fun setActivated(activated: Boolean) {
        super.setActivated(activated)
        binding?.rowLayout?.setEnabledWithChildren(activated)
        binding?.checkbox?.isEnabled = isEnabled
    }

    /**
     * The checkbox always mirrors the row's enabled flag.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        binding?.checkbox?.isEnabled = enabled
    }

    interface Callbacks {
        fun onActionClicked()
        fun onSelectionChanged(isSelected: Boolean, position: Int)
    }

    /**
     * The checkbox starts ticked exactly when rxPermissions reports the permission as granted; the
     * next button and the checkbox each get a listener built from this row and the same five bind
     * arguments.
     */
    fun bindItem(
        title: String,
        requiredPermission: String,
        lastBackupTime: Long,
        rxPermissions: RxPermissions,
        showNext: Boolean = false
    ) {
        binding?.let{
            it.backupItemName.setText(title)
            it.checkbox.setChecked(rxPermissions.isGranted(requiredPermission))
            setLastBackup(lastBackupTime)
            it.nextButton.setVisible(showNext)
            it.nextButton.setOnClickListener(CategoryViewClickListener(this,
                title,
                rxPermissions,
                requiredPermission,
                lastBackupTime,
                showNext))

            it.checkbox.setOnCheckedChangeListener(CategoryCheckChangeListener(this,
                title,
                rxPermissions,
                requiredPermission,
                lastBackupTime,
                showNext))
        }
    }
}
