package pl.dorlelor.square.app.screen.proposals.deposits

import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.view.container.ScreenComponent

/**
 * Wraps buttonLoadingLambda in a ScreenComponent with its default padding, as ContainerLambda
 * wraps its column.
 */
internal object ContainerSectionLambda {
    val content: @Composable () -> Unit = {
        ScreenComponent(content = DepositCreateScreenLambdas2.buttonLoadingLambda)
    }
}
