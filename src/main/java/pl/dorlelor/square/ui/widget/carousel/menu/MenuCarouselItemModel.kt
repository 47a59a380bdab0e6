/*
 * Data for one menu carousel entry: its label, its new-entries dot flag and its click action.
 */
package pl.dorlelor.square.ui.widget.carousel.menu

import pl.dorlelor.square.app.widget.RichText

data class MenuCarouselItemModel(
    val label: RichText,
    val showNewItemsIndicator: Boolean,
    val onClickListener: () -> Unit,
)
