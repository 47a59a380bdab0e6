/*
 * Opens the credit list as a navigation entry whose visible parts come from its required features:
 * a navigation bar, a horizontal pager over CreditContract items fed by the given presentation,
 * and dismissibility. The entry's own content renderer is empty, so the pager draws every page.
 */
package pl.dorlelor.square.app.screen.finance.credits

import pl.dorlelor.square.app.feature.credit.presentation.CreditListContract
import pl.dorlelor.square.app.nav.NavRoutes
import pl.dorlelor.square.app.screen.common.HorizontalPagingListFeature
import pl.dorlelor.square.app.feature.credit.presentation.CreditContract
import pl.dorlelor.square.app.screen.finance.credits.details.CreditDetails as creditDetails
import pl.dorlelor.square.app.screen.finance.pagerLoading
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.navOptionsNamed

fun RenderContext.pushCreditListScreen(presentation: CreditListContract) {
    // The renderer passed as content draws nothing itself; all content comes from the features in
    // the options.
    renderWithOptions(
        options = navOptionsNamed("pl.dorlelor.user.home.cards") {
            // Each page is built by creditDetails from its credit and gets a render stack named
            // "credit_" plus the pager's argument, with pagerLoading as the placeholder.
            addRequiredFeatures(
                NavigationBarFeature(),
                HorizontalPagingListFeature.create<CreditContract>(
                    presentation = presentation,
                    placeholderFactory = { pagerLoading() },
                    renderStackNameFactory = { "credit_$it" },
                    pageFactory = { credit ->
                        creditDetails(credit)
                    },
                    navNameFactory = { NavRoutes.creditRoute("") },
                ),
                AlwaysDismissible
            )
        },
        content = Renderer.empty(),
    )
}
