/*
 * Renders a ticket settings screen as a scrolling column of list sections, and opens that screen
 * through navigation with a fixed set of navigation features. Content sets the title and shows the
 * status list. It then shows a loader that draws a skeleton until the screen's state holds a
 * model, after which it shows the model's sections. Every item tap in either list goes through
 * onItemClick, which asks the screen for an action. navigateToSettings pairs navigation options
 * with a renderer that draws Content for the given presentation.
 */
package pl.dorlelor.square.app.screen.tickets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.tickets.presentation.settings.TicketSettingsScreen
import pl.dorlelor.square.app.feature.tickets.presentation.settings.TicketsSettingsAction
import pl.dorlelor.square.app.helpers.navigate
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.view.container.SkeletonContainer
import pl.dorlelor.square.ui.widget.list.styleguide.ListSections
import pl.dorlelor.square.ui.widget.loader.ScreenComponentLoading

/**
 * Draws the whole screen from one presentation, and both lists send their taps to the same
 * handler.
 */
@Composable
internal fun RenderContext.Content(
    presentation: TicketSettingsScreen
) {
    setupTitle(presentation.title)
    // The scroll state is remembered, so the scroll position survives recomposition.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(
                rememberScrollState()
            )
    ) {
        // Equal bottom-margin spacers go above the status list, above the loaded sections and at
        // the end, so the sections never touch the screen edges.
        Spacer(
            modifier = Modifier
                .height(padding.spacings().bottomMargin)
        )
        // The status list sits outside the loader, so it is visible while the model is still
        // loading.
        ListSections(presentation.statusList) {
            onItemClick(presentation, it)
        }
        // The screen's state decides whether the skeleton or the loaded model is drawn.
        ScreenComponentLoading(
            state = presentation.state,
            loading = { SkeletonLoading() }
        ) { model ->
            Spacer(
                modifier = Modifier
                    .height(padding.spacings().bottomMargin)
            )
            ListSections(model) {
                onItemClick(presentation, it)
            }
        }
        Spacer(
            modifier = Modifier
                .height(padding.spacings().bottomMargin)
        )
    }
}


/**
 * An empty skeleton box, padded by the medium spacing, that fills the width during loading.
 */
@Composable
internal fun SkeletonLoading() = SkeletonContainer(
    modifier = Modifier
        .padding(top = padding.spacings().medium)
        .fillMaxWidth()
        .wrapContentHeight()
) {}

private fun RenderContext.onItemClick(
    screen: TicketSettingsScreen,
    item: Placeholder
) {
    // The when covers both action kinds: a wrapped action navigates from this render context, and
    // a dismiss action does nothing here.
    when (val action = screen.create21(item)) {
        is TicketsSettingsAction.ActionWrapper -> action.navigate(this)
        is TicketsSettingsAction.DismissAction -> Unit
    }
}

/**
 * Opens the settings screen with its own navigation options and a renderer that draws Content.
 */
fun RenderContext.navigateToSettings(presentation: TicketSettingsScreen) = renderWithOptions(
    options = NavOptions {
        // These features are required: a navigation bar, and a screen that can always be
        // dismissed.
        addRequiredFeatures(
            NavigationBarFeature(),
            AlwaysDismissible
        )
        // The always-visible navigation feature is expelled, so it is not applied to this screen.
        addExpelledFeatures(
            AlwaysVisibleNavFeature::class
        )
    },
    renderer = render(presentation) { Content(it) }
)

/** The screen's entry for a tapped item under the name this screen calls it by: the interface's [TicketSettingsScreen.init]. */
private fun TicketSettingsScreen.create21(item: Placeholder) = init(item)

/**
 * One section in the list form [ListSections] takes: the status list, and the settings model the loader hands on
 * untyped (both are item lists).
 */
@Composable
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
private fun androidx.compose.foundation.layout.ColumnScope.ListSections(
    section: Any?,
    onClickListener: (Placeholder) -> Unit
) = ListSections(listOf(section as pl.dorlelor.square.app.widget.lists.base.ListModel), onClickListener = onClickListener)

private fun RenderContext.renderWithOptions(options: NavOptions, renderer: pl.dorlelor.square.ui.nav.Renderer) =
    renderWithOptions(options, renderer)
