/*
 * Describes the revoke consent screen as a summary list and a pair of buttons. Each summary
 * variant builds its item list in its constructor from its own properties, in a fixed order. Null
 * optional rows are dropped, and the related account rows are appended last. The companion
 * functions take the argument names the screen mapper uses and forward them to the matching
 * constructors through named arguments.
 */
package pl.dorlelor.square.app.feature.settings.consents.revoke.presentation

import pl.dorlelor.square.app.widget.lists.base.ItemList
import pl.dorlelor.square.app.widget.lists.base.ItemListModel
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.ListRowLabelsModel
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow

/**
 * summarySection is typed as ItemList, so either summary variant, or any other item list, can be
 * passed in.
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
     * Keeps the same order as SummarySection, with a required agreementType row inserted after
     * endDate. Example: with extraRow and extraHeader null and two accounts, the list holds eight
     * rows followed by the two account rows.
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
     * Both buttons are required; proceed is listed before cancel.
     */
    class ButtonsSection(
        val proceed: Button,
        val cancel: Button
    ) : ItemListModel(listOf(proceed, cancel))

    /**
     * The sections under the argument names the revoke screen mapper passes: the owner row (thirdParty) and the usage
     * type and history range rows are the sections' extra and agreement type rows, the accounts header and rows their
     * extra header and related accounts.
     */
    companion object {
        // The named arguments here match only the nested class constructor's parameters, so this
        // call builds the class instead of calling this function again.
        fun SummarySection(
            header: ButtonHeader,
            description: SecondaryTextRow,
            detailsHeader: ButtonHeader,
            authorizedEntity: ListRowLabelsModel,
            status: ListRowLabelsModel,
            startDate: ListRowLabelsModel,
            endDate: ListRowLabelsModel,
            thirdParty: ListRowLabelsModel?,
            accountsHeader: ButtonHeader?,
            rows: List<StateProvider>,
        ) = SummarySection(
            mainHeader = header, description = description, detailsHeader = detailsHeader,
            authorizedEntity = authorizedEntity, status = status, startDate = startDate, endDate = endDate,
            extraRow = thirdParty, extraHeader = accountsHeader, relatedAccounts = rows,
        )

        // In the resulting list, the optional history row comes after the required usage type row
        // and before the accounts header.
        fun AgreementSummarySection(
            header: ButtonHeader,
            description: SecondaryTextRow,
            detailsHeader: ButtonHeader,
            authorizedEntity: ListRowLabelsModel,
            status: ListRowLabelsModel,
            startDate: ListRowLabelsModel,
            endDate: ListRowLabelsModel,
            usageType: ListRowLabelsModel,
            historyType: ListRowLabelsModel?,
            accountsHeader: ButtonHeader?,
            rows: List<StateProvider>,
        ) = AgreementSummarySection(
            mainHeader = header, description = description, detailsHeader = detailsHeader,
            authorizedEntity = authorizedEntity, status = status, startDate = startDate, endDate = endDate,
            agreementType = usageType, extraRow = historyType, extraHeader = accountsHeader, relatedAccounts = rows,
        )

        // confirm is passed as proceed, so it is listed first.
        fun ButtonsSection(confirm: Button, cancel: Button) = ButtonsSection(proceed = confirm, cancel = cancel)
    }
}
