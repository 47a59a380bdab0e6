/*
 * Shows a license plate picker as a dialog over the current screen and handles a pick.
 * navigateToLicensePlate renders the presentation with navigation options. The dialog lists the
 * presentation's items, and each click goes to createPresenter, whose result decides what happens
 * next.
 */
package pl.dorlelor.square.app.screen.parking.start.licenseplate

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.licenseplate.ConfirmLicensePlateResult.ConfirmLicensePlate as Confirm
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.licenseplate.ConfirmLicensePlateResult.Dismiss
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.licenseplate.ConfirmLicensePlateResult.Idle
import pl.dorlelor.square.app.feature.parking.presentation.startAndStop.licenseplate.LicensePlateScreen
import pl.dorlelor.square.app.nav.feature.NavFeatureVisibility
import pl.dorlelor.square.app.nav.getNavFeature
import pl.dorlelor.square.app.nav.render
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.NavOptions
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.nav.feature.NavigationBarFeature
import pl.dorlelor.square.ui.nav.feature.showWithDefaults
import pl.dorlelor.square.ui.widget.list.styleguide.StyleguideList

/**
 * Shows the license plate confirmation dialog for the given presentation.
 */
fun RenderContext.navigateToLicensePlate(presentation: LicensePlateScreen) {
    // The options keep the navigation bar feature, exclude the visibility feature and use a
    // translucent overlay, so the dialog is drawn over what is already shown.
    renderWithOptions(
        NavOptions {
            addRequiredFeatures(NavigationBarFeature())
            addExpelledFeatures(NavFeatureVisibility::class)
            setTranslucentOverlay()
        },
        render(presentation) { LicensePlateConfirmationDialog(it) }
    )
}

/**
 * View that displays confirmation dialog
 */
@Composable
private fun RenderContext.LicensePlateConfirmationDialog(
    presentation: LicensePlateScreen,
) {
    // With an empty dismiss callback, a back press or a tap outside does not close the dialog. It
    // is closed only through the selection handling below.
    Dialog(
        onDismissRequest = {},
        content = {
            StyleguideList(
                items = presentation.timePickerState.items,
                onClick = { onLicensePlateSelected(it, presentation) }
            )
        }
    )
}

private fun RenderContext.onLicensePlateSelected(licensePlate: Placeholder, presentation: LicensePlateScreen) {
    // Each click asks the presentation for a new result. Confirm shows the result's action with a
    // button that dismisses the host, Idle dismisses the host at once, and Dismiss does nothing
    // here.
    when (val licensePlateResult = presentation.createPresenter(licensePlate)) {
        is Confirm -> {
            getNavFeature(this).showWithDefaults(
                action = licensePlateResult.action,
                onButtonClick = { host.dismiss() }
            )
        }

        Idle -> host.dismiss()
        Dismiss -> Unit
    }
}
