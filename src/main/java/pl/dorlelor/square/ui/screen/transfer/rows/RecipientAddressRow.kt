/*
 * Shows a switch row and, only while the model's text state holds a value, a separator and a text
 * field below it.
 */
package pl.dorlelor.square.ui.screen.transfer.rows

import pl.dorlelor.square.app.widget.TextInputModel
import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel
import pl.dorlelor.square.ui.util.collectAsUiState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.input.text.FormTextInput
import pl.dorlelor.square.ui.widget.list.selection.ListSelectionSwitchTall

@Composable
fun RecipientAddressRow(
    model: SwitchInputModel,
) {
    ListSelectionSwitchTall(
        checkbox = model.switch,
    )

    // When the collected value is null, only the switch is drawn. Once it holds a model, the
    // separator and field appear on the next recomposition.
    model.text.collectAsUiState().value?.let {
        Separators.StartingLeft()

        FormTextInput(
            model = it as TextInputModel,
        )
    }
}
