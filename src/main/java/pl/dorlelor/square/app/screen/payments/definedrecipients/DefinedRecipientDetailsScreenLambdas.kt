/*
 * Keeps one stored composable that draws the defined-recipient detail loading placeholder.
 */
package pl.dorlelor.square.app.screen.payments.definedrecipients

import androidx.compose.runtime.Composable
import unnamed.DefinedRecipientDetailLoading

internal object DefinedRecipientDetailsScreenLambdas {

    val contentLambda: @Composable () -> Unit = {
        DefinedRecipientDetailLoading()
    }
}
