package pl.dorlelor.square.ui.screen.transfer.rows

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.input.Input
import pl.dorlelor.square.ui.view.text.TextFormat
import pl.dorlelor.square.ui.widget.list.selection.ListSelectionSwitchTall

@Composable
fun TransferEmailConfirmationRow(model: SwitchInputModel) {
    ListSelectionSwitchTall(model.switch)

    // The spacer and text input show only while the text state is non-null; null leaves just the
    // switch.
    model.text.collectAsState().value?.let { value ->
        Separators.Spacers.FieldAndInfo()
        Input(value, format = TextFormat.simpleFormat(color = AppTheme.colors.monochrome.dark))
    }
}
