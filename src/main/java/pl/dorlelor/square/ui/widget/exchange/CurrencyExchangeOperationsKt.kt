/*
 * Renders the currency exchange operations as a card holding a header, a separator and one
 * clickable row per operation, where clicking a row passes that operation's id to the wrapper's
 * listener. A separate loading composable shows an empty section card instead.
 */
package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.StatusCard
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.option.ListOptionDescription

@Composable
internal fun CurrencyExchangeOperations(modelWrapper: CurrencyExchangeOperationsWrapper) {
    // With no operations nothing is drawn, not even the header or card, so the section disappears
    // instead of showing an empty card.
    if (modelWrapper.operations.isEmpty()) return

    ScreenComponent {
        ComponentCard {
            Column {
                ListHeader(modelWrapper.header)

                Separators.StartingLeft()
                (modelWrapper.operations as List<StatusCard>).forEach { shareOption ->
                    ListOptionDescription(
                        shareOption.title,
                        null,
                        onClick = { modelWrapper.listener(shareOption.id) }
                    )
                }
            }
        }
    }
}

@Composable
internal fun CurrencyExchangeOperationsLoading() {
    SectionCard {
    }
}
