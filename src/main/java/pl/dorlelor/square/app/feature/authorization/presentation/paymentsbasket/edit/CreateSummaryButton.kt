package pl.dorlelor.square.app.feature.authorization.presentation.paymentsbasket.edit

import pl.dorlelor.square.app.feature.summary.SummaryActionBase
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.lib.translations.Translations

/**
 * The single button of a waiting transfer's edit summary: saving the edit proceeds, which the
 * summary presenters answer with the authorization of the update.
 */
interface CreateSummaryButton {
    fun createButton(): Button = Button(
        style = Button.ButtonStyle.primary(),
        text = Translations.PaymentsBasketTranslations.edit.summarySaveButton,
        action = SummaryActionBase.Proceed,
    )
}
