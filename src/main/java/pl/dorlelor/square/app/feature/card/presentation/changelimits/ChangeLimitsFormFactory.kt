/*
 * Builds the result models shown at the end of a change-limits flow: one for a current-limits
 * result and one summarising a submitted change. Both use the success result type. Both offer the
 * same two destinations, in the same order: an action that opens the given card, then a reload
 * action. Only the changed-limits model carries amounts, and it takes them from the request rather
 * than from the card.
 */
package pl.dorlelor.square.app.feature.card.presentation.changelimits

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardsChangeRequest
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.lib.translations.Translations

/**
 * Stateless object, so each call builds a new ProcessResultModel from translations and its
 * arguments.
 */
object ChangeLimitsFormFactory {
    /**
     * Takes no amounts. The title and a single description line come from the current-limits
     * translations, and the card is used only as the target of the first button.
     */
    fun buildCurrentLimitsForm(card: Card): ProcessResultModel {
        return ProcessResultModel.create(
            type = ProcessResultType.ProcessResultSuccess,
            message = Translations.CardTranslations.changeLimits.currentLimitsResult.title,
            buttonDescription = listOf(Translations.CardTranslations.changeLimits.currentLimitsResult.message),
            destinationButtons =
                listOf(
                    ProcessResultNavigationMessage(
                        message = Translations.CardTranslations.changeLimits.currentLimitsResult.cardButton,
                        destination =
                            ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                entity = AuthorizationAction2.CardOrCreditAction.CardAction(card)
                            )
                    ),
                    ProcessResultNavigationMessage(
                        message = Translations.CardTranslations.changeLimits.currentLimitsResult.reloadButton,
                        destination =
                            ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                entity = AuthorizationAction2.Reload
                            )
                    )
                )
        )
    }

    fun buildChangeRequestForm(card: Card, request: CardsChangeRequest): ProcessResultModel {
        // Uses createWithValueItems rather than create so the changed amounts appear as titled
        // value rows.
        return ProcessResultModel.createWithValueItems(
            result = ProcessResultType.ProcessResultSuccess,
            message = Translations.CardTranslations.changeLimits.changedLimitsResult.title,
            info =
                buildList {
                    // A null limits block or a null card-payments value adds no row. A request
                    // that sets only card payments therefore yields a one-entry info list.
                    request.limits?.cardPayments?.let {
                        add(
                            AccountNumberModel(
                                title = Translations.CardTranslations.changeLimits.changedLimitsResult.cardPayments,
                                value = MoneyOptionsMapper.toLabel(it)
                            )
                        )
                    }
                    // The same rule applies to ATM withdrawals. A request setting both limits
                    // yields two rows, card payments first, and one setting neither yields an
                    // empty list.
                    request.limits?.atmWithdrawals?.let {
                        add(
                            AccountNumberModel(
                                title = Translations.CardTranslations.changeLimits.changedLimitsResult.atmWithdrawals,
                                value = MoneyOptionsMapper.toLabel(it)
                            )
                        )
                    }
                },
            destinationButtons =
                listOf(
                    ProcessResultNavigationMessage(
                        message = Translations.CardTranslations.changeLimits.changedLimitsResult.cardButton,
                        destination =
                            ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                entity = AuthorizationAction2.CardOrCreditAction.CardAction(card)
                            )
                    ),
                    ProcessResultNavigationMessage(
                        message = Translations.CardTranslations.changeLimits.changedLimitsResult.reloadButton,
                        destination =
                            ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                                entity = AuthorizationAction2.Reload
                            )
                    )
                )
        )
    }
}
