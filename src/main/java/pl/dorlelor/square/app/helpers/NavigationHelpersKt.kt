package pl.dorlelor.square.app.helpers

import pl.dorlelor.square.app.common.presentation.ViewPresentation
import pl.dorlelor.square.app.nav.getPresentation
import pl.dorlelor.square.ui.nav.RenderContext

fun ViewPresentation.navigate(renderContext: RenderContext) {
    // Resolves the presentation for this render context, then navigates to this object's
    // message: the echo shows it.
    getPresentation(renderContext).showNotification(this.messageState)
}
