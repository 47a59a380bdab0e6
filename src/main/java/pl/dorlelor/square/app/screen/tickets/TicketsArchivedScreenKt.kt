/*
 * Shows the archived tickets list. The entry composable sets the title and passes the
 * presentation's state task to a skeleton loader, which draws a skeleton while loading and then a
 * scrollable, paged column of horizontal ticket rows. Clicking a row asks the presentation to
 * resolve that row's id into a state, and only a details state pushes the ticket pages. The
 * navigation helper renders the screen with options that require the navigation bar and dismissal
 * and expel the always-visible nav feature. Private adapters cast untyped rows and the loaded
 * value to the ticket types.
 */
package pl.dorlelor.square.app.screen.tickets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.tickets.presentation.archived.ArchivedTicketsScreen
import pl.dorlelor.square.app.feature.tickets.presentation.archived.ArchivedTicketsState
import pl.dorlelor.square.app.nav.createRenderer
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.list.styleguide.PagingList
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton
import pl.dorlelor.square.ui.widget.ticket.HorizontalTicket

@Composable
internal fun TicketsArchivedScreen(
    rc: RenderContext,
    presentation: ArchivedTicketsScreen,
) {
    // The title is set on each composition, before the loader runs, so it shows during loading as
    // well as with content.
    rc.setupTitle(presentation.title)
    TicketsArchivedScreenContent(rc, presentation)
}

@Composable
private fun TicketsArchivedScreenContent(
    rc: RenderContext,
    presentation: ArchivedTicketsScreen,
) {
    // While the task is loading, the shared loading lambda is drawn; once it has loaded, onContent
    // receives the value already cast to the archived section.
    SkeletonLoading(
        rc,
        presentation.loadingState,
        onLoading = TicketsArchivedComposableSingletons.contentLambda,
        onContent = { content ->
            TooltipScrollableColumn(Modifier.fillMaxSize()) {
                ScreenComponent {
                    Column {
                        // Each item is wrapped by one spacer above and one below, so two
                        // neighbouring rows are separated by twice listItemSpacing; with a spacing
                        // of 8 the gap is 16. The item index is ignored.
                        PagingList(rc, content.tickets) { _, item ->
                            Spacer(modifier = Modifier.height(getPadding().spacing.listItemSpacing))
                            // The first callback resolves the click through the presentation; the
                            // second, the row's action callback, does nothing here.
                            HorizontalTicket(
                                item,
                                { handleArchivedTicket(rc, presentation, item.id) },
                                { }
                            )
                            Spacer(modifier = Modifier.height(getPadding().spacing.listItemSpacing))
                        }
                    }
                }
            }
        }
    )
}

@Composable
internal fun TicketsArchivedScreenLoading() {
    // The skeleton uses the same horizontal screen padding as the content, so it lines up with the
    // rows it stands for.
    fullColumnSkeleton(
        Modifier.padding(horizontal = getPadding().spacing.horizontalScreenPadding),
        content = TicketsArchivedComposableSingletons.skeletonLambda,
    )
}

// Opens the ticket details when the presentation resolves the click to them; otherwise nothing happens.
private fun handleArchivedTicket(rc: RenderContext, presentation: ArchivedTicketsScreen, ticketId: Placeholder) {
    // The when covers both states, so a click that resolves to Idle has no effect and no
    // navigation happens.
    when (val state = presentation.create(ticketId)) {
        is ArchivedTicketsState.ShowDetails -> rc.push(state.model)
        is ArchivedTicketsState.Idle -> Unit
    }
}

fun RenderContext.navigateToTicketsArchived(presentation: ArchivedTicketsScreen) {
    // The options and renderer are handed to renderWithOptions unchanged; the renderer draws the
    // shared render lambda with this presentation.
    clearAndAddChild(
        NavOptions {
            // Navigation bar support and AlwaysDismissible are required for this screen.
            addRequiredFeatures(NavigationBarFeature(), AlwaysDismissible)
            // AlwaysVisibleNavFeature is expelled, so that feature does not apply while this
            // screen is shown.
            expelFeature(AlwaysVisibleNavFeature::class)
        },
        createRenderer(presentation, content = TicketsArchivedComposableSingletons.renderLambda)
    )
}

/** The archived state task under the name the screen reads (it yields the [ArchivedTicketsSection]). */
private val ArchivedTicketsScreen.loadingState get() = state

/** The loader in the form the screen calls it: the skeleton while loading, then the loaded section. */
@Composable
private fun SkeletonLoading(
    renderContext: RenderContext,
    state: pl.dorlelor.square.app.common.domain.GuardedTask,
    onLoading: @Composable () -> Unit,
    onContent: @Composable (pl.dorlelor.square.app.feature.tickets.presentation.archived.ArchivedTicketsSection) -> Unit,
) = renderContext.SkeletonLoading(state, skeleton = onLoading) {
    // If the loaded value is not an ArchivedTicketsSection, this cast throws a ClassCastException
    // while composing.
    onContent(it as pl.dorlelor.square.app.feature.tickets.presentation.archived.ArchivedTicketsSection)
}

/** A paged row: the archived list holds the mapper's ticket items. */
@Composable
private fun HorizontalTicket(item: Any?, onClick: () -> Unit, onAction: (Placeholder) -> Unit) =
    HorizontalTicket(item as pl.dorlelor.square.app.feature.tickets.presentation.list.TicketsListModel.TicketItemModel, onClick, onAction)

/** The clicked row's id, the placeholder the presentation resolves (the rows are ticket items). */
private val Any?.id: Placeholder
    get() = (this as pl.dorlelor.square.app.feature.tickets.presentation.list.TicketsListModel.TicketItemModel).id

/** The details presentation the state carries. */
private val ArchivedTicketsState.ShowDetails.model get() = presentation

/** Opens the ticket details pages. */
private fun RenderContext.push(presentation: pl.dorlelor.square.app.feature.tickets.presentation.pages.TicketPagesScreen) =
    pushTicketDetailsPagesPresentation(presentation)

/** Shows the archived list as a child screen with the given options. */
private fun RenderContext.clearAndAddChild(options: NavOptions, renderer: pl.dorlelor.square.ui.nav.Renderer) =
    renderWithOptions(options, renderer)

/**
 * The vararg is spread into addExpelledFeatures, so every class passed is expelled, and passing
 * none expels nothing.
 */
private fun pl.dorlelor.square.ui.nav.NavOptionsBuilder.expelFeature(vararg features: kotlin.reflect.KClass<*>) =
    addExpelledFeatures(*features)
