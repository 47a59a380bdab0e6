/*
 * Shows a dialog each time the observed presentation state publishes a value, but only while the
 * given render context is the host's current renderer. The public extension sends each
 * presentation to the popup feature's widget along with the dismiss callback, and the private
 * helper applies the current-renderer filter.
 */
package pl.dorlelor.square.ui.widget.popup

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.PopupFeature
import pl.dorlelor.square.ui.util.PublishObservableEffect

@Composable
fun RenderContext.dialogEffect(
    model: ReadOnlyStateHolder<DialogPresentation>,
    onDismiss: (Placeholder) -> Unit = {},
) {
    // The popup feature is looked up inside the callback on each emission, not once when the
    // effect is set up.
    dialogEffectImpl(this, model) { presentation ->
        requireFeature(PopupFeature::class).popupWidget.show(presentation, onDismiss)
    }
}

@Composable
private fun dialogEffectImpl(
    renderContext: RenderContext,
    model: ReadOnlyStateHolder<DialogPresentation>,
    onPresentation: (DialogPresentation) -> Unit,
) {
    PublishObservableEffect(model) { presentation ->
        // Only the render context currently on top of the stack shows the dialog.
        if (renderContext == (renderContext.host.renderer.currentRenderer as? RenderContext)) {
            onPresentation(presentation as DialogPresentation)
        }
    }
}
