/*
 * Renders the photo transfer summary as a drawer and turns taps inside it into navigation.
 * pushTransferSummaryDrawerScreen pushes a drawer whose render block builds one tap handler. It
 * hands the drawer feature two layouts of the same DrawerModel: a wrapped sheet with content and
 * buttons stacked, and a full-screen screen with the buttons pinned in a bottom section. Each
 * widget tap goes to handleDrawerAction, which asks the PhotoSummaryDrawerView for a DrawerResult.
 * Depending on that result it closes the drawer, closes it and opens a transfer route, or does
 * nothing.
 */
package pl.dorlelor.square.app.screen.payments.transfer.photo.summary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.payments.transfers.photo.summarydrawer.DrawerModel
import pl.dorlelor.square.app.feature.payments.transfers.photo.summarydrawer.DrawerResult
import pl.dorlelor.square.app.feature.payments.transfers.photo.summarydrawer.PhotoSummaryDrawerView
import pl.dorlelor.square.app.nav.feature.popDrawer
import pl.dorlelor.square.app.nav.feature.pushDrawer
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.screen.payments.transfer.addTransferRoute
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.widget.list.styleguide.SectionItem

/**
 * Renders the drawer's button section through the list section widget and forwards its taps to the
 * caller's handler.
 */
@Composable
private fun Buttons(wrapper: DrawerModel.Buttons, onWidgetSelected: (Placeholder) -> Unit) {
    SectionItem(
        section = wrapper,
        onWidgetSelected = onWidgetSelected
    )
}

/**
 * Renders the content section the same way as the buttons, so both sections report taps through
 * one shared handler.
 */
@Composable
private fun Content(wrapper: DrawerModel.Content, onWidgetSelected: (Placeholder) -> Unit) {
    SectionItem(
        section = wrapper,
        onWidgetSelected = onWidgetSelected
    )
}

/**
 * Wrapped layout: content above buttons in one column, on a sheet whose two top corners are
 * rounded by the medium spacing.
 */
@Composable
private fun DrawerContent(drawer: DrawerModel, onWidgetSelected: (Placeholder) -> Unit) {
    val shape = RoundedCornerShape(topStart = Spacing.mediumSpacing, topEnd = Spacing.mediumSpacing)
    // Status bar padding comes before the background, so the coloured sheet starts below the
    // status bar. Navigation bar padding comes after it, so the colour reaches under the
    // navigation bar while the content stays above it.
    BoxWithConstraints(
        modifier = Modifier.statusBarsPadding()
                .background(color = AppTheme2.colors
                    .background
                    .primary, shape = shape)
                .navigationBarsPadding()
    ) {
        // Only the edge values and the bottom inset pad the column, with no top padding, so the
        // content section starts flush with the top of the sheet.
        Column(
            modifier = Modifier.padding(
                start = getPadding().horizontal.edge,
                end = getPadding().horizontal.edge,
                bottom = getPadding().vertical.bottom
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Content is emitted before Buttons, so the buttons always sit under the content.
            Content(
                wrapper = drawer.content,
                onWidgetSelected = onWidgetSelected
            )
            Buttons(
                wrapper = drawer.buttons,
                onWidgetSelected = onWidgetSelected
            )
        }
    }
}

/**
 * Full-screen layout: the content fills the screen area and the buttons stay fixed in the bottom
 * section, both on the primary background.
 */
@Composable
private fun DrawerFullScreenContent(drawer: DrawerModel, onWidgetSelected: (Placeholder) -> Unit) {
    // Both bar paddings apply before any background, so the themed colour of each part stays
    // between the system bars.
    ScreenWithBottomSection(
        modifier = Modifier.fillMaxHeight().statusBarsPadding().navigationBarsPadding(),
        screen = {
            ScreenComponent(
                modifier = Modifier.background(color = AppTheme2.colors
                    .background
                    .primary)
            ) {
                Content(
                    wrapper = drawer.content,
                    onWidgetSelected = onWidgetSelected
                )
            }
        },
        bottomSection = {
            ScreenComponent(
                modifier = Modifier.background(color = AppTheme2.colors
                    .background
                    .primary)
            ) {
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                    Buttons(
                        wrapper = drawer.buttons,
                        onWidgetSelected = onWidgetSelected
                    )
                }
            }
        }
    )
}

/**
 * The view decides the result from the tapped widget; this function only acts on that result.
 */
private fun handleDrawerAction(renderContext: RenderContext, it: Placeholder, drawer: PhotoSummaryDrawerView) {
    // For Navigate, popDrawer runs first and addTransferRoute is called on the context it returns.
    // The route is therefore added after the drawer closes, carrying the result's presentation.
    when (val fromDrawerGraph = drawer.createSummary(it)) {
        DrawerResult.Dismissed -> renderContext.popDrawer()
        is DrawerResult.Navigate -> renderContext.popDrawer().addTransferRoute(fromDrawerGraph.presentation)
        // Ignored keeps the drawer open and leaves navigation untouched.
        DrawerResult.Ignored -> Unit
    }
}

fun RenderContext.pushTransferSummaryDrawerScreen(presentation: PhotoSummaryDrawerView) {
    pushDrawer {
        // FeatureRenderFunction sets the default echo model on the render context for this drawer.
        render(presentation, FeatureRenderFunction) {
            // Keyed on presentation, so the handler is rebuilt only when a different view is
            // passed. It captures the render block's context, so pops and routes go through the
            // context this drawer was rendered in.
            val onWidgetSelected = remember(presentation) { { widget: Placeholder -> handleDrawerAction(this@render, widget, presentation) } }
            // With dismissOnClickOutside false, a background tap keeps the drawer open. It closes
            // only when a tap yields Dismissed or Navigate.
            drawerContentWithWrapper(
                dismissOnClickOutside = false,
                fullScreen = { DrawerFullScreenContent(presentation.summary, onWidgetSelected) },
                content = { DrawerContent(presentation.summary, onWidgetSelected) }
            )
        }
    }
}

/**
 * Same push as the extension, for callers that hold the render context as an argument.
 */
fun pushTransferSummaryDrawer(renderContext: RenderContext, presentation: PhotoSummaryDrawerView) =
    renderContext.pushTransferSummaryDrawerScreen(presentation)

// The list section and the drawer's container under the names this drawer calls them by.

@Composable
private fun SectionItem(
    section: pl.dorlelor.square.app.widget.lists.base.StateHolder,
    onWidgetSelected: (Placeholder) -> Unit,
) = SectionItem(section, actionListener = onWidgetSelected)

/**
 * The drawer feature's content with its full-screen and wrapped layouts; a tap on the background
 * closes the drawer only when [dismissOnClickOutside].
 */
@Composable
private fun RenderContext.drawerContentWithWrapper(
    dismissOnClickOutside: Boolean,
    fullScreen: @Composable () -> Unit,
    content: @Composable () -> Unit,
) = with(getFeature(pl.dorlelor.square.app.nav.feature.DrawerFeature::class) as pl.dorlelor.square.app.nav.feature.DrawerFeature) {
    // Inside the with block, this call resolves to the drawer feature's own DrawerContent, whose
    // named parameters the file's private DrawerContent lacks. The outside-click flag is passed as
    // its menu argument.
    DrawerContent(menu = dismissOnClickOutside, fullScreenContent = fullScreen, wrappedContent = content)
}

/** The screen with its scrolling part as [screen] and the buttons in the bottom section. */
@Composable
private fun ScreenWithBottomSection(
    modifier: Modifier,
    screen: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit,
    bottomSection: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit,
) = ScreenWithBottomSection(modifier = modifier, content = screen, bottomSection = bottomSection)

/** The theme's background colour is the drawer's primary background (as the parking time picker drawer reads its surface). */
private val androidx.compose.ui.graphics.Color.primary: androidx.compose.ui.graphics.Color get() = this
