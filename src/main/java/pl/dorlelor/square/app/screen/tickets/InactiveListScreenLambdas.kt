/*
 * Stores the inactive tickets route content as one composable lambda that hands its render context
 * and screen to TicketsInactiveListScreen.
 */
package pl.dorlelor.square.app.screen.tickets

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.tickets.presentation.inactivelist.InactiveListScreen
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Being an object property, the lambda is built once and every access returns that same instance.
 */
internal object InactiveListScreenLambdas {
    /**
     * Content of the inactive tickets route.
     */
    val inactiveListLambda1: @Composable RenderContext.(InactiveListScreen) -> Unit = { screen ->
        TicketsInactiveListScreen(this, screen)
    }
}
