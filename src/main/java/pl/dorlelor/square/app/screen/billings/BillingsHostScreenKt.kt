package pl.dorlelor.square.app.screen.billings

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsStatementsView
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.navOptionsNamed
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

@Composable
internal fun BillingsHostSkeleton() {
    fullColumnSkeleton {
        ScreenSkeletonTopBar()

        // Three placeholders, one per tab kind; the loaded list may hold fewer tabs.
        ScreenSkeletonTabs(count = 3)

        SkeletonItem(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(14f / 6f)
        )
    }
}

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
