/*
 * Draws a list-header loading placeholder with medium spacing above and below it. ButtonsLambda
 * uses it as the first card.
 */
package pl.dorlelor.square.app.screen.finance.cards.installment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading

internal val HeaderColumnLambda: @Composable () -> Unit = {
    Column {
        // The two spacers are the same size, so the gaps above and below the placeholder are
        // equal.
        Spacer(Modifier.height(getPadding().spacing.medium))
        ListHeaderLoading()
        Spacer(Modifier.height(getPadding().spacing.medium))
    }
}
