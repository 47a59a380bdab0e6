/*
 * Shows a transaction history as a standalone screen and provides the navigation call that opens
 * it. The navigation extension pairs a route with required features and hands a default render,
 * built from the presentation, that draws the screen with the receiving context. The screen sets
 * the title, then scrolls a column holding the history content.
 */
package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryView
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.ui.currentPaddings
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

@Composable
internal fun OperationHistoryStandaloneScreen(
    m: RenderContext,
    presentation: TransactionHistoryView,
) {
    m.setupTitle(presentation.title)

    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
    ) {
        // The column has no top padding of its own, so this spacer gives the content a large gap
        // from the title area.
        Spacer(modifier = Modifier.height(currentPaddings.spacing.large))

        m.HistoryContent(presentation)
    }
}

fun RenderContext.navigateToOperationHistory(
    presentation: TransactionHistoryView,
) {
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.history.list") {
            // The screen is shown with a navigation bar and can always be dismissed.
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
        },
        createDefault(presentation) { view -> OperationHistoryStandaloneScreen(this, view) },
    )
}
