/*
 * Provides the billings screen's loading placeholder and the route that registers the billings
 * host. The skeleton follows the loaded layout: a carousel placeholder between two gaps, then two
 * section cards of loading content. addBillingsRoute registers a named route with an empty
 * renderer and two required features, a navigation bar and a BillingsHostFeature built from the
 * presentation; openBillings only forwards to it.
 */
package pl.dorlelor.square.app.screen.billings

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsStatementsView
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.navOptionsNamed
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.carousel.menu.MenuCarouselLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

@Composable
internal fun BillingsHostSkeleton() {
    fullColumnSkeleton {
        // The tabs carousel's placeholder, then the billings tab's cards.
        Spacer(Modifier.height(getPadding().spacing.itemGap))
        // Stands in for the TabsCarousel that the loaded host shows above the tabs.
        MenuCarouselLoading()
        Spacer(Modifier.height(getPadding().spacing.itemGap))
        SectionCard { BillingsSettingsLoading() }
        SectionCard { BillingLoading() }
    }
}

/**
 * Each call builds a new BillingsHostFeature, so its tab stacks start empty and its index starts
 * at -1.
 */
fun RenderContext.addBillingsRoute(presentation: BillingsStatementsView) {
    renderWithOptions(
        options = navOptionsNamed(
            name = BillingsHostNavTags.ROUTE,
        ) {
            addRequiredFeatures(
                NavigationBarFeature(),
                BillingsHostFeature(presentation = presentation)
            )
        },
        content = Renderer.empty()
    )
}

fun RenderContext.openBillings(presentation: BillingsStatementsView) = addBillingsRoute(presentation)
