/*
 * Shows languages as radio-button rows and checks the row whose index equals the companion's
 * selectedPosition. Selection state lives in the companion, so every adapter instance shares it
 * and it survives activity restarts within the process. LanguageActivity updates it when a
 * language is chosen. Each row's tap goes to a LanguageItemClickListener built from the binding,
 * this adapter, the holder and the position.
 */
package com.selnobex.tote.ui.settings.language

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.LanguageItemBinding
import app.settings.language.LanguageItem
import app.settings.language.LanguageItemClickListener

class LanguageAdapter(
    val listener: LanguageItemOnClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {

    var languageItems : ArrayList<LanguageItem> = ArrayList()
    /**
     * Copied into selectedPosition only on a bind while selectedPosition is still -1.
     */
    var initialSelection: Int = 0

    class LanguageViewHolder(val binding: LanguageItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * Inflating against the parent without attaching gives the row its layout parameters from
         * the RecyclerView.
         */
        val binding = LanguageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LanguageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = holder as LanguageViewHolder
        // Example: with initialSelection 2 and selectedPosition -1, the first bind sets
        // selectedPosition to 2, so row 2 is checked and every other row is unchecked from then
        // on.
        if (selectedPosition == -1) {
            selectedPosition = initialSelection
            item.binding.radioButton.isChecked = (selectedPosition in languageItems.indices)
        }

        // Any value other than -2 unchecks the radio button of the next row bound, whichever row
        // that is, then resets to -2 so only that one bind is affected.
        if (pendingUncheck != -2) {
            item.binding.radioButton.isChecked = false
            pendingUncheck = -2
        }
        item.binding.labelText.text = languageItems[item.adapterPosition].languageLabel
        // This last assignment sets the radio state on every bind, whatever the steps above set.
        item.binding.radioButton.isChecked = selectedPosition == position
        item.binding.root.setOnClickListener(
            LanguageItemClickListener(
                item.binding,
                this,
                item,
                position
            )
        )
    }

    override fun getItemCount(): Int {
        return languageItems.size
    }

    companion object {
        // -1: selection not yet taken from initialSelection
        var selectedPosition: Int = -1
        // -2: no radio button waiting to be unchecked
        var pendingUncheck: Int = -2
    }

    interface LanguageItemOnClickListener {
        fun onLanguageSelected(languageItem: LanguageItem, position: Int)
    }
}
