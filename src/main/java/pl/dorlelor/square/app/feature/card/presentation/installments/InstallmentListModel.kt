/*
 * Holds everything the installments screen renders: the spread option, the texts, the show-more
 * section of accordions and the summary group.
 */
package pl.dorlelor.square.app.feature.card.presentation.installments

import pl.dorlelor.square.app.widget.EmptyStateSection
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.table.TwoColumnRowModel

data class InstallmentListModel(
    val spreadButton: ImageDescriptionOption,
    val header: RichText,
    val tableHeader: TwoColumnRowModel,
    val itemList: EmptyStateSection,
    val summary: InstallmentGroup,
) {
    /**
     * A titled group of rows, which InstallmentListMapper fills with three summary rows.
     */
    class InstallmentGroup(
        val header: RichText,
        val items: List<MultiTitleRow>,
    )
}
