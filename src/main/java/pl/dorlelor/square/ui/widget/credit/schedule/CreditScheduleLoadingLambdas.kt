/*
 * Builds skeleton placeholders for the credit schedule loading state as nested composable values.
 * `lambda-5` is the outermost and stacks two ScreenComponents holding `lambda-2` and `lambda-4`.
 * Each of those wraps a placeholder column in a ComponentCard: the first follows the
 * general-information layout, and the second a two-column table with accordion rows.
 */
package pl.dorlelor.square.ui.widget.credit.schedule

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.credit.RepaymentProgressLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.styleguide.accordion.header.HarmoAccordionLoading
import pl.dorlelor.square.ui.widget.list.styleguide.row.showLoadingRow
import pl.dorlelor.square.ui.widget.list.table.tableHeader2ColumnLoading

// Skeleton pieces of the credit schedule loading screen.
internal object CreditScheduleLoadingLambdas {

    /**
     * Placeholders follow the general-information card order (row, progress, list header, then a
     * second row), with section gaps at the top and bottom.
     */
    @Suppress("unused")
    val `lambda-1`: @Composable () -> Unit = {
        Column {
            Spacer(modifier = Modifier.height(getPadding().spacings.section))
            showLoadingRow()
            RepaymentProgressLoading()
            ListHeaderLoading()
            Spacer(modifier = Modifier.height(getPadding().spacings.item))
            showLoadingRow()
            Spacer(modifier = Modifier.height(getPadding().spacings.section))
        }
    }

    /**
     * The BoxScope receiver lets this value be passed as ScreenComponent content in `lambda-5`.
     */
    @Suppress("unused")
    val `lambda-2`: @Composable BoxScope.() -> Unit = {
        ComponentCard(content = `lambda-1`)
    }

    @Suppress("unused")
    val `lambda-3`: @Composable () -> Unit = {
        Column {
            Spacer(modifier = Modifier.height(getPadding().spacings.section))
            showLoadingRow()
            tableHeader2ColumnLoading()
            // 0..4 is inclusive, so five accordion placeholders are drawn below the table header.
            for (i in 0..4) {
                HarmoAccordionLoading()
            }
        }
    }

    @Suppress("unused")
    val `lambda-4`: @Composable BoxScope.() -> Unit = {
        ComponentCard(content = `lambda-3`)
    }

    /**
     * Call order sets the on-screen order, with the general-information skeleton above the table
     * skeleton.
     */
    @Suppress("unused")
    val `lambda-5`: @Composable ColumnScope.() -> Unit = {
        ScreenComponent(content = `lambda-2`)
        ScreenComponent(content = `lambda-4`)
    }
}
