/*
 * Builds the two result screens of the spread flow as ProcessResultModel values. The summary
 * screen is a success whose title carries the formatted transaction sum, and its three rows show
 * the instalment count, the instalment amount and the next repayment date. Its primary button
 * opens the credit contract by id, and its secondary button reloads. The default screen is an
 * error with no rows and two buttons, cancel and reload. Both screens take their labels from
 * translations and hold no state.
 */
package pl.dorlelor.square.app.feature.card.presentation.spread

import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.common.mapper.time.DateFormats
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.card.domain.SpreadableSummaryModel
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.lib.translations.Translations

/**
 * The object holds no state, so each function depends only on its argument and the translations.
 */
object SpreadScreenFactory {

    /**
     * The count becomes plain text through toString, and the amount goes through the money label
     * mapper. The date is formatted as day, month and year before it becomes plain text. For
     * example, an instalmentCount of 12 shows as the text 12. The rows keep the order count,
     * amount, date.
     */
    fun createSummaryScreen(summaryModel: SpreadableSummaryModel) = ProcessResultModel.create(
        // | success
        state = ProcessResultModel.ProcessResultType.ProcessResultSuccess,
        title = Translations.CardTranslations.spreadTransaction.success.getDescription(
            MoneyOptionsMapper.toLabel(summaryModel.transactionSum)
        ),
        items = listOf(
            AccountNumberModel(
                title = Translations.CardTranslations.spreadTransaction.success.instalmentsCount,
                value = TextNodeFactory.createPlainText(summaryModel.instalmentCount.toString())
            ),

            AccountNumberModel(
                title = Translations.CardTranslations.spreadTransaction.success.instalmentsAmount,
                value = MoneyOptionsMapper.toLabel(summaryModel.instalmentAmount)
            ),
            AccountNumberModel(
                title = Translations.CardTranslations.spreadTransaction.success.nextRepaymentDate,
                value = TextNodeFactory.createPlainText(
                    DateFormats.formatDayMonthYear(summaryModel.nextRepaymentDate)
                )
            )
        ),
        buttons = listOf(
            ProcessResultNavigationMessage(
                label = Translations.CardTranslations.authorization.actions.primary,
                action = ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                    AuthorizationAction2.CardOrCreditAction.CreditContractAction(summaryModel.creditContractId)
                )
            ),
            ProcessResultNavigationMessage(
                label = Translations.CardTranslations.authorization.actions.secondary,
                action = ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                    AuthorizationAction2.Reload
                )
            )
        )
    )

    /**
     * The function takes no input, so every call builds a screen with the same content. Cancel is
     * listed before reload.
     */
    fun createDefaultScreen(): ProcessResultModel = ProcessResultModel.create(
        state = ProcessResultModel.ProcessResultType.ProcessResultError,
        title = Translations.AuthorizationTranslations.common.title,
        items = emptyList(),
        buttons = listOf(
            ProcessResultNavigationMessage(
                label = Translations.AuthorizationTranslations.common.cancelLabel,
                action = ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Cancel)
            ),
            ProcessResultNavigationMessage(
                label = Translations.AuthorizationTranslations.common.reloadLabel,
                action = ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(AuthorizationAction2.Reload)
            )
        )
    )
}
