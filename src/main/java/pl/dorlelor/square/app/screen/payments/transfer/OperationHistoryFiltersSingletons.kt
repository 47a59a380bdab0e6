/*
 * Keeps one shared composable lambda that draws the operation history filters screen for a given
 * filters view, using the render context as receiver.
 */
package pl.dorlelor.square.app.screen.payments.transfer

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.history.presentation.filters.HistoryFiltersView
import pl.dorlelor.square.ui.nav.RenderContext

internal object OperationHistoryFiltersSingletons {
    /**
     * Exposed as a mutable plain field, so any caller can read or replace the shared lambda.
     */
    @JvmField
    var `lambda-1`: @Composable RenderContext.(HistoryFiltersView) -> Unit = {
        OperationHistoryFiltersScreen(this, it)
    }
}
