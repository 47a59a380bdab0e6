package pl.dorlelor.square.ui.screen.exchange

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.exchange.BuySellSectionLoading
import pl.dorlelor.square.ui.widget.exchange.CurrentRateLoading
import pl.dorlelor.square.ui.widget.picker.TransactionSourceDestinationPickerLoading

/**
 * The placeholders appear in this order: buy/sell section, current rate, source/destination
 * picker, then the screen component with the shared shimmer instance.
 */
@Composable
internal fun ColumnScope.TransactionFormLambda2() {
   BuySellSectionLoading()
   CurrentRateLoading()
   TransactionSourceDestinationPickerLoading()
   ScreenComponent(content = TransactionFormSingletons.shimmer)
}
