package pl.dorlelor.square.app.screen.payments.transfer

import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainView
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.authorization.presentation.result.SummaryPresentationResult
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.screen.handleFlowResult
import pl.dorlelor.square.ui.nav.feature.load

fun RenderContext.addTransferRoute(
    presentation: TransferMainView,
) {
    // The route itself renders nothing. Its visible content comes from the MakeTransferScreen
    // feature under the navigation bar.
    renderWithOptions(
        options =
            NavOptions {
                addRequiredFeatures(NavigationBarFeature())
                addRequiredFeatures(
                    MakeTransferScreen(presentation = presentation)
                )
            },
        content = Renderer.empty(),
    )
}

/**
 * Runs a transfer step's task (the next step of a form, an edited basket item's amount) with the
 * nav feature's loading and opens the screen of the flow result it yields.
 */
fun RenderContext.openResultPicker(task: GuardedTask) {
    getNavFeature().load(task) { handleFlowResult(it as SummaryPresentationResult) }
}

@JvmName("openResultPickerIn")
fun openResultPicker(renderContext: RenderContext, task: GuardedTask) = renderContext.openResultPicker(task)
