/*
 * Renders a document's details screen from a DocumentDetailScreen presentation. The title is set
 * from the presentation's picker, then a skeleton loader waits on the presentation's title task
 * until it yields DocumentItems. Those items are drawn as tooltip list sections inside a pager
 * column with zero horizontal padding. A click on an entity is turned into an action by
 * createEditor and dispatched: an event navigates, a PDF action opens the reader, and a dismiss
 * does nothing. The private overloads at the end map the argument names used here onto the
 * widgets' own parameters.
 */
package pl.dorlelor.square.app.screen.document

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.document.detail.DocumentDetailAction
import pl.dorlelor.square.app.feature.document.detail.DocumentDetailScreen
import pl.dorlelor.square.app.feature.document.detail.DocumentItems
import pl.dorlelor.square.app.helpers.navigate
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.pdf.navigateToPdfReader
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionsTooltipScrollableColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.widget.pager.PagerContentColumn

@Composable
private fun renderDocumentDetails(model: DocumentItems, onItemClick: (Placeholder) -> Unit) {
    // Resolves to the private overload below through its parameter names, so only the ListModel
    // entries of the items reach the widget.
    ListSectionsTooltipScrollableColumn(
        listItemsProvider = model.listItems,
        modifier = Modifier.fillMaxWidth(),
        onItemClick = onItemClick,
    )
}

@Composable
fun renderDocumentDetailsLoading() {
    // Resolves to the private fullColumnSkeleton adapter, which passes the shared lambda as the
    // column's content.
    fullColumnSkeleton(skeletonProvider = DocumentDetailsSingletons.skeletonLambda5)
}

@Composable
fun RenderContext.renderDocumentDetailsScreen(presentation: DocumentDetailScreen) {
    // Runs on every composition, whatever state the loader below is in.
    setupTitle(this, presentation.getPicker())
    // The loader shows detailsLambda1 until the title task yields, then hands the result to render
    // through the adapter below.
    SkeletonLoading(
        title = presentation.getTitle(),
        detailsProvider = DocumentDetailsSingletons.detailsLambda1,
        render = { model: DocumentItems ->
            PagerContentColumn(
                modifierPadding = getPadding().screen.contentPadding,
                horizontalPadding = 0.dp,
                render = {
                    renderDocumentDetails(
                        model = model,
                        // The handler is kept across recompositions while context and presentation stay the same
                        onItemClick = remember(this@renderDocumentDetailsScreen, presentation) {
                            { entity: Placeholder ->
                                this@renderDocumentDetailsScreen.handleDocumentClick(entity, presentation)
                            }
                        },
                    )
                },
            )
        },
    )
}

/** Runs the action that the presentation resolves for a clicked entity. */
private fun RenderContext.handleDocumentClick(entity: Placeholder, presentation: DocumentDetailScreen) {
    when (val action = presentation.actionFor(entity)) {
        is DocumentDetailAction.ActionEvent -> action.navigate(this)
        is DocumentDetailAction.ShowPdfAction -> navigateToPdfReader(action.presentation)
        // A dismiss needs no navigation, so the click ends here without effect.
        DocumentDetailAction.DismissAction -> Unit
    }
}

// The loader, the column and the list under the argument names this screen passes: the title task
// yields the DocumentItems (DocumentDetailPresenter), whose items are its sections (the info box, the
// current, future and archival versions), drawn in the tooltip column as ListSectionsTooltipScrollableColumn
// draws sections; a click on an entity asks the presentation for its action (createEditor).

private fun DocumentDetailScreen.getTitle() = title

private val DocumentItems.listItems get() = items

/**
 * Each click asks createEditor again, so the action always reflects the entity clicked and is
 * never cached.
 */
private fun DocumentDetailScreen.actionFor(entity: Placeholder) = createEditor(entity)

/**
 * Casts the loaded value with a checked cast, so a task yielding anything other than DocumentItems
 * throws ClassCastException when it renders.
 */
@Composable
private fun SkeletonLoading(
    title: pl.dorlelor.square.app.common.domain.GuardedTask,
    detailsProvider: @Composable () -> Unit,
    render: @Composable (DocumentItems) -> Unit,
) = SkeletonLoading(state = title, loading = detailsProvider) { render(it as DocumentItems) }

/**
 * Passing render as content makes the inner lambda run in ColumnScope.
 */
@Composable
private fun PagerContentColumn(
    modifierPadding: androidx.compose.ui.unit.Dp,
    horizontalPadding: androidx.compose.ui.unit.Dp,
    render: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit,
) = PagerContentColumn(modifierPadding = modifierPadding, horizontalPadding = horizontalPadding, content = render)

@Composable
private fun fullColumnSkeleton(skeletonProvider: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit) =
    fullColumnSkeleton(content = skeletonProvider)

/**
 * filterIsInstance drops every StateProvider that is not a ListModel, so those items are never
 * drawn, and an empty result leaves the column with no sections.
 */
@Composable
private fun ListSectionsTooltipScrollableColumn(
    listItemsProvider: List<pl.dorlelor.square.app.widget.lists.base.StateProvider>,
    modifier: Modifier,
    onItemClick: (Placeholder) -> Unit,
) = pl.dorlelor.square.ui.widget.list.styleguide.ListSectionsTooltipScrollableColumn(
    sections = listItemsProvider.filterIsInstance<pl.dorlelor.square.app.widget.lists.base.ListModel>(),
    modifier = modifier,
    onClickListener = onItemClick,
)
