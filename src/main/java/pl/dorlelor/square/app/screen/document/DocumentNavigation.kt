/*
 * Opens the document details route under a fixed name. The route requires a navigation bar, a
 * horizontal paging list built from the presentation, and the always-dismissible feature. It
 * expels the always-visible navigation feature, and it renders with the default renderer.
 */
package pl.dorlelor.square.app.screen.document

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
    // The paging list gets the shared placeholder lambda, the page key formatter and a content
    // lambda bound to this context.
    renderWithOptions(
        navOptionsNamed(
            "pl.dorlelor.user.home.document.details",
        ) {
            // The content lambda captures this RenderContext, so it is built on every call, unlike
            // the shared singletons.
            addRequiredFeatures(
                NavigationBarFeature(),
                HorizontalPagingListFeature.Companion.create(
                    presentation,
                    DocumentDetailsPagesSingletons.pagesLambda,
                    DocumentIdFormatter,
                    DocumentDetailsContent(this@pushDocumentDetailsListPresentation),
                ),
                AlwaysDismissible,
            )
            // The expelled feature is named by its class, not by an instance.
            addExpelledFeatures(AlwaysVisibleNavFeature::class)
        },
        Renderer.getDefaultRenderer(),
    )
}

/**
 * Forwards to the extension, for call sites that hold the context as a plain argument.
 */
fun pushDocumentDetailsPresentation(renderContext: RenderContext, presentation: DocumentPagesView) =
    renderContext.pushDocumentDetailsListPresentation(presentation)
