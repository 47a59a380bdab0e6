package pl.dorlelor.square.app.screen.blik.dashboard.loggedout

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.b
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardScreen
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.getPresentation
import pl.dorlelor.square.app.nav.render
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
    // Every value published on offerState goes through the same handleAction path as user taps on
    // this screen.
    PublishObservableEffect(presentation.offerState) { state ->
        render.handleAction(presentation, state)
    }

    ContentWithEchoPadding(getPresentation(render).echoModel) { contentHeight ->
        val mainContentHeight = contentHeight - dimensions.screen.topOffset
        ScreenWithBottomSection(
            modifier = Modifier.b(),
            isBottomHuged = true,
            scrollState = ScrollState.Absent,
            mainContent = { MainContent(render, presentation, mainContentHeight) },
            bottomContent = { BottomContent(render, presentation) }
        )
    }
}

@Composable
private fun BottomContent(render: RenderContext, presentation: DashboardScreen) {
    val textAction = presentation.widgetState
    // When widgetState is null, the bottom section stays empty and no button is shown.
    if (textAction != null) {
        ScreenComponent {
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
    // While domainState loads, the placeholder takes the same reduced height, so the layout does
    // not jump when the model arrives.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading(
        state = presentation.domainState,
        loading = { BlikDashboardLoggedOutLoading(contentHeight) }
    ) { model ->
        TooltipScrollableColumn(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.g()
        ) {
            // This spacer pushes the dashboard below the echo content, so its height must follow
            // the same subtraction used in the skeleton placeholder.
            Spacer(modifier = Modifier.height(contentHeight))
            render.blikDashboard(model) { action ->
                render.handleAction(presentation, presentation.createPresenter(action))
            }
        }
    }
}

fun RenderContext.pushBlikDashboardLoggedOutScreen(presentation: DashboardScreen) {
    renderWithOptions(
        options = NavOptions("logged_out.pl.getin.user.home.blik.dashboard") {
            addRequiredFeatures(AlwaysDismissible)
        },
        content = render(presentation,
            initialFeatureConfig = {
                (getFeature(EchoFeature::class) as EchoFeature).updateEcho(this, EchoModel.createWithFlags(isGreyOutVisible = true) {
                    AvailableFundsEncouragementContent(presentation.header)
                })
            },
            content = { screenPresentation -> BlikDashboardLoggedOutScreen(this, screenPresentation) }
        )
    )
}
