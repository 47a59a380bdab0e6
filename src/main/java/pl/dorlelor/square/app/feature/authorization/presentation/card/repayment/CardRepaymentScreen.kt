/*
 * Builds the success result for a card repayment from a CreditCardContract, choosing wording that
 * names either the card or the contract. The single method picks a title and one info item, adds a
 * fixed pair of navigation buttons and passes everything to
 * ProcessResultModel.createWithDestinations. Nothing is kept between calls.
 */
package pl.dorlelor.square.app.feature.authorization.presentation.card.repayment

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultItem.ProcessResultTextItem
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.card.domain.CreditCardContract
import pl.dorlelor.square.lib.translations.Translations

object CardRepaymentScreen {

    fun createScreen(creditCardContract: CreditCardContract): ProcessResultModel {

        // Card wording is used only when both card and its cardNumber are non-null. If either is
        // null, the elvis falls through to run and the contract number, rendered with toString,
        // goes into the title instead. Both branches return a Pair, so the destructuring gets a
        // title and a one-element info list either way.
        val (title, infoItems) = creditCardContract.card?.cardNumber
            ?.let { cardNumber ->
                val title = Translations.CardTranslations.repayment.result().cardTitle(cardNumber)

                val infoItems = listOf(
                    ProcessResultTextItem(Translations.CardTranslations.repayment.result().cardInfo())
                )

                Pair(title, infoItems)
            } ?: run {
            val title = Translations.CardTranslations.repayment.result()
                .contractTitle(creditCardContract.contractNumber.toString())
            val infoItems = listOf(
                ProcessResultTextItem(Translations.CardTranslations.repayment.result().contractInfo())
            )
            Pair(title, infoItems)
        }

        // The card button passes this same contract to CardAction, and the second button always
        // leads to Reload. The list order is the order handed to the model.
        val buttons = listOf(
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

        return ProcessResultModel.createWithDestinations(
            type = ProcessResultModel.ProcessResultType.ProcessResultSuccess,
            title = title,
            infoItems = infoItems,
            resultButtons = buttons,
        )
    }
}
