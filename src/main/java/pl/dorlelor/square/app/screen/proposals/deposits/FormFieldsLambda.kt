/*
 * Draws the loading form-field section. A header with its spacer comes first. Seven rows wrapped
 * in ScreenComponentLoading follow, then a final tall switch row, and each of these eight rows has
 * a left-starting separator before it. Row contents come from DepositCreateScreenLambdas2, so
 * changing a field there changes the matching row here.
 */
package pl.dorlelor.square.app.screen.proposals.deposits

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ScreenComponentLoading
import pl.dorlelor.square.ui.widget.list.selection.ListSelectionSwitchTallLoading

internal object FormFieldsLambda {
    val content: @Composable () -> Unit = {
        Column {
            DepositCreateSkeleton.showHeaderLoadingWithSpacer()
            // Both local names only shorten the repeated calls; they refer to the same objects.
            val separators = Separators
            separators.StartingLeft()
            val lambdas = DepositCreateScreenLambdas2
            // The picker rows have no vertical padding; the other rows keep the loading default.
            ScreenComponentLoading(content = lambdas.textFieldLoadingLambda)
            separators.StartingLeft()
            ScreenComponentLoading(verticalPadding = 0.dp, content = lambdas.pickerLambda)
            separators.StartingLeft()
            ScreenComponentLoading(content = lambdas.amountInputLambda)
            separators.StartingLeft()
            ScreenComponentLoading(verticalPadding = 0.dp, content = lambdas.pickerSpinnerLambda)
            separators.StartingLeft()
            ScreenComponentLoading(content = lambdas.textInputLambda)
            separators.StartingLeft()
            ScreenComponentLoading(content = lambdas.amountInputLoadingLambda)
            separators.StartingLeft()
            ScreenComponentLoading(content = lambdas.textInputLoadingLambda)
            separators.StartingLeft()
            // This row is drawn directly rather than inside ScreenComponentLoading, so that
            // wrapper's padding does not apply to it.
            ListSelectionSwitchTallLoading()
        }
    }
}
