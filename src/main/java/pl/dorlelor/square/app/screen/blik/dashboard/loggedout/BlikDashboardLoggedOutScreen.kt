/*
 * Shows the BLIK dashboard to a logged-out user and pushes it as a navigation destination.
 * pushBlikDashboardLoggedOutScreen registers the screen under a fixed route with AlwaysDismissible
 * as a required feature, sets the echo to an available-funds encouragement built from the
 * presentation's header, and composes BlikDashboardLoggedOutScreen. That screen sizes its main
 * area from the height the echo padding reports. It shows a skeleton until the domain state loads,
 * and then the dashboard below a spacer of that height, with a bottom button only when a widget
 * state exists. Offer-state events, dashboard clicks and button clicks all reach the same
 * handleAction, and clicks are first turned into presenters by the DashboardScreen.
 */
package pl.dorlelor.square.app.screen.blik.dashboard.loggedout

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardContent
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardEvent
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardScreen
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.getPresentation
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.screen.blik.dashboard.handleAction
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.screen.blik.dashboard.loggedin.blikDashboard
import pl.dorlelor.square.ui.screen.blik.dashboard.loggedout.BlikDashboardLoggedOutLoading
import pl.dorlelor.square.ui.util.PublishObservableEffect
import pl.dorlelor.square.ui.view.buttons.secondaryFullWidthButtonModel
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.view.echo.ContentWithEchoPadding
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.view.echo.login.AvailableFundsEncouragementContent
import pl.dorlelor.square.ui.view.scroll.ScrollState
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading

@Composable
internal fun BlikDashboardLoggedOutScreen(render: RenderContext, presentation: DashboardScreen) {
    // Each value published on offerState goes to handleAction together with the presentation,
    // through the private overload that casts it to DashboardEvent.
    PublishObservableEffect(presentation.offerState) { state ->
        render.handleAction(presentation, state)
    }

    // The echo model comes from the presentation obtained through render. The main area's height
    // is the echo height less the screen top offset: an echo 200 dp tall with a 16 dp offset
    // leaves 184 dp.
    ContentWithEchoPadding(getPresentation(render).echoModel) { contentHeight ->
        val mainContentHeight = contentHeight - dimensions.screen.topOffset
        // ScrollState.Absent makes the wrapper below pass null as the scroll state, so the outer
        // container gets no scroll state; scrolling is done by the TooltipScrollableColumn in
        // MainContent.
        ScreenWithBottomSection(
            modifier = Modifier.fillMaxSize(),
            isBottomHuged = true,
            scrollState = ScrollState.Absent,
            mainContent = { MainContent(render, presentation, mainContentHeight) },
            bottomContent = { BottomContent(render, presentation) }
        )
    }
}

@Composable
private fun BottomContent(render: RenderContext, presentation: DashboardScreen) {
    // widgetState is read once into a local so the null check holds for the button; when it is
    // null the bottom section stays empty.
    val textAction = presentation.widgetState
    if (textAction != null) {
        ScreenComponent {
            // A button click maps its Placeholder through createPresenter before handleAction, the
            // same path that dashboard clicks take.
            secondaryFullWidthButtonModel(textAction = textAction) { action ->
                render.handleAction(presentation, presentation.createPresenter(action))
            }
        }
    }
}

@Composable
private fun MainContent(
    render: RenderContext,
    presentation: DashboardScreen,
    contentHeight: Dp
) {
    // The skeleton is drawn until domainState holds the loaded content, and it is given the same
    // height as the spacer that sits above the loaded dashboard.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
        state = presentation.domainState,
        loading = { BlikDashboardLoggedOutLoading(contentHeight) }
    ) { model ->
        TooltipScrollableColumn(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The spacer pushes the dashboard down by the height left under the echo, so the
            // dashboard starts below the area the echo content takes.
            Spacer(modifier = Modifier.height(contentHeight))
            // The loaded model is cast to DashboardContent by the private blikDashboard overload,
            // and each click is cast to Placeholder by createPresenter.
            render.blikDashboard(model) { action ->
                render.handleAction(presentation, presentation.createPresenter(action))
            }
        }
    }
}

fun RenderContext.pushBlikDashboardLoggedOutScreen(presentation: DashboardScreen) {
    renderWithOptions(
        options = NavOptions("logged_out.pl.getin.user.home.blik.dashboard") {
            // initialFeatureConfig casts the looked-up feature to EchoFeature, so it throws
            // ClassCastException if getFeature returns another type.
            addRequiredFeatures(AlwaysDismissible)
        },
        content = render(presentation,
            initialFeatureConfig = {
                (getFeature(EchoFeature::class) as EchoFeature).updateEcho(this, EchoModel.createWithFlags(isGreyOutVisible = true) {
                    // The echo's content is the available-funds encouragement for the
                    // presentation's header.
                    AvailableFundsEncouragementContent(presentation.header)
                })
            },
            content = { screenPresentation -> BlikDashboardLoggedOutScreen(this, screenPresentation) }
        )
    )
}

// The calls above in the forms this screen makes them, joined to the widgets' own forms.

/** Values published on offerState are dashboard events. */
private fun RenderContext.handleAction(presentation: DashboardScreen, event: Any) =
    handleAction(presentation, event as DashboardEvent)

/** ContentWithEchoPadding composes its content only once the echo's height is known, never with null. */
private operator fun Dp?.minus(other: Dp): Dp = this!! - other

/**
 * The screen with its bottom section: that section always wraps its content (hugged), and the content scrolls only
 * with ScrollState.Enabled.
 */
@Composable
private fun ScreenWithBottomSection(
    modifier: Modifier,
    isBottomHuged: Boolean,
    scrollState: ScrollState,
    mainContent: @Composable ColumnScope.() -> Unit,
    bottomContent: @Composable ColumnScope.() -> Unit,
) = pl.dorlelor.square.ui.view.container.ScreenWithBottomSection(
    modifier,
    if (scrollState == ScrollState.Enabled) rememberScrollState() else null,
    mainContent,
    bottomContent,
)

/**
 * The button reports its click with a Placeholder, which the caller hands on to createPresenter.
 */
@Composable
private fun secondaryFullWidthButtonModel(textAction: TextAction, onClick: (Placeholder) -> Unit) =
    secondaryFullWidthButtonModel(model = textAction, onClick = onClick)

/** The loading placeholder takes the gap above its circle in dp. */
@Composable
private fun BlikDashboardLoggedOutLoading(topGap: Dp) = BlikDashboardLoggedOutLoading(topGap.value)

/** SkeletonLoading hands its content the loaded domain state, the dashboard's content. */
@Composable
private fun RenderContext.blikDashboard(model: Any?, onClick: (Any) -> Unit) = blikDashboard(model as DashboardContent, onClick)

/**
 * Clicks arrive untyped and are cast to Placeholder; a value of any other type throws
 * ClassCastException.
 */
private fun DashboardScreen.createPresenter(action: Any) = createPresenter(action as Placeholder)

/**
 * The echo with this screen's content. EchoModel holds no grey-out state, so [isGreyOutVisible] has nowhere to go
 * yet; the content is the echo's large content, as in createWithContentFrom.
 */
private fun EchoModel.Companion.createWithFlags(isGreyOutVisible: Boolean, content: @Composable ColumnScope.() -> Unit) =
    createWithFlags(humongousContent = content)
