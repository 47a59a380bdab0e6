/*
 * Maps a cheques response to the active tab's rows, one per cheque in list order. Each row pairs
 * an amount header built here from the cheque's description, expiry date, amount and ticket with a
 * button group that comes from the caller's actionsCreator, which is invoked once per cheque.
 */
package pl.dorlelor.square.app.feature.blik.cheques.active.mapper

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.toDateTimeText
import pl.dorlelor.square.app.common.util.GroupingFormatter
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.blik.cheques.active.ActiveChequesScreen.ActiveChequesRows
import pl.dorlelor.square.app.feature.blik.domain.cheques.BlikCheque
import pl.dorlelor.square.app.feature.blik.domain.cheques.GetBlikChequesResponse
import pl.dorlelor.square.app.widget.lists.button.ButtonGroup
import pl.dorlelor.square.app.widget.lists.header.AmountHeader
import pl.dorlelor.square.lib.translations.Translations

object ActiveChequeMapper {

    /**
     * An empty response list yields an empty row list, and actionsCreator is then never called.
     */
    fun toItems(response: GetBlikChequesResponse, actionsCreator: (BlikCheque) -> ButtonGroup): List<ActiveChequesRows> {
        return response.list.map { toItem(it, actionsCreator) }
    }

    private fun toItem(cheque: BlikCheque, actionsCreator: (BlikCheque) -> ButtonGroup) =
        ActiveChequesRows(
            header = getActiveChequeHeader(cheque),
            buttonGroup = actionsCreator(cheque),
        )

    /**
     * The amount shown is totalCheckAmount when present, else amount, and the ticket goes through
     * GroupingFormatter.groupByThree before it is put into the translated ticket text.
     */
    private fun getActiveChequeHeader(cheque: BlikCheque) =
        AmountHeader(
            title = cheque.description.createPlainText(),
            subtitle = Translations.BlikTranslations.cheques.active.item.expiryDate(cheque.expiryDate.toDateTimeText()),
            amount = MoneyOptionsMapper.toLabel(cheque.totalCheckAmount ?: cheque.amount),
            tertiaryInfo = Translations.BlikTranslations.cheques.active.item.ticket(GroupingFormatter.groupByThree(cheque.ticket))
        )
}
