/*
 * Holds one shared BoxScope content lambda that draws AmountWithCurrencyInputLoading, the same
 * call AmountInputLambda makes.
 */
package pl.dorlelor.square.app.screen.proposals.deposits

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.view.input.amount.AmountWithCurrencyInputLoading

internal object AmountInputLoadingLambda {
    /**
     * FormFieldsLambda shows it in its sixth ScreenComponentLoading row.
     */
    val content: @Composable BoxScope.() -> Unit = {
        AmountWithCurrencyInputLoading()
    }
}
