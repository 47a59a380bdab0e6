package pl.dorlelor.square.app.screen.benefitsprogram

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.BenefitsDetailsPresenter
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.screen.benefitsprogram.BenefitsProgramLoading

object BenefitsProgramComposables {
    val preview: @Composable RenderContext.(BenefitsDetailsPresenter) -> Unit = {
        showBenefitsProgram(it)
    }

    /**
     * Shows only the loading view and takes no presenter, so no program data is drawn here.
     */
    val renderer: @Composable () -> Unit = {
        BenefitsProgramLoading()
    }

    // The same lambdas under the names the screen takes them by: the screen's renderer and the
    // loading view it shows while the program loads.

    val renderLambda get() = preview

    val previewLambda get() = renderer
}
