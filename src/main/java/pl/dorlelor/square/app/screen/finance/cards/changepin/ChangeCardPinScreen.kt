/*
 * Builds the card PIN change screen and the call that opens it. navigateToChangePin shows a
 * dismissible screen with a navigation bar, and its renderer draws ChangeCardPinScreen from a
 * CardChangePinView. The screen has an upper part with a header, a description and two masked
 * numeric PIN fields, and a static bottom part with one proceed button. Pressing the button starts
 * an authorization flow with the view's state as the task and passes the outcome to the render
 * context's authorization result handler. The private helpers at the end map the names this screen
 * calls onto the navigation and view APIs.
 */
package pl.dorlelor.square.app.screen.finance.cards.changepin

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import pl.dorlelor.square.app.feature.card.presentation.changepin.CardChangePinView
import pl.dorlelor.square.app.nav.createRenderer
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButton
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.ScreenWithStaticBottomSection
import pl.dorlelor.square.ui.view.input.PasswordInput
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMedium

/**
 * The content lambda draws ChangeCardPinScreen with this context and the presentation it receives,
 * so the screen can both read the view and drive navigation.
 */
fun RenderContext.navigateToChangePin(presentation: CardChangePinView) {
    show(
        NavOptions.of(AlwaysDismissible, NavigationBarFeature()),
        createRenderer(presentation, content = { ChangeCardPinScreen(this, it) }),
    )
}

@Composable
private fun ChangeCardPinScreen(render: RenderContext, view: CardChangePinView) {
    // The toolbar title is taken from the view each time this screen composes.
    render.setupTitle(view.toolbar)

    // The form sits in the upper child, while the button stays in the fixed bottom section.
    ScreenWithStaticBottomSection(
        upperChild = { Content(view = view) },
        bottomChild = { Buttons(render = render, view = view) },
    )
}

@Composable
private fun Content(view: CardChangePinView) {
    Column {
        // Outer spacing pads the card above and below, while inner spacing separates the
        // description from the inputs.
        Spacer(Modifier.height(getPadding().spacing.outer))

        ScreenComponent {
            ComponentCard {
                Column {
                    ListHeader(title = view.router.header)

                    ListRowDescriptionMedium(
                        text = view.router.description,
                        maxLines = MaxLinesOption.UNLIMITED,
                    )

                    Spacer(Modifier.height(getPadding().spacing.inner))

                    Separators.StartingLeft()
                    // NumberPassword gives a numeric keyboard for masked entry, and both fields
                    // use it so the PIN and its repeat are typed the same way.
                    PasswordInput(
                        view = view.router.pinInput,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    )

                    Separators.StartingLeft()
                    PasswordInput(
                        view = view.router.repeatPinInput,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    )
                }
            }
        }

        Spacer(Modifier.height(getPadding().spacing.outer))
    }
}

@Composable
private fun Buttons(render: RenderContext, view: CardChangePinView) = ScreenComponent {
    // The label comes from the proceed action's text through the footer and button adapters below.
    PrimaryFullWidthButton(
        modifier = Modifier,
        text = view.router.footer.button,
        onClick = {
            getNavFeature(render).showWithDefaults(authProcessFactory = view.state) { result ->
                render.handleAuthorizationResult(result)
            }
        }
    )
}

// Adapters under the names and forms this screen calls.

private fun RenderContext.show(options: NavOptions, renderer: pl.dorlelor.square.ui.nav.Renderer) =
    renderWithOptions(options, renderer)

/** The footer of the PIN form is its proceed action; the button shows that action's text. */
private val pl.dorlelor.square.app.feature.card.presentation.changepin.ChangePinView.footer
    get() = proceed

/**
 * Reading footer.button therefore yields the proceed action's text.
 */
private val pl.dorlelor.square.app.widget.TextAction.button
    get() = text

/** Loads the authorization task and hands its result on as a PresentationResult. */
private fun pl.dorlelor.square.ui.nav.feature.SnackbarFeature.showWithDefaults(
    authProcessFactory: pl.dorlelor.square.app.common.domain.GuardedTask,
    onResult: (pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult) -> Unit,
) = showWithDefaults(authProcessFactory) {
    // The callback value is cast to PresentationResult, so a value of any other type throws
    // ClassCastException here instead of reaching onResult.
    onResult(it as pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult)
}
