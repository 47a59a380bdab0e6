package pl.dorlelor.square.app.screen.document

import androidx.compose.runtime.internal.composableLambdaInstance
import pl.dorlelor.square.app.feature.document.pages.DocumentPagesView
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.screen.common.HorizontalPagingListFeature
import pl.dorlelor.square.ui.nav.Renderer
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.navOptionsNamed

/**
 * Opens the paged document details for the given presentation.
 */
fun RenderContext.pushDocumentDetailsListPresentation(
    presentation: DocumentPagesView,
) {
    renderWithOptions(
        navOptionsNamed(
            "pl.dorlelor.user.home.document.details",
        ) {
            // The content lambda captures this RenderContext, so it is built on every call and is
            // tracked, unlike the shared singletons. Its key 1189299457 matches the trace key in
            // DocumentDetailsContent.
            addRequiredFeatures(
                NavigationBarFeature(),
                HorizontalPagingListFeature.Companion.create(
                    presentation,
                    DocumentDetailsPagesSingletons.pagesLambda,
                    DocumentIdFormatter,
                    composableLambdaInstance(
                        key = 1189299457,
                        tracked = true,
                        block = DocumentDetailsContent(this@pushDocumentDetailsListPresentation),
                    ),
                ),
                AlwaysDismissible.instance,
            )
            addExpelledFeatures(AlwaysVisibleNavFeature::class)
        },
        Renderer.default(),
    )
}
