package pl.dorlelor.square.ui.widget.popup

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.renderContextLocal

/**
 * [dialogEffect] of the screen being drawn, in the form the activation voice-SMS step and the BLIK
 * transfer request call it: each dialog [getter] publishes is shown, and its clicks go to [onClickListener].
 */
@Composable
fun DialogEffects(
    getter: ReadOnlyStateHolder<DialogPresentation>,
    onClickListener: (Placeholder) -> Unit = {},
) = renderContextLocal.current.dialogEffect(getter, onClickListener)
