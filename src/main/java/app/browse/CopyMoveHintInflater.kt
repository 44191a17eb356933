/*
 * Sets up the custom layout of the copy/move onboarding hint once the showcase view inflates it.
 * It places the arrow using the activity toolbar reached through the presenter and sets the tip
 * text for the operation type. It also wires the close button to save the don't-show choice in the
 * presenter's preferences and to hide the presenter's current hint view.
 */
package app.browse

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.button.MaterialButton
import com.selnobex.pearl.R
import com.selnobex.tote.utils.file.OperationType
import me.toptas.fancyshowcase.listener.OnViewInflateListener

/**
 * extraOffset is the same offset the presenter uses when sizing its focus rectangle.
 */
class CopyMoveHintInflater(private val presenter: CopyMoveHintPresenter, private val extraOffset: Int,
                           private val operationType: OperationType?) : OnViewInflateListener {

    override fun onViewInflated(view: View) {
        // Places the arrow below the toolbar, keeping its other margins
        val arrowPointer = view.findViewById<ImageView>(R.id.arrowPointer)!!
        val arrowPosition = RelativeLayout.LayoutParams(view.findViewById<ImageView>(R.id.arrowPointer)!!.layoutParams)
        val arrowParams = view.findViewById<ImageView>(R.id.arrowPointer)!!.layoutParams as RelativeLayout.LayoutParams
        val marginLeft = arrowParams.leftMargin
        val headerBar = presenter.activity.findViewById<View>(R.id.toolbar) as Toolbar
        // The top margin is twice the toolbar height plus the offset plus 16 pixels: a 56-pixel
        // toolbar with offset 10 gives 138. The toolbar must already be measured, or its height
        // reads as zero.
        arrowPosition.setMargins(marginLeft, headerBar.measuredHeight * 2 + extraOffset + 16,
                arrowParams.rightMargin, arrowParams.bottomMargin)
        arrowPointer.layoutParams = arrowPosition

        // Only COPY and MOVE are accepted; null or any other type throws during inflation.
        when (operationType) {
            OperationType.COPY -> view.findViewById<TextView>(R.id.hintText)!!.setText(R.string.onboarding_navigation_copy_tip)
            OperationType.MOVE -> view.findViewById<TextView>(R.id.hintText)!!.setText(R.string.onboarding_navigation_move_tip)
            else -> throw IllegalArgumentException("Operation type for this hint not supported. Only COPY and MOVE")
        }
        view.findViewById<MaterialButton>(R.id.closeHintButton)!!.setOnClickListener {
            // The stored value is the inverse of the checkbox, so ticking it writes false and
            // makes the next showHint return early.
            presenter.prefsUtils.prefs.edit().putBoolean("PREFS_KEY_SHOW_COPY_MOVE_NAVIGATION_HINT",
                    !(view.findViewById<CheckBox>(R.id.dontShowHint)!!).isChecked).apply()
            presenter.hintView?.hide()
        }
    }

}
