/*
 * Builds a Compose form for activating a payment card and exposes two navigation entry points that
 * render it. Each navigateTo extension attaches navigation features and renders the private
 * ActivatePaymentCardScreen. The RenderContext variant first wraps a CardActivationView in
 * CardActivationPresentation. That wrapper supplies the toolbar, the form as state and the
 * authorization task. On submit the screen runs authorize with that task and passes the untyped
 * result through a cast to PresentationResult before it reaches the shared result handler.
 */
package pl.dorlelor.square.app.screen.finance.cards.activate

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import pl.dorlelor.square.app.nav.featureNavigator
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.nav.NavigationOptions
import pl.dorlelor.square.ui.nav.Navigator
import pl.dorlelor.square.ui.nav.feature.HideHeaderBarFeature
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.authorize
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.buttons.PrimaryButton
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.input.Input
import pl.dorlelor.square.ui.view.input.PasswordInput
import pl.dorlelor.square.ui.widget.card.ComponentCardImage
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionMedium
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.LifecycleOwner
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.feature.card.presentation.activation.ActivationScreen
import pl.dorlelor.square.app.feature.card.presentation.activation.CardActivationView
import pl.dorlelor.square.app.nav.createRenderer
import pl.dorlelor.square.app.nav.feature.GlobalNotificationFeature2
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Sets the title from the presentation's toolbar, then lays out the content with a section-height
 * spacer after it.
 */
@Composable
private fun ActivatePaymentCardScreen(
    navigationHost: RenderContext,
    presentation: CardActivationPresentation
) {
    setupTitle(navigationHost, presentation.toolbar)
    Column {
        Content(navigationHost, presentation)
        Spacer(Modifier.height(dimensions.spacing.sectionSpacing))
    }
}

/**
 * Lays out a scrollable column. The first ScreenComponent holds a card with the header, card
 * image, description and three inputs separated by Separators. A second ScreenComponent below it
 * holds the submit button.
 */
@Composable
private fun Content(navigationHost: RenderContext, presentation: CardActivationPresentation) {
    // The scroll state is remembered, so the scroll position survives recomposition.
    Column(
        Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
    ) {
        Spacer(Modifier.height(dimensions.spacing.sectionSpacing))
        ScreenComponent {
            ComponentCard {
                Column {
                    ListHeader(presentation.state.header)
                    ComponentCardImage(
                        Modifier.padding(horizontal = dimensions.paddings.screenHorizontal),
                        presentation.state.cardImagePath,
                        presentation.state.card,
                        label = presentation.state.cardName
                    )
                    Spacer(Modifier.height(dimensions.spacing.itemSpacing))
                    ListRowDescriptionMedium(presentation.state.description)
                    Spacer(Modifier.height(dimensions.spacing.itemSpacing))
                    Separators.Default()
                    // The card number field opens a numeric keyboard, while both PIN fields below
                    // use NumberPassword so the digits are masked.
                    Input(
                        presentation.state.cardInput,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                    )
                    Separators.Default()
                    // PasswordInput takes its keyboard options as the second positional argument
                    // rather than by name.
                    PasswordInput(
                        presentation.state.pinInput,
                        KeyboardOptions(keyboardType = KeyboardType.NumberPassword)
                    )
                    Separators.Default()
                    PasswordInput(
                        presentation.state.pinRepeatInput,
                        KeyboardOptions(keyboardType = KeyboardType.NumberPassword)
                    )
                }
            }
        }
        Spacer(Modifier.height(dimensions.spacing.sectionSpacing))
        ScreenComponent {
            PrimaryButton(
                Modifier,
                presentation.state.submitButton.text,
                // Authorizes the activation before handing the result back to the navigator
                onClick = remember(navigationHost, presentation) {
                    {
                        // The feature navigator is looked up inside the click lambda, so it is
                        // resolved at each click rather than during composition.
                        featureNavigator(navigationHost).authorize(presentation.authorizationRequest) {
                            // The result is routed through the private overload below, which casts
                            // it before delegating.
                            handleAuthorizationResult(navigationHost, it)
                        }
                    }
                }
            )
        }
        // Item spacing and bottom spacing stack, so the gap after the button is their sum.
        Spacer(Modifier.height(dimensions.spacing.itemSpacing))
        Spacer(Modifier.height(dimensions.spacing.bottomSpacing))
    }
}

/**
 * Shows the navigation bar and hides the header bar. The render lambda's receiver is passed to the
 * screen as its RenderContext.
 */
fun Navigator.navigateTo(presentation: CardActivationPresentation) {
    renderWithOptions(
        NavigationOptions.getNavFeature(
            NavigationBarFeature(),
            HideHeaderBarFeature
        ),
        render(presentation) {
            ActivatePaymentCardScreen(this, it)
        }
    )
}

/**
 * The activation screen for the view the card dispatcher hands over (CardAction.StartActivation),
 * with the navigation bar shown and the header bar hidden (GlobalNotificationFeature2 hides it).
 */
fun RenderContext.navigateTo(presentation: CardActivationView) {
    // Each render wraps the incoming view in a new CardActivationPresentation. Any state lives in
    // the view, not in the wrapper.
    renderWithOptions(
        NavOptions.of(NavigationBarFeature(), GlobalNotificationFeature2),
        createRenderer(presentation) { ActivatePaymentCardScreen(this, CardActivationPresentation(it)) }
    )
}

/**
 * The activation view as this screen reads it, as ChangeCardPinScreen reads its own view: the form
 * (the view's router) as state, and the view's authorization task as authorizationRequest.
 */
class CardActivationPresentation(private val view: CardActivationView) : LifecycleOwner {
    /**
     * Lifecycle is delegated, so anything observing this presentation follows the view's
     * lifecycle.
     */
    override val lifecycle: Lifecycle get() = view.lifecycle
    /**
     * These getters read through to the view on every access and cache nothing.
     */
    val toolbar get() = view.toolbar
    val state get() = view.router
    /**
     * The names cross here: the form comes from view.router, while the authorization request comes
     * from view.state.
     */
    val authorizationRequest get() = view.state
}

// The form's fields under the names the screen reads.
private val ActivationScreen.cardImagePath get() = imagePath
/**
 * The card image receives cardStatus alongside the image path.
 */
private val ActivationScreen.card get() = cardStatus
/**
 * The label drawn on the card image is the view's imageCardNumber.
 */
private val ActivationScreen.cardName get() = imageCardNumber
private val ActivationScreen.cardInput get() = cardNumberInput
private val ActivationScreen.pinRepeatInput get() = repeatPinInput
/**
 * Only the text of proceed is read; its click is replaced by the authorization flow.
 */
private val ActivationScreen.submitButton get() = proceed

/** The authorization's result, handed on as the PresentationResult it is. */
private fun handleAuthorizationResult(renderContext: RenderContext, result: Any?) =
    renderContext.handleAuthorizationResult(result as PresentationResult)

/**
 * Adapts the argument order for the submit button, which passes modifier first, text second and
 * onClick by name.
 */
@Composable
private fun PrimaryButton(modifier: Modifier, text: pl.dorlelor.square.app.widget.RichText, onClick: () -> Unit) {
    // Forwards to the imported PrimaryButton, whose signature takes text before modifier.
    PrimaryButton(text, modifier, onClick = onClick)
}
