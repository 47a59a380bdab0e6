package pl.dorlelor.square.app.feature.credit.presentation

import pl.dorlelor.square.app.common.util.createText
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow

/**
 * Fallback mapper for credit types without a dedicated mapper: every section shows a single row naming the type.
 */
internal object UnsupportedCreditRowsPresenter : CreditDetailsMapper {

    override fun getOverdueRows(creditDetails: CreditDetails): List<MultiTitleRow> {
        // The raw type name is shown so the unhandled credit type can be identified on screen.
        val text = "NIEOBSŁUGIWANY TYP KREDYTU: ${creditDetails.type.name}".createText()
        // The same text fills both titles of the single row.
        return listOf(MultiTitleRow(text, text))
    }

    override fun getHeaderRows(creditDetails: CreditDetails): List<MultiTitleRow> {
        val text = "NIEOBSŁUGIWANY TYP KREDYTU: ${creditDetails.type.name}".createText()
        return listOf(MultiTitleRow(text, text))
    }

    override fun getDetailRows(creditDetails: CreditDetails): List<MultiTitleRow> {
        val text = "NIEOBSŁUGIWANY TYP KREDYTU: ${creditDetails.type.name}".createText()
        return listOf(MultiTitleRow(text, text))
    }
}
