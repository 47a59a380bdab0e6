/*
 * Gives its content a toolbar that shows an echo notification with the given text whenever paste
 * is chosen. With null text, the content is composed directly and no toolbar is provided.
 */
package pl.dorlelor.square.ui.view.input.toolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalTextToolbar
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.view.echo.echoController as LocalEchoController

// ---- Paste-aware text toolbar
@Composable
fun PasteAwareTextToolbar(
    text: RichText?,
    content: @Composable () -> Unit
) {
    val textToPresent = text ?: run {
        content()
        return
    }

    val echoController = LocalEchoController.current
    val onPasteAction = {
        echoController.showEchoNotification(
            EchoModel.createSkeleton(
                notificationText = textToPresent,
            ),
            0
        )
    }

    CompositionLocalProvider(
        LocalTextToolbar provides PasteAwareTextToolbarImpl(
            baseTextToolbar = LocalTextToolbar.current,
            onPasteAction = onPasteAction
        )
    ) {
        content()
    }
}
