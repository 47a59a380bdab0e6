package pl.dorlelor.square.ui.view.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.RichText

/**
 * A link with the given text: [ButtonLink].
 */
@Composable
fun LinkButton(
    textRichResource: RichText,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) = ButtonLink(modifier = modifier, text = textRichResource, enabled = enabled, onClickListener = onClick)
