/*
 * Builds a loading layout inside a box: three cards stacked in a column with theme spacing between
 * them. The cards hold a header placeholder, a table placeholder and a row placeholder. Each card
 * gets its content from InstallmentListScreenLambdas.
 */
package pl.dorlelor.square.app.screen.finance.cards.installment

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ComponentCard

internal val ButtonsLambda: @Composable BoxScope.() -> Unit = {
    Column {
        // A large gap opens the column, and each gap between cards is medium.
        Spacer(Modifier.height(getPadding().spacing.large))
        // The content is read from the holder object when the lambda is composed, not when it is
        // initialised.
        ComponentCard(content = InstallmentListScreenLambdas.headerColumnLambda)
        Spacer(Modifier.height(getPadding().spacing.medium))
        ComponentCard(content = InstallmentListScreenLambdas.tableHeaderLambda)
        Spacer(Modifier.height(getPadding().spacing.medium))
        ComponentCard(content = InstallmentListScreenLambdas.rowLambda)
    }
}
