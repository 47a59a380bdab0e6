/*
 * Provides the loading content used by the recipient details paging list.
 */
package pl.dorlelor.square.app.screen.payments.definedrecipients

import androidx.compose.runtime.Composable

object RecipientDetailsListScreenLambdas {

    val contentLambda: @Composable () -> Unit = {
        RecipientsScreenLoading()
    }
}
