/*
 * Holds one shared composable lambda that draws the contact message details loading placeholder.
 */
package pl.dorlelor.square.app.screen.contact.message.list

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.screen.contact.message.detail.ContactMessagesDetailsLoading

object ContactMessageDetailsListLambda {
    val instance: @Composable () -> Unit = {
        ContactMessagesDetailsLoading()
    }
}
