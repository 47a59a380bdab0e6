/*
 * Assembles the whole transfers model from one skeleton: an optional legal-representative prompt,
 * the transfer options and the other-payments section.
 */
package pl.dorlelor.square.app.feature.payments.transfers.presentation

import pl.dorlelor.square.app.feature.history.TransfersSkeleton
import pl.dorlelor.square.app.feature.payments.transfers.presentation.tabs.TransfersModel
import pl.dorlelor.square.app.feature.proposals.hub.domain.RequiredAction
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.lib.translations.Translations

object TransferTabsFactory {
    /**
     * The prompt is built only when the skeleton's required action is
     * SHOW_DISALLOWED_LEGAL_REPRESENTATIVE_CONTEXT and is null otherwise. The blikDisabled
     * argument is negated before it reaches PaymentTabsMapper, so passing true here means the BLIK
     * rows never lead to the activation action. Either section may be null when its list is empty.
     */
    fun buildTab(input: TransfersSkeleton, blikDisabled: Boolean): TransfersModel {
        return TransfersModel(
            prompt = if (input.requiredAction == RequiredAction.SHOW_DISALLOWED_LEGAL_REPRESENTATIVE_CONTEXT) {
                TransfersModel.Prompt(
                    title = ButtonHeader(Translations.Instance.texts().transfers().legalRepresentative().header()),
                    message = TaggedFlagRow(Translations.Instance.texts().transfers().legalRepresentative().message())
                )
            } else {
                null
            },
            transferOptions = PaymentTabsMapper(
                payments = input.payments,
                blikEnabled = blikDisabled.not()
            ).toTabSection(),
            otherTransfers = OtherPaymentsMapper.toTabSection(input.otherPayments)
        )
    }
}
