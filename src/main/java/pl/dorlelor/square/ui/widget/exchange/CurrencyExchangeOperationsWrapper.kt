/*
 * Holds a header and untyped operations list; the body-declared listener stays out of equals and
 * copy.
 */
package pl.dorlelor.square.ui.widget.exchange

import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText

data class CurrencyExchangeOperationsWrapper(
    val header: RichText,
    val operations: List<*>,
) {
    var listener: (Placeholder) -> Unit = {}
}
