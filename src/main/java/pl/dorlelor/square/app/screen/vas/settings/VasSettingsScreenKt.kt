/*
 * Renders the VAS settings screen as one scrollable list of sections, with a skeleton shown until
 * the presentation's content has loaded. Every row click goes through a single remembered handler
 * that asks presentation.toState for a SettingsAction and carries it out on the RenderContext. The
 * action can open account activation, the complaints screen defined beside this file, parking or
 * ticket service status, invoice settings, edit screens, a popup or a forward navigation. The
 * trailing adapter cast the loaded model to VasSettingsModel, and a wrapper hands the handler to
 * the list widget.
 */
package pl.dorlelor.square.app.screen.vas.settings

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.vas.settings.SettingsAction
import pl.dorlelor.square.app.feature.vas.settings.VasSettingsView
import pl.dorlelor.square.app.feature.vas.settings.VasSettingsModel
import pl.dorlelor.square.app.widget.lists.base.StateHolder
import pl.dorlelor.square.app.nav.getPopupHost
import pl.dorlelor.square.app.screen.activation.showActivateAccount
import pl.dorlelor.square.app.screen.highways.settings.navigateToEditSettings
import pl.dorlelor.square.app.screen.highways.settings.navigateToEditStatus
import pl.dorlelor.square.app.screen.parking.settings.navigateToServiceStatus
import pl.dorlelor.square.app.screen.tickets.addStatusScreen
import pl.dorlelor.square.app.screen.tickets.navigateToSettings
import pl.dorlelor.square.app.helpers.navigate
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.widget.list.styleguide.ListSectionsTooltipScrollableColumn
import pl.dorlelor.square.ui.widget.loader.SkeletonLoading
import pl.dorlelor.square.ui.widget.loader.fullColumnSkeleton

@Composable
fun RenderContext.VasSettingsScreen(presentation: VasSettingsView) {
    // The skeleton stays on screen until presentation.content has produced the model; only then
    // are the handler and list created.
    SkeletonLoading(
        presentation.content,
        loading = { VasSettingsScreenLoading() },
    ) { model ->
        val clickHandler = remember { createActionHandler(this, presentation) }
        // The sections cast fails at run time if the content's model is not a VasSettingsModel.
        model
            .sections
            .ListSectionsTooltipScrollableColumn(
                modifier = Modifier.fillMaxHeight(),
                clickHandler = clickHandler
            )
    }
}

@Composable
private fun VasSettingsScreenLoading() {
    // Draws the full-column placeholder shown in SkeletonLoading's loading slot.
    fullColumnSkeleton(content = VasSettingsScreenLambdas.settingsSkeletonLambda)
}

/** The settings loading screen under the name the compiled loading lambda (VasSettingsScreenLambdas) draws it by. */
@Composable
internal fun SettingsLoading() = VasSettingsScreenLoading()

/**
 * The handler captures the RenderContext as the navigation host. ActivateAction and
 * ChangeAccountAction both lead to showActivateAccount, and the popup is shown with an empty
 * completion callback.
 */
private fun createActionHandler(
    navHost: RenderContext,
    presentation: VasSettingsView
) = { action: Placeholder ->
    when (val settingsAction = presentation.toState(action)) {
        is SettingsAction.ActivateAction -> navHost.showActivateAccount(settingsAction.presentation)
        is SettingsAction.ComplaintsAction -> navHost.showComplaints(settingsAction.presentation)
        is SettingsAction.ChangeAccountAction -> navHost.showActivateAccount(settingsAction.presentation)
        is SettingsAction.ChangeParkingServiceStatusAction -> navHost.navigateToServiceStatus(settingsAction.presentation)
        is SettingsAction.ChangeTicketServiceStatusAction -> navHost.addStatusScreen(settingsAction.presentation)
        is SettingsAction.DisplayPopupAction -> navHost.getPopupHost().show(settingsAction.model) {}
        is SettingsAction.InvoiceSettingsAction -> navHost.navigateToSettings(settingsAction.presentation)
        is SettingsAction.ForwardAction -> settingsAction.navigate(navHost)
        is SettingsAction.EditAction.EditAccountAction -> navHost.navigateToEditSettings(settingsAction.presentation)
        is SettingsAction.EditAction.EditStatusAction -> navHost.navigateToEditStatus(settingsAction.presentation)
        // NoAction is matched by equality, not by an is check, so it is a single value; a click
        // that maps to it does nothing.
        SettingsAction.NoAction -> Unit
    }
}

// The screen's calls in the forms they are written in.

/** The content task's model is the VAS settings model; its sections in display order. */
private val Any?.sections: List<StateHolder>
    get() = (this as VasSettingsModel).items

/**
 * Wraps the handler in a fresh lambda that forwards each clicked Placeholder, so a handler typed
 * to return Any? can be passed to the list's click parameter.
 */
@Composable
private fun List<StateHolder>.ListSectionsTooltipScrollableColumn(modifier: Modifier, clickHandler: (Placeholder) -> Any?) {
    ListSectionsTooltipScrollableColumn(this, modifier) { clickHandler(it) }
}
