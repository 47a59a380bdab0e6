/*
 * Shows the details of one parking history session. A loading host waits for the presentation's
 * parking session and shows a skeleton until its sections arrive. The sections are then drawn as
 * two cards of list items. A tap on any item is turned into an action by the presentation, and
 * only a PDF action leads to another screen. The push function is the entry point: it sets up the
 * navigation options and the title, then renders the screen inside the same render context.
 */
package pl.dorlelor.square.app.screen.parking.history

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.parking.presentation.history.details.DetailsAction
import pl.dorlelor.square.app.feature.parking.presentation.history.details.DetailsSections
import pl.dorlelor.square.app.feature.parking.presentation.history.details.HistoryDetailsScreen
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.pdf.pushPdfReaderScreen
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.dimens
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemResolverList
import pl.dorlelor.square.ui.widget.loader.ParkingHistoryDetailsScreenLoadingHost
import pl.dorlelor.square.ui.widget.loader.SkeletonLoaders
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.pager.PagerContentColumnScrollable

@Composable
fun RenderContext.ParkingHistoryDetailsScreen(
    presentation: HistoryDetailsScreen,
) {
    // The click lambda is remembered with the render context and the presentation as keys. It
    // stays the same object across recompositions and is rebuilt only when either key changes.
    ParkingHistoryDetailsScreenLoadingHost(
        parkingSession = presentation.parkingSession,
        skeletonLoading = { ParkingHistoryDetailsSkeletonLoading() },
    ) { detailsSections ->
        Content(
            detailsSections = detailsSections,
            onEntityClick = remember(this@ParkingHistoryDetailsScreen, presentation) {
                { entity: Placeholder -> handleEntityClick(presentation, entity) }
            },
        )
    }
}

@Composable
private fun Content(
    detailsSections: DetailsSections,
    onEntityClick: (Placeholder) -> Unit,
) {
    // Both cards share one scrollable pager column, so they scroll together as a single page.
    ScreenComponent {
        PagerContentColumnScrollable {
            ComponentCard {
                Column {
                    ListItemResolverList(
                        listContent = detailsSections.topSection.items,
                        onClick = onEntityClick,
                    )
                }
            }
            // Vertical padding puts space equal to the navigation bar's height both above and
            // below the bottom card.
            ComponentCard(
                Modifier.padding(vertical = dimens.navigationBar.height),
            ) {
                ListItemResolverList(
                    listContent = detailsSections.bottomSection.items,
                    onClick = onEntityClick,
                )
            }
        }
    }
}

/**
 * The composable's body comes from the file's private SkeletonLoading and SkeletonLoaders.Range
 * helpers, which take precedence over the imported SkeletonLoading.
 */
@Composable
fun ParkingHistoryDetailsSkeletonLoading() {
    SkeletonLoading {
        SkeletonLoaders.Range()
    }
}

/**
 * The entity is passed through unchanged from whichever of the two lists was tapped.
 */
private fun RenderContext.handleEntityClick(
    presentation: HistoryDetailsScreen,
    entity: Placeholder,
) {
    // Any action other than OpenPdfFile, including any new DetailsAction subtype, is silently
    // ignored here.
    when (val action = presentation.createPresenter(entity)) {
        is DetailsAction.OpenPdfFile -> {
            pushPdfReaderScreen(action.presentation)
        }
        else -> Unit
    }
}

fun RenderContext.pushParkingHistoryDetailsScreen(presentation: HistoryDetailsScreen) {
    // The options are built first, then the render lambda draws the title and the content.
    renderWithOptions(
        NavOptions {
            // The navigation bar feature and AlwaysDismissible both go to addRequiredFeatures as
            // one vararg list.
            setupNavigationBar(NavigationBarFeature(), AlwaysDismissible)
            // The class argument is never read; the helper always adds the AlwaysVisibleNavFeature
            // object.
            requiredFeatures(AlwaysVisibleNavFeature::class)
        },
        render(presentation) {
            // The title comes from the captured presentation's summaryWidget, while the content
            // uses the value that render supplies.
            setupTitle(presentation.summaryWidget)
            ParkingHistoryDetailsScreen(it)
        },
    )
}

// The session's two sections under the names the screen reads: the summary on top, the details
// list below.
private val DetailsSections.topSection get() = headerSection

/**
 * The bottom card reads detailsSection, while the top card reads headerSection.
 */
private val DetailsSections.bottomSection get() = detailsSection

/** The navigation bar's required features, as the other parking routes add them. */
private fun pl.dorlelor.square.ui.nav.NavOptionsBuilder.setupNavigationBar(
    vararg features: pl.dorlelor.square.ui.nav.Dismissible,
) = addRequiredFeatures(*features)

/** The always-visible navigation feature, required by its class as the route names it. */
private fun pl.dorlelor.square.ui.nav.NavOptionsBuilder.requiredFeatures(
    @Suppress("UNUSED_PARAMETER") feature: kotlin.reflect.KClass<AlwaysVisibleNavFeature>,
) = addRequiredFeatures(AlwaysVisibleNavFeature)

/** The skeleton's full-width column, as its lowered lambdas (ParkingHistoryDetailsSingletons) lay it out. */
@Composable
private fun SkeletonLoading(content: @Composable androidx.compose.foundation.layout.ColumnScope.() -> Unit) =
    pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton(content = content)

/** The skeleton's screen: the pager column with the header card and the rows card (fullColumnContent). */
@Composable
private fun SkeletonLoaders.Range() =
    ScreenComponent(content = ParkingHistoryDetailsSingletons.screenContent)
