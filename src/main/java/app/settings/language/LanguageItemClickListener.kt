/*
 * Handles a click on one row of the language list. It passes the tapped LanguageItem to the
 * adapter's listener only when that row is not already the chosen one.
 */
package app.settings.language

import android.view.View
import app.databinding2.LanguageItemBinding
import com.selnobex.tote.ui.settings.language.LanguageAdapter

class LanguageItemClickListener constructor(
        private val binding: LanguageItemBinding,
        private val adapter: LanguageAdapter,
        private val holder: LanguageAdapter.LanguageViewHolder,
        private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Both the row's radio button and LanguageAdapter's class-level selectedPosition must
        // point away from this row. The item is looked up by the position fixed at creation, while
        // the reported position is the holder's current adapterPosition.
        if (!binding.radioButton.isChecked && (LanguageAdapter.selectedPosition != position))
            adapter.listener.onLanguageSelected(
                    adapter.languageItems[position],
                    holder.adapterPosition)
    }
}
