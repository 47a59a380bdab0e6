/*
 * Holds two lambdas for the message list screen. listRenderLambda and listPreviewLambda both call
 * ContactMessageListScreen with the contract and do not use their RenderContext receiver, so the
 * preview shows the same screen as the real render.
 */
package pl.dorlelor.square.app.screen.contact.message

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.MessageListContract
import pl.dorlelor.square.app.screen.contact.message.list.ContactMessageListScreen
import pl.dorlelor.square.ui.nav.RenderContext

internal object MessagesListScreenComposables {

    val listRenderLambda: @Composable RenderContext.(MessageListContract) -> Unit = {
        ContactMessageListScreen(it)
    }

    val listPreviewLambda: @Composable RenderContext.(MessageListContract) -> Unit = {
        ContactMessageListScreen(it)
    }
}
