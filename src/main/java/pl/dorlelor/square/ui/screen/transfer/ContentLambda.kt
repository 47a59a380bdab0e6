package pl.dorlelor.square.ui.screen.transfer

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.view.container.ComponentCard

/**
 * Same shape as PickerLambda, drawing the to-phone section placeholder.
 */
@Composable
internal fun BoxScope.ContentLambda() {
    ComponentCard(content = PhoneTransferFormComposables.loadingColumnLambda)
}
