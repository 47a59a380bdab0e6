/*
 * Stores reusable composable lambdas that build the savings-account loading skeleton. The
 * column-scoped third lambda lays out two component cards with section spacing between them. Each
 * card is filled by the second lambda, which stacks five header and label-input placeholders below
 * a top spacer.
 */
package pl.dorlelor.square.app.screen.finance.accounts.savings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.styleguide.input.labelInputLoading

object SavingAccountComposableSingletons {
    val `lambda-1`: @Composable () -> Unit = {
        Skeleton()
    }

    val `lambda-2`: @Composable () -> Unit = {
        Column {
            Spacer(Modifier.height(getPadding().spacing.section))
            // The index is unused, so this draws five identical header-plus-input pairs.
            repeat(5) { index ->
                ListHeaderLoading()
                labelInputLoading()
            }
        }
    }

    /**
     * The output is spacer, card, spacer, card, spacer, so the trailing spacer after the loop
     * matches the gaps.
     */
    val `lambda-3`: @Composable ColumnScope.() -> Unit = {
        repeat(2) { index ->
            Spacer(Modifier.height(getPadding().spacing.section))
            ComponentCard(content = `lambda-2`)
        }
        Spacer(Modifier.height(getPadding().spacing.section))
    }
}
