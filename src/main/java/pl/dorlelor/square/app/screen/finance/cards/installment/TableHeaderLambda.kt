/*
 * Draws a loading placeholder for a table section. It shows a header placeholder, a two-column
 * table-header placeholder and four progress-bar placeholders, with theme spacing around them.
 * ButtonsLambda uses it as the second card.
 */
package pl.dorlelor.square.app.screen.finance.cards.installment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.header.renderProgressBarLoading
import pl.dorlelor.square.ui.widget.list.table.tableHeader2ColumnLoading

internal val TableHeaderLambda: @Composable () -> Unit = {
    Column {
        Spacer(Modifier.height(getPadding().spacing.medium))
        ListHeaderLoading()
        Spacer(Modifier.height(getPadding().spacing.large))
        // The table header sits directly under the large gap that follows the section header.
        tableHeader2ColumnLoading()
        // The four progress-bar placeholders have no spacers between them, so they stack tightly.
        renderProgressBarLoading()
        renderProgressBarLoading()
        renderProgressBarLoading()
        renderProgressBarLoading()
        // This closing large gap matches the one after the header.
        Spacer(Modifier.height(getPadding().spacing.large))
    }
}
