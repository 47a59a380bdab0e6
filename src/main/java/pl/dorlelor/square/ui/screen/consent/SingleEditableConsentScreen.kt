/*
 * Builds the editable single-consent screen by handing consentView a content block that holds the
 * source account picker, the owner name picker and a card with the data list.
 */
package pl.dorlelor.square.ui.screen.consent

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.consent.presentation.SingleEditableConsentModel
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableContract
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent

/**
 * The consent view with the source account and owner pickers above the data list card.
 */
@Composable
fun RenderContext.singleEditableConsentContent(
    model: SingleEditableConsentModel,
    isEditable: Boolean,
    onProceedClick: () -> Unit,
    onCancelClick: () -> Unit,
    onForeignRatesAndFeesClick: (ExchangeRatesTableContract) -> Unit,
) {
    // isEditable and the proceed and cancel callbacks go only to consentView, which owns those
    // actions.
    consentView(model, isEditable, onProceedClick, onCancelClick = onCancelClick) {
        sourceAccountPicker(model.sourceAccount)
        ownerNamePicker(model.ownerName, model.ownerNameLabel)
        ScreenComponent {
            ComponentCard {
                // The foreign rates callback reaches only the data list section.
                dataListSection(model.dataModel, onForeignRatesAndFeesClick)
            }
        }
    }
}
