/*
 * Maps a RepaymentForm into a CreditRepaymentModel, taking the picker row from the form and the
 * fixed texts from the repayment and transfer translations.
 */
package pl.dorlelor.square.app.feature.credit.presentation.repayment

import pl.dorlelor.square.app.widget.IconStyle
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.lib.translations.Translations

internal object RepaymentModelFactory {

    fun createModel(bridge: RepaymentForm): CreditRepaymentModel {
        val creditTranslations = Translations.CreditsTranslations.repayment
        val transferTranslations = Translations.TransferTranslations
        // The picker row is the form's own object, not a new one, and the confirm button carries
        // Dismiss, which CreditRepaymentPresenter.createPresenter turns into the summary screen.
        return CreditRepaymentModel(
            sourceModel = bridge.infoWidget,
            info = BorderedTextItem(
                text = IconStyle.NoIcon(text = creditTranslations.info)
            ),
            statementTitle = creditTranslations.statementTitle,
            statementContent = creditTranslations.statementContent,
            confirm = TextAction(
                text = transferTranslations.general.nextButton,
                action = CreditRepaymentAction.Dismiss
            )
        )
    }
}
