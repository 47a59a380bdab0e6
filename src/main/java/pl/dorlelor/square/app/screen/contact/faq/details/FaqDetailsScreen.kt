/*
 * Renders one details page and routes its list item actions. FaqDetailsScreen passes
 * presentation.items to SkeletonLoading with the FaqDetailsComposables loading lambda, then shows
 * the FaqItems model as a scrollable styleguide list. Each item action goes to performAction,
 * which asks the presenter for a DetailsState and then opens a PDF reader, opens a website or does
 * nothing.
 */
package pl.dorlelor.square.app.screen.contact.faq.details

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.faq.details.presentation.DetailsState
import pl.dorlelor.square.app.feature.faq.details.presentation.FaqDetailsPresenter
import pl.dorlelor.square.app.feature.faq.details.presentation.FaqItems
import pl.dorlelor.square.app.helpers.openWebsite
import pl.dorlelor.square.app.nav.getContext
import pl.dorlelor.square.app.screen.pdf.navigateToPdfReader
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.pager.PagerContentColumnScrollable

@Composable
fun RenderContext.FaqDetailsScreen(presentation: FaqDetailsPresenter) {
    // The callback is remembered per render context and presenter, so recompositions reuse one
    // lambda instance until either of them changes.
    SkeletonLoading(presentation.items, loading = FaqDetailsComposables.primaryContent) { model ->
        val onAction = remember(this@FaqDetailsScreen, presentation) {
            { placeholder: Placeholder -> performAction(this@FaqDetailsScreen, placeholder, presentation) }
        }
        FaqDetailsScreenContent(model as FaqItems, onAction)
    }
}

@Composable
private fun FaqDetailsScreenContent(model: FaqItems, onAction: (Placeholder) -> Unit) {
    PagerContentColumnScrollable {
        // Only entries implementing StateProvider reach the list; any other entries in model.items
        // are dropped.
        StyleguideList(model.items.filterIsInstance<StateProvider>(), onAction)
        // Adds the bottom screen padding as trailing space inside the scrolling column, after the
        // list.
        Spacer(Modifier.height(getPadding().screen.bottom))
    }
}

private fun performAction(renderContext: RenderContext, placeholder: Placeholder, presentation: FaqDetailsPresenter) {
    // The presenter maps the placeholder to a state: a PDF state navigates to the reader, and a
    // widget state opens its model as a website through the render context's Android context.
    when (val state = presentation.createPresenter(placeholder)) {
        is DetailsState.PdfPresentationState -> renderContext.navigateToPdfReader(state.presentation)
        is DetailsState.WidgetState -> getContext(renderContext).openWebsite(state.model)
        DetailsState.EmptyState -> Unit
    }
}
