/*
 * Opens own-transfer and prepaid-transfer views as standalone screens. navigateToTransfer renders
 * with the navigation bar and always-dismissible features, building content through
 * RendererFactory from the presentation and TransferStandaloneSingletons.content.
 */
package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.feature.payments.transfers.own.presentation.OwnTransferView
import pl.dorlelor.square.app.feature.payments.transfers.prepaid.presentation.PrepaidTransferView
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.navOptions

/**
 * Picks the screen for the presentation's concrete type; any other LifecycleOwner throws
 * IllegalStateException naming the presentation.
 */
@Composable
internal fun RenderContext.TransferStandaloneScreen(presentation: LifecycleOwner) {
    when (presentation) {
        is OwnTransferView -> OwnTransferScreen(presentation)
        is PrepaidTransferView -> PrepaidTransferScreen(presentation)
        else -> throw IllegalStateException("This screen cannot be displayed in a standalone mode: $presentation")
    }
}

/**
 * Opens a standalone screen for payment views (OwnTransferView, PrepaidTransferView).
 */
fun RenderContext.navigateToTransfer(presentation: LifecycleOwner) {
    renderWithOptions(
        options = navOptions {
            // Both features are added as required, so the standalone screen carries a navigation
            // bar and can always be dismissed.
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible
            )
        },
        content = RendererFactory.create(
            presentation = presentation,
            content = TransferStandaloneSingletons.content,
        )
    )
}

/**
 * Alias that forwards to navigateToTransfer with the same presentation.
 */
fun RenderContext.openTransfer(presentation: LifecycleOwner) = navigateToTransfer(presentation)
