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
import pl.dorlelor.square.app.feature.card.presentation.activation.CardActivationPresentation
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

/**
 * Private, so the screen is only reachable through navigateTo, which supplies the navigator it
 * renders in.
 */
@Composable
private fun ActivatePaymentCardScreen(
    navigationHost: Navigator,
    presentation: CardActivationPresentation
) {
    // Runs on every composition of the screen, so the title follows the current toolbar state of
    // the presentation.
    setupTitle(navigationHost, presentation.toolbar)
    Column {
        Content(navigationHost, presentation)
        Spacer(Modifier.height(dimensions.spacing.sectionSpacing))
    }
}

@Composable
private fun Content(navigationHost: Navigator, presentation: CardActivationPresentation) {
    // Only this inner column scrolls; the trailing spacer in the outer column stays outside the
    // scrolled area.
    Column(
        Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
    ) {
        // Matches the section spacing below the card, so the card sits between equal gaps.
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
                    Input(
                        presentation.state.cardInput,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.d())
                    )
                    Separators.Default()
                    PasswordInput(
                        presentation.state.pinInput,
                        KeyboardOptions(keyboardType = KeyboardType.e())
                    )
                    Separators.Default()
                    // The repeated PIN has its own input state, separate from the first PIN field.
                    PasswordInput(
                        presentation.state.pinRepeatInput,
                        KeyboardOptions(keyboardType = KeyboardType.e())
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
                        featureNavigator(navigationHost).authorize(presentation.authorizationRequest) {
                            handleAuthorizationResult(navigationHost, it)
                        }
                    }
                }
            )
        }
        // Both spacers apply, so the gap below the button is itemSpacing plus bottomSpacing.
        Spacer(Modifier.height(dimensions.spacing.itemSpacing))
        Spacer(Modifier.height(dimensions.spacing.bottomSpacing))
    }
}

/**
 * Shows the navigation bar and hides the header bar; the title comes from setupTitle inside the
 * screen instead.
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
