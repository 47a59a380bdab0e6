/*
 * Draws a tall switch and, under it, an optional text input. The input and the small spacer above
 * it appear only while the model's text flow holds a non-null value, so the text part can come and
 * go at runtime.
 */
package pl.dorlelor.square.ui.screen.transfer.rows

import pl.dorlelor.square.ui.getPadding
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.payments.transfers.SwitchInputModel
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.ui.view.input.Input
import pl.dorlelor.square.ui.view.text.TextFormat
import pl.dorlelor.square.ui.widget.list.selection.ListSelectionSwitchTall

@Composable
fun TransferEmailConfirmationRow(model: SwitchInputModel) {
    ListSelectionSwitchTall(model.switch)

    // The collected value is cast with as, so it must be a TextInputModel; a null value shows
    // neither the spacer nor the input.
    model.text.collectAsState().value?.let { value ->
        Spacer(Modifier.height(getPadding().spacing.small))
        Input(value as TextInputModel, format = TextFormat.simpleFormat(color = AppTheme.colors.monochrome.dark))
    }
}
