/*
 * Draws a loading placeholder for a row section. It shows a header placeholder and then three
 * loading rows, with theme spacing around them. ButtonsLambda uses it as the third card.
 */
package pl.dorlelor.square.app.screen.finance.cards.installment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.styleguide.row.showLoadingRow

internal val RowLambda: @Composable () -> Unit = {
    Column {
        Spacer(Modifier.height(getPadding().spacing.medium))
        ListHeaderLoading()
        // The gap after the header is large, which is wider than the medium gap above it.
        Spacer(Modifier.height(getPadding().spacing.large))
        // The number of placeholder rows is fixed at three, so changing the count means adding or
        // removing calls.
        showLoadingRow()
        showLoadingRow()
        showLoadingRow()
        Spacer(Modifier.height(getPadding().spacing.large))
    }
}
