/*
 * Has one flag per selection menu action, and every flag is false unless set.
 */
package app.search.state

data class SearchMenuVisibility(

    val selectAll: Boolean = false,
    val deselectAll: Boolean = false,
    val delete: Boolean = false,
    val move: Boolean = false,
    val copy: Boolean = false,
    val share: Boolean = false
)
