/*
 * Wraps another Compose TextToolbar so that choosing paste also runs onPasteAction, while copy,
 * cut, select-all and hide go straight to the wrapped toolbar. Only the paste handler is replaced,
 * by a lambda that runs the original paste first.
 */
package pl.dorlelor.square.ui.view.input.toolbar

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.TextToolbar

/**
 * Echo notifier must be called synchronously in onPasteRequested call,
 * without any withContext, async, launch or any other indirect way.
 */
internal class PasteAwareTextToolbarImpl(
    private val baseTextToolbar: TextToolbar,
    val onPasteAction: () -> Unit,
) : TextToolbar {

    /**
     * Read once when the object is built, so it does not follow later status changes of the
     * wrapped toolbar.
     */
    override val status = baseTextToolbar.status

    override fun showMenu(
        rect: Rect,
        onCopyRequested: (() -> Unit)?,
        onPasteRequested: (() -> Unit)?,
        onCutRequested: (() -> Unit)?,
        onSelectAllRequested: (() -> Unit)?
    ) = baseTextToolbar.showMenu(
        rect = rect,
        onCopyRequested = onCopyRequested,
        onPasteRequested = onPasteRequested?.let {
            {
                it()
                onPasteAction()
            }
        },
        onCutRequested = onCutRequested,
        onSelectAllRequested = onSelectAllRequested
    )

    override fun hide() = baseTextToolbar.hide()
}
