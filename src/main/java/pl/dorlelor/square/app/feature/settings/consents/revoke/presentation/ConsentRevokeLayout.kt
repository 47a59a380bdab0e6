package pl.dorlelor.square.app.feature.settings.consents.revoke.presentation

import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.ListRowLabelsModel
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow

/**
 * summarySection is typed as ItemList so it can hold either summary variant below.
 */
class ConsentRevokeLayout(
    val summarySection: ItemList,
    val buttonsSection: ButtonsSection
) {
    // Optional rows that are null are left out of the list
    class SummarySection(
        val mainHeader: ButtonHeader,
        val description: SecondaryTextRow,
        val detailsHeader: ButtonHeader,
        val authorizedEntity: ListRowLabelsModel,
        val status: ListRowLabelsModel,
        val startDate: ListRowLabelsModel,
        val endDate: ListRowLabelsModel,
        val extraRow: ListRowLabelsModel?,
        val extraHeader: ButtonHeader?,
        val relatedAccounts: List<StateProvider>,
    ) : ItemList(listOfNotNull(
        mainHeader,
        description,
        detailsHeader,
        authorizedEntity,
        status,
        startDate,
        endDate,
        extraRow,
        extraHeader
    ) + relatedAccounts)

    /**
     * Same rows as SummarySection, with agreementType inserted after endDate. relatedAccounts
     * always come last, after extraHeader.
     */
    class AgreementSummarySection(
        val mainHeader: ButtonHeader,
        val description: SecondaryTextRow,
        val detailsHeader: ButtonHeader,
        val authorizedEntity: ListRowLabelsModel,
        val status: ListRowLabelsModel,
        val startDate: ListRowLabelsModel,
        val endDate: ListRowLabelsModel,
        val agreementType: ListRowLabelsModel,
        val extraRow: ListRowLabelsModel?,
        val extraHeader: ButtonHeader?,
        val relatedAccounts: List<StateProvider>,
    ) : ItemList(listOfNotNull(
        mainHeader,
        description,
        detailsHeader,
        authorizedEntity,
        status,
        startDate,
        endDate,
        agreementType,
        extraRow,
        extraHeader
    ) + relatedAccounts)


    /**
     * The order is fixed: proceed is always first, then cancel.
     */
    class ButtonsSection(
        val proceed: Button,
        val cancel: Button
    ) : ItemListModel(listOf(proceed, cancel))
}
