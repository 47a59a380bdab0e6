package pl.dorlelor.square.ui.screen.transfer

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable

/**
 * The transfer part of a form skeleton: the recipient section and the amount and date inputs.
 */
@Composable
fun TransferSkeleton() {
    Column {
        RecipientSectionLoading()
        TransferInputSectionLoading()
    }
}
