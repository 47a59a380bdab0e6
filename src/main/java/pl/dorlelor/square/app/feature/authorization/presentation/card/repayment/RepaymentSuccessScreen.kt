/*
 * Builds the success result shown after a repayment transfer is saved, from the
 * TransferSavedResponse and the repaid CreditCardContract. createScreen takes its title from
 * resolveTitle, states the formatted transferred amount and adds card and reload buttons. It adds
 * an automatic-repayment info button only when the response grants that permission. Everything
 * ends in ProcessResultModel.create as a success result, and the object holds no state.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.card.repayment

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem.ProcessResultTextItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.card.domain.CreditCardContract
import pl.dorlelor.square.app.feature.payments.transfers.TransferSavedResponse
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

object RepaymentSuccessScreen {

    /**
     * Uses card wording with the card number when contract.card and its cardNumber are both
     * non-null, otherwise contract wording with contractNumber.toString(). This is the same choice
     * CardRepaymentScreen makes, but it draws on the repaymentTransfer translation group.
     */
    private fun resolveTitle(contract: CreditCardContract): RichText =
        contract.card
            ?.cardNumber
            ?.let { cardNumber ->
                Translations.CardTranslations.repaymentTransfer().result().cardTitle(cardNumber)
            } ?: Translations.CardTranslations.repaymentTransfer().result()
            .contractTitle(contract.contractNumber.toString())

    fun createScreen(
        summary: TransferSavedResponse,
        creditCardContract: CreditCardContract
    ): ProcessResultModel {

        val title = resolveTitle(creditCardContract)

        // The amount comes from the saved-transfer response, not from the contract. It is passed
        // through MoneyOptionsMapper.format before it is placed into the amountInfo text.
        val infoItems = listOf(
            ProcessResultTextItem(
                Translations.CardTranslations.repaymentTransfer().result().amountInfo(
                    MoneyOptionsMapper.format(summary.amount)
                )
            )
        )

        val resultButtons = listOf(
            ProcessResultNavigationMessage(
                Translations.AuthorizationTranslations.common().cardButton(),
                ProcessResultEntityDestination(
                    AuthorizationAction2.CardOrCreditAction.CardAction(
                        creditCardContract
                    )
                )
            ),
            ProcessResultNavigationMessage(
                Translations.AuthorizationTranslations.common().reloadButton(),
                ProcessResultEntityDestination(AuthorizationAction2.Reload)
            )
        )

        // When summary lacks the CREDIT_CARD_REPAYMENT_ON permission, this list stays empty and
        // the result carries no info buttons. Otherwise it holds exactly one button, which leads
        // to AutomaticCreditCardRepayment for this contract.
        val infoButtons = mutableListOf<ProcessResultNavigationMessage>().apply {
            if (summary.hasPermission(ActionType.CREDIT_CARD_REPAYMENT_ON)) {
                add(
                    ProcessResultNavigationMessage(
                        Translations.CardTranslations.repaymentTransfer().result().automaticRepaymentButton(),
                        ProcessResultEntityDestination(
                            AuthorizationAction2.AutomaticCreditCardRepayment(
                                creditCardContract
                            )
                        )
                    )
                )
            }
        }

        // Unlike CardRepaymentScreen, this uses create, which also accepts infoButtons. The
        // mutable list is handed over as a List through toList.
        return ProcessResultModel.create(
            type = ProcessResultModel.ProcessResultType.ProcessResultSuccess,
            title = title,
            infoItems = infoItems,
            infoButtons = infoButtons.toList(),
            resultButtons = resultButtons
        )
    }
}
