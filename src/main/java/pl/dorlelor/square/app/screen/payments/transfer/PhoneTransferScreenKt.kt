/*
 * Renders the phone transfer screen and pushes it onto navigation. pushPhoneTransferScreen builds
 * nav options that require a navigation bar and always allow dismissal. It sets the bar title from
 * the presentation header, then draws the screen. Form hands the view's amount to SkeletonLoading,
 * and the block it passes draws the content in a scrollable column. One scroll state is shared
 * with the instant onboarding feature. Widget taps go through handleWidgetSelected to
 * handleEffect, which turns the view's event into navigation.
 */
package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.PhoneTransferEvent
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.PhoneTransferScreen
import pl.dorlelor.square.app.feature.payments.transfers.phone.presentation.PhoneTransferView
import pl.dorlelor.square.app.nav.feature.InstantOnboardingFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.screen.externalservice.navigateToExternalService
import pl.dorlelor.square.app.screen.picker.navigateToRecipientPicker
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.appTheme
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.NavOptionsBuilder
import pl.dorlelor.square.ui.nav.Dismissible
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.AlwaysDismissible
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.screen.transfer.PhoneTransferContent
import pl.dorlelor.square.ui.view.tooltip.TooltipScrollableColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.app.nav.SetupFeature
import pl.dorlelor.square.app.nav.setTitle

@Composable
fun RenderContext.PhoneTransferScreen(presentation: PhoneTransferView) {
    // Passes the receiver on explicitly, because Form takes the render context as an ordinary
    // parameter.
    Form(this, presentation)
}

@Composable
private fun Form(render: RenderContext, viewState: PhoneTransferView) {
    // The block receives the model typed as PhoneTransferScreen, and
    // PhoneTransferComposables.skeleton is the placeholder composable handed in.
    pl.dorlelor.square.ui.widget.loader.SkeletonLoading<PhoneTransferScreen>(viewState.amount, PhoneTransferComposables.skeleton) { model ->
        val scrollState = rememberScrollState()
        // Onboarding gets the same scroll state as the column below, so both work with one scroll
        // position.
        render.SetupFeature<InstantOnboardingFeature> {
            render.showOnboarding(model.instantOnboarding, scrollState)
        }
        TooltipScrollableColumn(
            Modifier.fillMaxSize(),
            PaddingValues(top = appTheme().dimens.contentPadding, bottom = appTheme().dimens.contentPadding),
            scrollState = scrollState,
        ) {
            // The first callback opens the external service behind a tapped item. The second
            // routes widget selection through handleWidgetSelected.
            PhoneTransferContent(
                model,
                {
                    // Asks the view which external service belongs to the tapped widget before
                    // navigating there.
                    val service = viewState.externalService(it)
                    render.navigateToExternalService(service)
                },
                { render.handleWidgetSelected(viewState, it) },
            )
        }
    }
}

/**
 * Asks the view to turn the widget into an event. Proceed passes event.proceed to
 * openResultPicker, and PickRecipient opens the recipient picker.
 */
private fun RenderContext.handleEffect(viewState: PhoneTransferView, widget: Placeholder) {
    val event = viewState.handle(widget)
    when (event) {
        is PhoneTransferEvent.Proceed -> openResultPicker(event.proceed)
        is PhoneTransferEvent.PickRecipient -> navigateToRecipientPicker(event.presentation)
        // nothing to do when the widget is dismissed
        PhoneTransferEvent.Dismiss -> Unit
    }
}

/**
 * Public entry point that only delegates, so every caller gets the same event routing as the
 * content callback.
 */
fun RenderContext.handleWidgetSelected(viewState: PhoneTransferView, widget: Placeholder) {
    handleEffect(viewState, widget)
}

fun RenderContext.pushPhoneTransferScreen(presentation: PhoneTransferView) {
    // The options and the rendered content are passed together, so the route and its required
    // features belong to this screen.
    renderWithOptions(
        NavOptions("pl.dorlelor.user.home.blik.phone_transfer") {
            requireFeature(NavigationBarFeature(), AlwaysDismissible)
        },
        render(presentation) {
            SetupFeature<NavigationBarFeature> {
                // this@render names the render block's receiver, not the feature setup's receiver.
                setTitle(this@render, presentation.header)
            }
            PhoneTransferScreen(it)
        },
    )
}

// The presentation and the options builder under the names this screen calls them by.

private fun PhoneTransferView.handle(widget: Placeholder) = createScreen(widget)

/**
 * Spreads the vararg straight through; a call with no arguments adds no features.
 */
private fun NavOptionsBuilder.requireFeature(vararg features: Dismissible) = addRequiredFeatures(*features)

/** The external service behind a tapped widget, as the domestic transfer screen opens it. */
private fun PhoneTransferView.externalService(widget: Placeholder) = createScreenPresenter(widget)
