package app.settings.theme

import androidx.recyclerview.widget.RecyclerView
import app.databinding2.LayoutItemThemeSettingsBinding

class ThemeViewHolder constructor(
        val binding: LayoutItemThemeSettingsBinding,
        private val onThemeItemOnClicked: ((Int, Boolean) -> Unit)
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // Passes the radio state before the click, so the handler can ignore taps on the current
        // theme.
        binding.root.setOnClickListener { onThemeItemOnClicked(adapterPosition, binding.selectThemeRadioButton.isChecked) }
    }
}
