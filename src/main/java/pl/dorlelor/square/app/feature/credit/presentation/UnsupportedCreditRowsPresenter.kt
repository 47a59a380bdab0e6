/*
 * Gives credit types with no dedicated mapper a visible marker instead of real rows. The header,
 * overdue, detail, amount and summary sections each hold one row carrying a fixed text plus the
 * type's enum name in both title slots. The main section and balance row come from the shared
 * builders, the insurance section is null, and the three flags return false.
 */
package pl.dorlelor.square.app.feature.credit.presentation

import pl.dorlelor.square.app.common.util.createText
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.lists.base.ListItem
import pl.dorlelor.square.app.widget.lists.row.ListRowCaptionModel

/**
 * Fallback mapper for credit types without a dedicated mapper: every section shows a single row naming the type.
 */
internal object UnsupportedCreditRowsPresenter : CreditDetailsMapper {

    /**
     * The text is rebuilt on each call from creditDetails.type.name; a LIMIT credit, for example,
     * gets the fixed text followed by "LIMIT".
     */
    override fun getOverdueRows(creditDetails: CreditDetails): List<MultiTitleRow> {
        val text = "NIEOBSŁUGIWANY TYP KREDYTU: ${creditDetails.type.name}".createText()
        return listOf(MultiTitleRow(text, text))
    }

    /**
     * The same single row as the overdue section.
     */
    override fun getHeaderRows(creditDetails: CreditDetails): List<MultiTitleRow> {
        val text = "NIEOBSŁUGIWANY TYP KREDYTU: ${creditDetails.type.name}".createText()
        return listOf(MultiTitleRow(text, text))
    }

    /**
     * The same single row as the overdue section.
     */
    override fun getDetailRows(creditDetails: CreditDetails): List<MultiTitleRow> {
        val text = "NIEOBSŁUGIWANY TYP KREDYTU: ${creditDetails.type.name}".createText()
        return listOf(MultiTitleRow(text, text))
    }

    // The other sections, as the comment above says: rows name the type; the rest takes the interface's defaults.
    override fun getAmountRows(details: CreditDetails): List<ListItem> {
        // A MultiTitleRow is returned here as the ListItem the amount section expects.
        val text = "NIEOBSŁUGIWANY TYP KREDYTU: ${details.type.name}".createText()
        return listOf(MultiTitleRow(text, text))
    }

    /**
     * The caption model gets the same text for both of its values.
     */
    override fun getSummaryRow(details: CreditDetails): ListRowCaptionModel {
        val text = "NIEOBSŁUGIWANY TYP KREDYTU: ${details.type.name}".createText()
        return ListRowCaptionModel(text, text)
    }

    /**
     * Unlike the row sections, these two sections show real data through the shared builders.
     */
    override fun getMainSection(details: CreditDetails): CreditProgressItems = buildMainSection(details)

    override fun getBalanceRow(details: CreditDetails): ListRowCaptionModel = buildBalanceRow(details)

    /**
     * null means the screen gets no insurance section.
     */
    override fun getInsuranceSection(details: CreditDetails): CreditProgressItems? = null

    override fun getHeaderCaption(): ClickableMessageModel = getDefaultCaption()

    /**
     * With this and the next two returning false, the credit is treated as not prepaid, with
     * installments not shown and the amount visible.
     */
    override fun isPrepaid(details: CreditDetails): Boolean = false

    override fun isInstallmentsShown(details: CreditDetails): Boolean = false

    override fun isAmountHidden(details: CreditDetails): Boolean = false

    // An unknown type offers no repayment proposal.
    override fun MutableList<ListItem>.addRepaymentProposal(details: CreditDetails) {
    }
}
