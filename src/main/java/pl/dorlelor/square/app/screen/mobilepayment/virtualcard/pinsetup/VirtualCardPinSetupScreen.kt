/*
 * Builds the virtual card PIN setup screen and turns its clicks into navigation. The screen has a
 * PIN list above and a button list in the bottom section. Both lists send each clicked Placeholder
 * to one handler. The handler gets a PinSetupResult from the presentation's createPresenter and
 * either shows a result presentation, opens the mobile payment list, or leaves the screen
 * unchanged.
 */
package pl.dorlelor.square.app.screen.mobilepayment.virtualcard.pinsetup

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.pinsetup.PinSetupResult
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.pinsetup.VirtualCardPinSetupScreen
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.pinsetup.VirtualCardPinSetupContent
import pl.dorlelor.square.app.feature.authorization.presentation.result.PresentationResult
import pl.dorlelor.square.app.nav.RendererFactory
import pl.dorlelor.square.app.nav.setupTitle
import pl.dorlelor.square.app.screen.handleAuthorizationResult
import pl.dorlelor.square.app.screen.mobilepaymentlist.navigateToMobilePaymentList
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.navigationFeature
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.KeyboardFeature
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ScreenWithBottomSection
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList

/**
 * Renders this screen through renderWithOptions, pairing the presentation with a renderer that
 * draws VirtualCardSetupPinScreen for it.
 */
fun RenderContext.navigateToPinSetup(presentation: VirtualCardPinSetupScreen) {
    renderWithOptions(
        NavOptions {
            // Adds the navigation bar, keyboard and always-dismissible features as required
            // options for this screen.
            addRequiredFeatures(
                NavigationBarFeature(),
                AlwaysDismissible,
                KeyboardFeature(),
            )
        },
        RendererFactory(presentation) { VirtualCardSetupPinScreen(it) },
    )
}

@Composable
private fun RenderContext.VirtualCardSetupPinScreen(presentation: VirtualCardPinSetupScreen) {
    // Sets the title from the presentation header before the body is composed.
    setupTitle(presentation.header)

    // Every click in either section goes through handleResult with the same presentation.
    Content(presentation) { entity ->
        handleResult(entity, presentation)
    }
}

@Composable
private fun Content(presentation: VirtualCardPinSetupScreen, onClickListener: (Placeholder) -> Unit) =
    ScreenWithBottomSection(
        content = { PinSection(presentation.nextStep.pinSection, onClickListener) },
        bottomSection = { ButtonSection(presentation.nextStep.buttons, onClickListener) },
    )

@Composable
fun PinSection(
    model: VirtualCardPinSetupContent.PinSection,
    onClickListener: (Placeholder) -> Unit,
) {
    Column {
        // Leaves a gap above the list the size of the theme's bottom content padding.
        Spacer(modifier = Modifier.height(getPadding().content.bottom))
        // Null entries in the PIN section are dropped before the list is rendered, so only
        // non-null items are drawn or clickable.
        StyleguideList(model.items.filterNotNull(), onClickListener)
    }
}

@Composable
fun ButtonSection(model: VirtualCardPinSetupContent.ButtonsSection, onClickListener: (Placeholder) -> Unit) =
    Column {
        ListItems(model.items, onClickListener = onClickListener)
    }

private fun RenderContext.handleResult(entity: Placeholder, presentation: VirtualCardPinSetupScreen) {
    // Each click makes a fresh call to createPresenter, so the outcome is decided per clicked
    // entity.
    when (val result = presentation.createPresenter(entity)) {
        is PinSetupResult.Confirm -> {
            // Shows the confirmation result with default options; a button press on it is cast to
            // PresentationResult and passed to the authorization result handler.
            navigationFeature.showWithDefaults(
                result.resultPresentation,
                onButtonClick = { handleAuthorizationResult(it as PresentationResult) }
            )
        }
        is PinSetupResult.Resign -> {
            navigateToMobilePaymentList(result.mobilePaymentsListPresentation)
        }

        // A click that maps to Dismiss leaves the screen as it is.
        PinSetupResult.Dismiss -> {}
    }
}
