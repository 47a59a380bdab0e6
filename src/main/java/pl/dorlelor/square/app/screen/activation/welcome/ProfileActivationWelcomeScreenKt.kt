/*
 * Builds the profile-activation welcome screen and pushes it onto the navigation stack. The screen
 * is drawn in two halves. The title, subtitle and optional language button are handed to the echo
 * feature as the top section. The screen body draws only the bottom list of widgets. Both halves
 * read the same presenter's welcomeState, and every click in either half goes through
 * handleAction, which asks the presenter for a route and turns it into a navigation call.
 */
package pl.dorlelor.square.app.screen.activation.welcome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.ProfileActivationWelcomeScreenModel
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenPresenter
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenRoute.Dismiss
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenRoute.OpenActivation
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenRoute.OpenAtmsDashboard
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenRoute.OpenContact
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenRoute.OpenLanguageSettings
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenRoute.OpenProductPicker
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenRoute.OpenProfileActivation
import pl.dorlelor.square.app.feature.user.activation.presentation.welcomescreen.WelcomeScreenRoute.OpenUrl
import pl.dorlelor.square.app.helpers.openUrl
import pl.dorlelor.square.app.nav.context
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.feature.EchoFeature
import pl.dorlelor.square.app.nav.feature.NavFeatureVisibility
import pl.dorlelor.square.app.screen.activation.navigateToActivation
import pl.dorlelor.square.app.screen.contact.atm.openDashboard
import pl.dorlelor.square.app.screen.contact.navigateToPresentation
import pl.dorlelor.square.app.screen.newcustomer.navigateToProductPicker
import pl.dorlelor.square.app.screen.settings.language.navigateToLanguageSettings
import pl.dorlelor.square.app.screen.temp.navigateToTemporaryLogin
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppColors
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SquareTheme
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.nav.NavAnimation
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.closeAppOnBackNavigation
import pl.dorlelor.square.ui.util.collectState
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.view.echo.EchoModel
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems

/**
 * Calls render with two lambdas built around the same presenter: one hands EchoFeature the top
 * section, and the trailing one draws the screen body, so both halves share one presenter.
 */
fun RenderContext.pushProfileActivationWelcomeScreen(presentation: WelcomeScreenPresenter) {
    renderWithOptions(
        options = NavOptions("pl.dorlelor.activation") {
            addRequiredFeatures(NavFeatureVisibility)
            setAnimationType(NavAnimation.Default)
        },
        content = render(
            presentation,
            {
                // Inside this lambda, this@render is the RenderContext receiver, so the top
                // section's language button navigates through the same context as the body's list
                // clicks.
                EchoFeature.run {
                    updateEcho(
                        renderContext = this@render,
                        echoModel = EchoModel.createWithContentFrom { TopSection(this@render, presentation) },
                    )
                }
            },
        ) { presenter -> ProfileActivationWelcomeScreen(this, presenter) },
    )
}

@Composable
internal fun ProfileActivationWelcomeScreen(
    renderContext: RenderContext,
    presenter: WelcomeScreenPresenter
) {
    renderContext.closeAppOnBackNavigation(presenter)

    // The click callback hands the raw Placeholder to handleAction, so this composable decides no
    // navigation itself.
    Content(
        model = presenter.welcomeState,
        onWidgetClick = { placeholder ->
            handleAction(renderContext, placeholder, presenter)
        },
    )
}

@Composable
private fun Content(
    model: ProfileActivationWelcomeScreenModel,
    onWidgetClick: (placeholder: Placeholder) -> Unit,
) {
    ScreenWithBottomSection(
        // The top section is shown through the echo feature.
        content = {},
        bottomSection = {
            BottomSection(model, onWidgetClick)
        },
    )
}

@Composable
private fun TopSection(
    renderContext: RenderContext,
    presenter: WelcomeScreenPresenter,
) {
    val model = presenter.welcomeState

    ScreenComponent {
        Column {
            Box(
                modifier = Modifier.fillMaxWidth().padding(top = dimensions.spacing.spacingSmall),
                contentAlignment = Alignment.TopEnd,
            ) {
                // The button is drawn only while the collected value is non-null. Its id is the
                // Placeholder that handleAction passes to the presenter, just as a list item's
                // click would.
                val action = model.selectLanguageButton.collectState().value
                if (action != null) {
                    // Forces the light theme on the button regardless of the surrounding theme.
                    AppTheme(darkTheme = false) {
                        ButtonLink(
                            model = action,
                            onClickListener = { handleAction(renderContext, action.id, presenter) },
                        )
                    }
                }
            }

            // The text column fills 82% of the available height, and the title and subtitle are
            // centred vertically within that part; the remaining 18% below stays empty.
            Column(
                modifier = Modifier.fillMaxHeight(0.82f),
                verticalArrangement = Arrangement.Center,
            ) {
                SegmentedText(text = model.title, style = AppTheme.typography.headline)
                Spacer(modifier = Modifier.height(dimensions.spacing.spacingSmall))
                SegmentedText(text = model.subtitle, style = AppTheme.typography.body)
            }
        }
    }
}

@Composable
private fun BottomSection(
    model: ProfileActivationWelcomeScreenModel,
    onWidgetClick: (placeholder: Placeholder) -> Unit,
) {
    val context = LocalContext.current

    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Each item click reports its Placeholder through onWidgetClick, which Content wires to
        // handleAction.
        ListItems(
            items = model.items,
            onClickListener = onWidgetClick
        )

        // The large spacer keeps the last list item off the bottom edge of the screen.
        Spacer(Modifier.height(dimensions.spacing.spacingLarge))
    }

}

/**
 * Shared by both halves of the screen, so the language button and the list items resolve routes in
 * one place.
 */
private fun handleAction(
    renderContext: RenderContext,
    widget: Placeholder,
    presenter: WelcomeScreenPresenter,
) {
    // The presenter chooses the route from the widget, and this function only dispatches it. For
    // example, a widget the presenter maps to OpenUrl is opened through the Android context with
    // route.url, while each other route type carries a presentation that is passed to its screen's
    // navigation function.
    when (val route = presenter.openWelcomeScreen(widget)) {
        is OpenActivation -> renderContext.navigateToActivation(route.presentation)
        is OpenProfileActivation -> renderContext.navigateToTemporaryLogin(route.presentation)
        is OpenAtmsDashboard -> renderContext.openDashboard(route.presentation)
        is OpenContact -> renderContext.navigateToPresentation(route.presentation)
        is OpenUrl -> renderContext.context.openUrl(route.url)
        is OpenLanguageSettings -> renderContext.navigateToLanguageSettings(route.presentation)
        is OpenProductPicker -> renderContext.navigateToProductPicker(route.presentation)
        // Dismiss is matched by equality rather than with is, and it leaves the screen unchanged.
        // Because when is used as a statement over the route, a route type not listed here is
        // simply ignored.
        Dismiss -> Unit
    }
}
