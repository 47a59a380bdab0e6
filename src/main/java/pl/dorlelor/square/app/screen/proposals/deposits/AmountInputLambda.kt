/*
 * Holds one shared BoxScope content lambda that draws AmountWithCurrencyInputLoading for the
 * deposit form skeleton.
 */
package pl.dorlelor.square.app.screen.proposals.deposits

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.view.input.amount.AmountWithCurrencyInputLoading

internal object AmountInputLambda {
    /**
     * The BoxScope receiver is unused, but it lets the lambda fill ScreenComponentLoading's
     * content slot.
     */
    val content: @Composable BoxScope.() -> Unit = {
        AmountWithCurrencyInputLoading()
    }
}
