/*
 * RecyclerView adapter that shows one radio-button row per theme label and checks the row at
 * selectedPosition. ThemeListConsumer sets themes and selectedPosition, then calls
 * notifyDataSetChanged. Each ThemeViewHolder routes row clicks to the callback passed in here.
 */
package app.settings.theme

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.BaseThemeItemBinding

class ThemeAdapter constructor(
        private val onThemeItemOnClicked: ((Int, Boolean) -> Unit)
) : RecyclerView.Adapter<ThemeViewHolder>() {
    var themes: List<ThemeItem> = listOf()
    var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThemeViewHolder =
            ThemeViewHolder(BaseThemeItemBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false),
                    onThemeItemOnClicked)

    override fun onBindViewHolder(holder: ThemeViewHolder, position: Int) {
        val item = themes[position]
        val selectedPosition = selectedPosition
        holder.binding.titleText.text = item.name
        // At most one row is checked. If selectedPosition is outside the list, no row is checked.
        holder.binding.radioButton.isChecked = selectedPosition == holder.adapterPosition
    }

    override fun getItemCount() = themes.size
}
