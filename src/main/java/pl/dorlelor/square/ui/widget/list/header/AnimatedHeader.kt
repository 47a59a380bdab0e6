package pl.dorlelor.square.ui.widget.list.header

import androidx.compose.animation.Crossfade
import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction

/**
 * [ListHeader] with its trailing [action], cross-fading when the header text changes (the last
 * transactions' header); a tap on the action runs [onActionClick].
 */
@Composable
fun AnimatedHeader(model: RichText, action: TextAction?, onActionClick: () -> Unit) =
    Crossfade(targetState = model, label = "AnimatedHeader") { text ->
        ListHeader(text = text, action = action, onClick = onActionClick)
    }
