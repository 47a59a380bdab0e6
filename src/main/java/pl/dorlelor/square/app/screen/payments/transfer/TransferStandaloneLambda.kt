package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Content of the standalone transfer route.
 */
internal val TransferStandaloneLambda: @Composable RenderContext.(LifecycleOwner) -> Unit = { owner ->
    TransferStandaloneScreen(owner)
}
