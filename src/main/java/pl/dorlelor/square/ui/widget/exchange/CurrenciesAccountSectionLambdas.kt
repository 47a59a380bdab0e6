/*
 * Supplies a loading placeholder for an account list section: a header placeholder between two
 * medium spacers, then account row placeholders, each with its own separator.
 */
package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.widget.list.header.ListHeaderWithTextLoading
import pl.dorlelor.square.ui.widget.list.option.ListOptionAccountLoading

object CurrenciesAccountSectionLambdas {
    val content: @Composable ColumnScope.() -> Unit = {
        Spacer(Modifier.height(getPadding().vertical.medium))
        ListHeaderWithTextLoading()
        Spacer(Modifier.height(getPadding().vertical.medium))
        // Always four rows. A separator precedes every row, including the first.
        repeat(4) {
            // The separator comes before each row, so the last row has no separator below it.
            Separators.StartingLeft()
            ListOptionAccountLoading()
        }
    }
}
