/*
 * Holds two composable render lambdas, each taking a screen model with a RenderContext receiver
 * and handing the model to its own screen composable, so callers can store them as values.
 */
package pl.dorlelor.square.app.screen.tickets

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.tickets.presentation.list.TicketListScreen
import pl.dorlelor.square.app.feature.vas.settings.VasSettingsView
import pl.dorlelor.square.app.screen.vas.settings.VasSettingsScreen
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * The tickets screen's tab contents: the ticket list and the settings.
 */
object TicketsListComposables {
    val listLambda: @Composable RenderContext.(TicketListScreen) -> Unit = { screen ->
        TicketsListScreen(screen)
    }

    /**
     * Settings content reuses the VAS settings screen, driven by a VasSettingsView model.
     */
    val settingsLambda: @Composable RenderContext.(VasSettingsView) -> Unit = { screen ->
        VasSettingsScreen(screen)
    }
}
