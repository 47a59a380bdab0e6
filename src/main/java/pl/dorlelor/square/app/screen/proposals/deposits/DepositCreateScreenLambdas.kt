/*
 * Keeps the deposit create screen's composables as lambda values, so its renderer, skeleton and
 * sample renderings can be handed around like data.
 */
package pl.dorlelor.square.app.screen.proposals.deposits

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateScreen
import pl.dorlelor.square.ui.nav.RenderContext

// Composable lambdas of the deposit create screen, its loading skeleton and previews.
internal object DepositCreateScreenLambdas {
    /**
     * Passes the RenderContext receiver explicitly as this, together with the screen, to
     * DepositContent.
     */
    val renderLambda: @Composable RenderContext.(DepositCreateScreen) -> Unit = { screen ->
        DepositContent(this, screen)
    }
    val skeletonLambda: @Composable () -> Unit = {
        DepositCreateScreenSkeleton()
    }
    /**
     * Uses a sample model and no-op callbacks, so it draws without live data and ignores input.
     */
    val widgetLambda: @Composable () -> Unit = {
        renderContent(
            buildSampleModel(), { }, { }
        )
    }
    val emptyStateLambda: @Composable () -> Unit = {
        ButtonsSection(buildSampleModel(), { }, { })
    }
}
