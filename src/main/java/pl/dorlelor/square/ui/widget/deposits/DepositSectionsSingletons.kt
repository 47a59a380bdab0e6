/*
 * Holds composable loading skeletons for the deposit sections as mutable properties. `lambda-1`
 * stacks the deposit details and deposit info placeholders with a section gap between them.
 * `lambda-2` puts `lambda-1` inside ScreenComponent, and `lambda-3` puts `lambda-2` inside
 * PagerContentColumn, so these three form one nested chain. `lambda-4` and `lambda-5` are separate
 * column skeletons built from list placeholders.
 */
package pl.dorlelor.square.ui.widget.deposits

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.header.ListHeaderStatusLoading
import pl.dorlelor.square.ui.widget.list.option.ListElementButtonLoading
import pl.dorlelor.square.ui.widget.list.row.renderCaptionAmountLoading
import pl.dorlelor.square.ui.widget.list.styleguide.option.ListOptionDescriptionDescriptionLoading
import pl.dorlelor.square.ui.widget.list.styleguide.row.showLoadingRow
import pl.dorlelor.square.ui.widget.pager.PagerContentColumn

/** Shared loading skeletons for the deposit sections. */
internal object DepositSectionsSingletons {
    var `lambda-1`: @Composable BoxScope.() -> Unit = {
        Column {
            DepositDetailsLoading()
            Spacer(Modifier.height(padding.spacing.sectionGap))
            DepositInfoSectionLoading()
        }
    }
    var `lambda-2`: @Composable ColumnScope.() -> Unit = {
        ScreenComponent(content = DepositSectionsSingletons.`lambda-1`)
    }
    var `lambda-3`: @Composable ColumnScope.() -> Unit = {
        PagerContentColumn(content = DepositSectionsSingletons.`lambda-2`)
    }
    var `lambda-4`: @Composable () -> Unit = {
        Column {
            ListHeaderStatusLoading()
            renderCaptionAmountLoading(false)
            // Draws four placeholder rows, one for each value in 0 until 4.
            for (row in 0 until 4) {
                showLoadingRow()
            }
            Spacer(Modifier.height(padding.spacing.sectionGap))
            ListElementButtonLoading()
            Separators.StartingLeft()
            ListOptionDescriptionDescriptionLoading()
        }
    }
    var `lambda-5`: @Composable () -> Unit = {
        Column {
            // The leading gap separates this skeleton from the content above it before the header
            // placeholder appears.
            Spacer(Modifier.height(padding.spacing.sectionGap))
            ListHeaderLoading()
            Spacer(Modifier.height(padding.spacing.sectionGap))
            Separators.StartingLeft()
            // Nine placeholder rows follow the separator, one for each value in 0 until 9.
            for (row in 0 until 9) {
                showLoadingRow()
            }
        }
    }
}
