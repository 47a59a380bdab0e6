/*
 * Builds ready-made result screens with ProcessResultModel.create. Each holds a title, a single
 * description line and two navigation messages, shown in list order. Two are success results after
 * attaching; they differ only in using the attach-card or attach-account texts, and both link back
 * to the card and offer a reload. The third is an error result for detaching, with cancel and
 * reload. The object keeps no state, and every call reads the translations afresh.
 */
package pl.dorlelor.square.app.feature.card.presentation.multicurrency

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.lib.translations.Translations

internal object MulticurrencyServiceFactory {

    /**
     * The subtitle is formatted from the title, with a null title passed as empty text, and from
     * the card number. The card is wrapped in the action that opens it, listed before reload.
     */
    fun createBillingCardService(card: Card, title: String?): ProcessResultModel =
        ProcessResultModel.create(
            type = ProcessResultModel.ProcessResultType.ProcessResultSuccess,
            title = Translations.CardTranslations.multicurrency().attach().attachCard().title(),
            description = listOf(
                Translations.CardTranslations.multicurrency().attach().attachCard().subtitle(
                    title.orEmpty(), card.cardNumber
                )
            ),
            navigationMessages = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    label = Translations.CardTranslations.multicurrency().attach().cardLabel(),
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.CardOrCreditAction.CardAction(card)
                    )
                ),
                ProcessResultModel.ProcessResultNavigationMessage(
                    label = Translations.CardTranslations.multicurrency().attach().reloadLabel(),
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.Reload
                    )
                )
            )
        )

    /**
     * Same type, arguments, layout and destinations as createBillingCardService; only the
     * attach-account title and subtitle differ.
     */
    fun createFallbackService(card: Card, title: String?): ProcessResultModel =
        ProcessResultModel.create(
            type = ProcessResultModel.ProcessResultType.ProcessResultSuccess,
            title = Translations.CardTranslations.multicurrency().attach().attachAccount().title(),
            description = listOf(
                Translations.CardTranslations.multicurrency().attach().attachAccount()
                    .subtitle(title.orEmpty(), card.cardNumber),
            ),
            navigationMessages = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    label = Translations.CardTranslations.multicurrency().attach().cardLabel(),
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.CardOrCreditAction.CardAction(card)
                    )
                ),
                ProcessResultModel.ProcessResultNavigationMessage(
                    label = Translations.CardTranslations.multicurrency().attach().reloadLabel(),
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.Reload
                    )
                )
            )
        )

    /**
     * Needs no card: the error screen shows fixed detach texts, with cancel listed before reload,
     * both wrapped as entity destinations.
     */
    fun createMulticurrencyService(): ProcessResultModel =
        ProcessResultModel.create(
            type = ProcessResultModel.ProcessResultType.ProcessResultError,
            title = Translations.CardTranslations.multicurrency().detach().title(),
            description = listOf(Translations.CardTranslations.multicurrency().detach().description()),
            navigationMessages = listOf(
                ProcessResultModel.ProcessResultNavigationMessage(
                    label = Translations.CardTranslations.multicurrency().detach().cancelLabel(),
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.Cancel
                    )
                ),
                ProcessResultModel.ProcessResultNavigationMessage(
                    label = Translations.CardTranslations.multicurrency().detach().reloadLabel(),
                    destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.Reload
                    )
                )
            )
        )
}
