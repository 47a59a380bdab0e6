package pl.dorlelor.square.app.screen.payments.transfer

import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainView
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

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
