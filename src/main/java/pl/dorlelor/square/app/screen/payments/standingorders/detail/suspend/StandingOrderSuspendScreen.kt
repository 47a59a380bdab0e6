/*
 * Builds the screen for suspending a standing order and the navigation call that opens it.
 * navigateToSuspend renders the screen with a navigation bar, makes it always dismissible and
 * removes the always-visible nav feature. StandingOrderSuspendScreen then sets the title and lays
 * out scrollable content above a fixed bottom button. The content reads the header, description,
 * dates and end-date switch from the presenter, and each date row pushes its own picker from the
 * view. The button runs authorization with the view's suspend state and hands the result back to
 * the navigation context.
 */
package pl.dorlelor.square.app.screen.payments.standingorders.detail.suspend

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.suspend.SuspendPeriodState
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.suspend.SuspendStandingOrderView
import pl.dorlelor.square.app.nav.authorizationFeature
import pl.dorlelor.square.app.nav.createDefault
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.nav.feature.AlwaysVisibleNavFeature
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.datepicker.pushDatePicker
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.appDimensions
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.launchForResult
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSectionScrollable as ScreenWithStaticBottomSectionAndCenteredContentScrollable
import pl.dorlelor.square.ui.widget.list.date.listRowDate
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.selection.ListSelectionSwitchTall

/**
 * Draws a single card: a header, a centred description, then the start date row, the end-date
 * switch and the end date row, with a centred separator between each pair.
 */
@Composable
private fun Content(
    nav: RenderContext,
    view: SuspendStandingOrderView,
    state: SuspendPeriodState,
) {
    ScreenComponent {
        // With unbounded wrapContentHeight, the card can measure taller than the incoming maximum
        // height and takes its content's full height. Scrolling is left to the enclosing
        // scrollable screen.
        ComponentCard(modifier = Modifier.wrapContentHeight(unbounded = true)) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                ListHeader(
                    text = state.header
                )

                // The bottom padding also uses the horizontal spacing value, so the gap below the
                // description matches its side insets.
                SegmentedText(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(
                            start = appDimensions().spacing.horizontal,
                            end = appDimensions().spacing.horizontal,
                            bottom = appDimensions().spacing.horizontal,
                        ),
                    text = state.suspensionPeriodDescription,
                    textAlign = TextAlign.Center,
                    style = AppTheme2.typography.description
                )

                Separators.Center()

                // Tapping a date row pushes the picker that belongs to that date, so the start and
                // end rows never share a picker.
                listRowDate(state.suspensionStartDate) {
                    nav.pushDatePicker(view.startDatePicker)
                }

                Separators.Center()

                // The switch is bound to state.setEndDate. The end date row below has no condition
                // on it here, so it is drawn whatever the switch value is.
                ListSelectionSwitchTall(state.setEndDate)

                Separators.Center()

                listRowDate(state.suspensionEndDate) {
                    nav.pushDatePicker(view.endDatePicker)
                }
            }
        }
    }
}

@Composable
private fun NextButton(
    nav: RenderContext,
    confirmButtonLabel: RichText,
    view: SuspendStandingOrderView,
) {
    ScreenComponent {
        PrimaryFullWidthButton(
            text = confirmButtonLabel,
            onClick = {
                // Authorize the suspension, then hand the authorization result back to navigation
                nav.authorizationFeature().launchForResult(view.authorizationRequest) {
                    // The result arrives untyped and goes through the private overload below,
                    // which casts it to PresentationResult.
                    nav.handleAuthorizationResult(it)
                }
            }
        )
    }
}

@Composable
internal fun StandingOrderSuspendScreen(
    nav: RenderContext,
    view: SuspendStandingOrderView,
) {
    // The title is set on every composition before the layout. The presenter also serves as the
    // SuspendPeriodState that Content reads, and it supplies the confirm label.
    nav.setupTitle(view.presenter.screenTitle)
    val presenter = view.presenter
    ScreenWithStaticBottomSectionAndCenteredContentScrollable(
        content = {
            Content(nav, view, presenter)
        },
        bottomSection = {
            NextButton(nav, presenter.confirm.details, view)
        }
    )
}

/**
 * The navigation bar and dismissibility are required features, and AlwaysVisibleNavFeature is
 * expelled. The renderable pairs the presentation with the content from
 * StandingOrderSuspendRenderer.
 */
fun RenderContext.navigateToSuspend(presentation: SuspendStandingOrderView) {
    render(
        navOptions = NavOptions {
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible
            )
            addExpelledFeatures(
                AlwaysVisibleNavFeature::class,
            )
        },
        renderable = createDefault(presentation, factory = StandingOrderSuspendRenderer.create())
    )
}

// The forms this screen uses: the period title as the header, the suspend task as the authorization
// request (it yields the PresentationResult), the confirm action's text, and the render and renderer
// calls with their argument names.
private val SuspendPeriodState.header get() = suspensionPeriodTitle

/**
 * This suspend state is the request the authorization feature is launched with.
 */
private val SuspendStandingOrderView.authorizationRequest get() = suspendState

private val pl.dorlelor.square.app.widget.TextAction.details get() = text

/**
 * The cast accepts only a PresentationResult. A null or any other type makes it throw.
 */
private fun RenderContext.handleAuthorizationResult(result: Any?) =
    handleAuthorizationResult(result as pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult)

/**
 * Forwards to renderWithOptions, so navigateToSuspend can pass its options and renderable by name.
 */
private fun RenderContext.render(navOptions: NavOptions, renderable: pl.dorlelor.square.ui.nav.Renderer) =
    renderWithOptions(navOptions, renderable)

/**
 * Because the call passes a named content argument, it resolves to the imported createDefault
 * rather than recursing into this overload.
 */
private fun createDefault(
    presentation: SuspendStandingOrderView,
    factory: @Composable RenderContext.(SuspendStandingOrderView) -> Unit,
) = createDefault(presentation, content = factory)

/** The suspend screen's content for its renderer: [SuspendComposables.showSuspendScreen]. */
internal object StandingOrderSuspendRenderer {
    // navigateToSuspend passes this value as the factory for createDefault.
    fun create() = SuspendComposables.showSuspendScreen
}
