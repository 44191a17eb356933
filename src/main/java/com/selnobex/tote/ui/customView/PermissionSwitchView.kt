/*
 * A labelled checkbox for accepting a permission or terms. setLabel builds the text as the accept
 * string, a space and a label made fully clickable through PermissionLinkSpan, and keeps the given
 * url. Check changes go to PermissionCheckChangeListener, and both it and the span get this view.
 * isAccepted reads the checkbox state directly.
 */
package com.selnobex.tote.ui.customView

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.databinding2.PermissionSwitchBinding
import app.ui.openwith.PermissionCheckChangeListener
import app.ui.openwith.PermissionLinkSpan
import com.selnobex.pearl.R

class PermissionSwitchView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet
) : LinearLayout(context, attrs) {
  /**
   * Lazy, but init touches it, so the layout is inflated during construction.
   */
  val binding by lazy { PermissionSwitchBinding.inflate(LayoutInflater.from(this.context), this, true) }
  var listener: PermissionSwitchInterface? = null
  /**
   * Empty until setLabel is called.
   */
  var url = ""

  init {
    // Needed for the span on the label to react to taps.
    binding.textSwitchLabel.movementMethod = LinkMovementMethod.getInstance()
    binding.check.setOnCheckedChangeListener(PermissionCheckChangeListener(this))
  }

  fun isAccepted() = binding.check.isChecked

  fun setLabel(labelRes: Int, url: String) {
    val text = SpannableString(context.getString(labelRes))
    // Spans the whole label from 0 to its length with no flags; the accept prefix is added after
    // this, so it stays unlinked.
    text.setSpan(
      PermissionLinkSpan(this),
      0, text.length, 0
    )
    val spannable = SpannableStringBuilder()
    spannable.append(context.getString(R.string.label_i_accept)).append(" ").append(text)
    binding.textSwitchLabel.text = spannable
    this.url = url
  }

  interface PermissionSwitchInterface {
    fun onAcceptedChanged(accepted: Boolean)
    fun onLinkClicked(url: String)
  }
}
