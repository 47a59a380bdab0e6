package pl.dorlelor.square.app.screen.giftCards

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.giftCards.history.list.GiftCardHistoryListScreen
import pl.dorlelor.square.app.feature.giftCards.history.list.GiftCardsHistoryListAction
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem
import pl.dorlelor.square.ui.widget.list.styleguide.PagingList
import pl.dorlelor.square.ui.widget.loader.LoadingContainer
import pl.dorlelor.square.ui.widget.loader.SkeletonLoaders

@Composable
fun RenderContext.pushGiftCardsHistoryListScreen(presentation: GiftCardHistoryListScreen) {
    GiftCardsHistoryListScreen(presentation)
}

@Composable
private fun RenderContext.GiftCardsHistoryListScreen(presentation: GiftCardHistoryListScreen) {

    setupTitle(presentation.title())

    // Keyed on presentation so every item gets the same lambda across recompositions; a new lambda
    // is built only when presentation changes.
    val onEntityClick: (Placeholder) -> Unit = remember(presentation) {
        { entity -> onEntityClicked(presentation, entity) }
    }

    // Reading the collected state here recomposes the screen on each new emission, which also
    // updates the loading check below.
    val uiScreenDto = presentation.entityState().collectAsState().value
    LoadingContainer(
        presentation.getTask(uiScreenDto as Placeholder),
        uiScreenDto,
        { HistoryListSkeletonLoading() }
    ) { pagemodel ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(
                    top = AppTheme.dimensions.spacing.extraLarge,
                    bottom = AppTheme.dimensions.spacing.large
                )
        ) {
            SectionCard {
                ListItem(presentation.items().header())
                // The footer row uses the same handler as the paged rows, so what it does depends
                // on the action entityAction returns for it.
                ListItem(presentation.items().footer(), onClick = onEntityClick)
                PagingList(pagemodel, true) { index, item ->
                    // Gap above the first paged entry only
                    if (index == 0) {
                        Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.large))
                    }
                    ListItem(item, onClick = onEntityClick)
                }
            }
        }
    }
}

@Composable
internal fun HistoryListSkeletonLoading() {
    SkeletonLoaders.fullColumnSkeleton(
        contents = { }
    )
}

private fun RenderContext.onEntityClicked(presentation: GiftCardHistoryListScreen, entity: Placeholder) {
    // Every click, including on the footer row, goes through entityAction; only DetailAction
    // navigates, and a Close action does nothing on this screen.
    when (val action = presentation.entityAction(entity)) {
        is GiftCardsHistoryListAction.Detail -> {
            navigateToHistoryDetail(action.presentation)
        }

        is GiftCardsHistoryListAction.Close -> {
        }
    }
}

// The screen contract's members under the names this screen reads: the list state and the action
// built for a clicked entity.
private fun GiftCardHistoryListScreen.entityState() = state

private fun GiftCardHistoryListScreen.entityAction(entity: Placeholder) = createAction(entity)

/** The full-column skeleton with its rows handed as [contents]. */
@Composable
private fun SkeletonLoaders.fullColumnSkeleton(contents: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit) =
    fullColumnSkeleton(fullColumnSkeleton = contents)

/** The theme's paddings (ui.dimensions) read through AppTheme, as this screen reads its spacings. */
private val AppTheme.dimensions: pl.dorlelor.square.ui.AppPaddings
    @Composable get() = pl.dorlelor.square.ui.dimensions

/** The list's fixed rows: the contract's model (its header, then the search field below it). */
private fun GiftCardHistoryListScreen.items() = model

private fun pl.dorlelor.square.app.feature.giftCards.history.list.GiftCardsHistoryListModel.header() = header

/** The search field: the row after the header, whose submission is a [Placeholder] the same handler takes. */
private fun pl.dorlelor.square.app.feature.giftCards.history.list.GiftCardsHistoryListModel.footer() = search

/**
 * The page list that the contract's task loads for the current request (the state: a new search
 * or page loads again), with the skeleton until it is there.
 */
@Composable
private fun RenderContext.LoadingContainer(
    task: pl.dorlelor.square.app.common.domain.GuardedTask,
    request: Any?,
    skeleton: @Composable () -> Unit,
    content: @Composable (pl.dorlelor.square.app.widget.EmptyStateSection) -> Unit,
) = pl.dorlelor.square.ui.widget.loader.SkeletonLoading(this, task, key = request, skeleton = skeleton) {
    content(it as pl.dorlelor.square.app.widget.EmptyStateSection)
}

/** [PagingList] with this screen's render context. */
@Composable
private fun RenderContext.PagingList(
    paging: pl.dorlelor.square.app.widget.EmptyStateSection,
    paginationEnabled: Boolean,
    itemContent: @Composable (Int, Any?) -> Unit,
) = PagingList(this, paging, paginationEnabled, itemContent)
