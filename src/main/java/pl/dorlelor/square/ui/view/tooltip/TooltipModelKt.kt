package pl.dorlelor.square.ui.view.tooltip

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.ClickableMessageModel

/**
 * The tooltip of a model: its icon, which opens the message.
 */
@Composable
fun Tooltip(model: ClickableMessageModel, modifier: Modifier = Modifier) =
    TooltipIcon(modifier = modifier, model = model)

/** [Tooltip] under the name the switch rows use: the tooltip icon of [message]. */
@Composable
fun InfoTooltip(message: ClickableMessageModel, modifier: Modifier = Modifier) = Tooltip(message, modifier)

/** [Tooltip] under the argument name the radio groups pass the message by. */
@Composable
fun Tooltip(message: ClickableMessageModel) = Tooltip(model = message)
