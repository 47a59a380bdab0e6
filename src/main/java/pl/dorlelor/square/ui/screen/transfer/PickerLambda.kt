/*
 * Draws the payment method picker's loading placeholder inside a box-scoped slot.
 */
package pl.dorlelor.square.ui.screen.transfer

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.widget.picker.PaymentMethodPickerLoading

@Composable
internal fun BoxScope.PickerLambda() {
    // No ComponentCard wraps it, unlike ContentLambda and SectionLambda.
    PaymentMethodPickerLoading()
}
