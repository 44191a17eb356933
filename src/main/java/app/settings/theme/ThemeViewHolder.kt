/*
 * Holds one theme row's binding and sends clicks on the whole row, with its adapterPosition and
 * current radio state, to the click callback.
 */
package app.settings.theme

import androidx.recyclerview.widget.RecyclerView
import app.databinding2.BaseThemeItemBinding

class ThemeViewHolder constructor(
        val binding: BaseThemeItemBinding,
        private val onThemeItemOnClicked: ((Int, Boolean) -> Unit)
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener { onThemeItemOnClicked(adapterPosition, binding.radioButton.isChecked) }
    }
}
