/*
 * Wraps the payment method picker's loading placeholder in a full-width column, as the content of
 * one container box.
 */
package pl.dorlelor.square.app.screen.highways.activation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.widget.picker.PaymentMethodPickerLoading

internal val PickerLambda: @Composable () -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        PaymentMethodPickerLoading()
    }
}
