package pl.dorlelor.square.ui.view.input.toolbar

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.RichText

/**
 * The layout of a text field: its text toolbar, which shows [pasteText] in an echo on paste (none
 * without one).
 */
@Composable
fun StandardInputLayout(
    pasteText: RichText?,
    content: @Composable () -> Unit,
) = PasteAwareTextToolbar(pasteText, content)
