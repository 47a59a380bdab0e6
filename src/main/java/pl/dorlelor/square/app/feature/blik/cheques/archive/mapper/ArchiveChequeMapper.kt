/*
 * Maps an archived cheques response to one single-header section per cheque. Unlike the active
 * tab, the main amount is always the cheque's own amount. The total appears only as a secondary
 * label, and the tertiary line shows the status title from ChequeStatusMapper.
 */
package pl.dorlelor.square.app.feature.blik.cheques.archive.mapper

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.toDateTimeText
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.blik.cheques.ChequeStatusMapper
import pl.dorlelor.square.app.feature.blik.cheques.archive.ArchiveChequeSection
import pl.dorlelor.square.app.feature.blik.domain.cheques.BlikCheque
import pl.dorlelor.square.app.feature.blik.domain.cheques.GetBlikChequesResponse
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.header.AmountHeader
import pl.dorlelor.square.lib.translations.Translations

object ArchiveChequeMapper {

    fun map(response: GetBlikChequesResponse) = response.list.map { toItem(it) }

    private fun toItem(cheque: BlikCheque) =
        ArchiveChequeSection(
            cheque = AmountHeader(
                title = cheque.description.createPlainText(),
                subtitle = Translations.BlikTranslations.cheques.archive.item().expiryDate(cheque.expiryDate.toDateTimeText()),
                amount = MoneyOptionsMapper.toLabel(cheque.amount),
                secondaryInfo = buildAmountLabel(cheque),
                tertiaryInfo = ChequeStatusMapper.mapToTitle(cheque.status)
            )
        )

    /**
     * Returns null when totalCheckAmount is null or equals amount. For example, amount 50 with
     * total 80 gives the translated total label for 80, while total 50 gives null and no secondary
     * line.
     */
    private fun buildAmountLabel(cheque: BlikCheque): RichText? {
        return cheque.totalCheckAmount?.let { amount ->
            if (cheque.amount != amount) Translations.BlikTranslations.cheques.archive.item().totalAmount(MoneyOptionsMapper.toLabel(amount))
            else null
        }
    }
}
