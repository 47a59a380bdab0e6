/*
 * Holds one shared composable lambda that draws the messages section loading placeholder.
 */
package pl.dorlelor.square.app.screen.contact.message.list

import androidx.compose.runtime.Composable

object ContactMessageListLambda {
    val instance: @Composable () -> Unit = {
        MessagesSectionLoading()
    }
}
