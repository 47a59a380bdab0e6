package pl.dorlelor.square.ui.widget.exchange

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.widget.card.account.CardRowLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading

object CurrenciesCardsSectionLambdas {
    /**
     * Same shape as the account section, but with a plain header and card rows instead of account
     * rows.
     */
    val content: @Composable ColumnScope.() -> Unit = {
        Spacer(Modifier.height(getPadding().vertical.medium))
        ListHeaderLoading()
        Spacer(Modifier.height(getPadding().vertical.medium))
        // Three separators and three card rows; the first separator sits between the header
        // spacer and the first row.
        repeat(3) {
            Separators.StartingLeft()
            CardRowLoading()
        }
    }
}
