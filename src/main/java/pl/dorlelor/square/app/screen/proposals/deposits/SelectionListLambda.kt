/*
 * Draws the loading selection section: a header with its spacer, then two short radio rows, then
 * one separator and a picker row wrapped in ScreenComponentLoading.
 */
package pl.dorlelor.square.app.screen.proposals.deposits

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading
import pl.dorlelor.square.ui.widget.list.selection.ListSelectionRadioShortLoading

internal object SelectionListLambda {
    val content: @Composable () -> Unit = {
        Column {
            DepositCreateSkeleton.showHeaderLoadingWithSpacer()
            ListSelectionRadioShortLoading()
            ListSelectionRadioShortLoading()
            // The separator sits only between the radios and the picker; there is none between the
            // two radio rows.
            Separators.StartingLeft()
            // No vertical padding, as in the picker rows of FormFieldsLambda.
            ScreenComponentLoading(verticalPadding = 0.dp, content = DepositCreateScreenLambdas2.pickerLoadingLambda)
        }
    }
}
