/*
 * Opens the deposit list as a horizontally paged set of deposit detail screens. The route name and
 * the features go into NavOptions. HorizontalPagingListFeature is built from the list presentation
 * and the factories in this package, which give each page a DepositDetailScreen, a placeholder, a
 * render stack name and a navigation name. The screen's own content is Renderer.empty().
 */
package pl.dorlelor.square.app.screen.finance.deposits

import pl.dorlelor.square.app.feature.deposit.presentation.details.DepositDetailsScreen
import pl.dorlelor.square.app.feature.deposit.presentation.list.DepositListScreen
import pl.dorlelor.square.app.screen.common.HorizontalPagingListFeature
import pl.dorlelor.square.app.screen.finance.deposits.details.DepositDetailScreen
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature

fun RenderContext.navigateToDepositList(
    presentation: DepositListScreen,
) {
    renderWithOptions(
        options = NavOptions("pl.dorlelor.user.home.deposits") {
            addRequiredFeatures(
                NavigationBarFeature(),
                HorizontalPagingListFeature.create<DepositDetailsScreen>(
                    presentation = presentation,
                    placeholderFactory = DepositListComposables.listLambda,
                    renderStackNameFactory = DepositIdKeyLambda,
                    pageFactory = { screen: DepositDetailsScreen ->
                        DepositDetailScreen(
                            presentation = screen,
                        )
                    },
                    navNameFactory = DepositDetailsTitleLambda,
                ),
                AlwaysDismissible,
            )
        },
        content = Renderer.empty(),
    )
}
