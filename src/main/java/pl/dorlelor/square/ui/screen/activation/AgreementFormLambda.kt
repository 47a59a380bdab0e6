/*
 * Draws a loading placeholder for an agreement form, stacked in a column: a header, a thin
 * description row, a checkbox option and a document row indented 35 dp, with spacing from
 * appDimensions between them. ContainerOverlayLambda reaches it through agreementFormContent and
 * shows it inside a ComponentCard.
 */
package pl.dorlelor.square.ui.screen.activation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.appDimensions
import pl.dorlelor.square.ui.widget.list.header.ListHeaderLoading
import pl.dorlelor.square.ui.widget.list.option.listOptionCheckboxLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionThinLoading
import pl.dorlelor.square.ui.widget.list.styleguide.button.listRowDocumentLoading

@Composable
internal fun AgreementFormLambda() {
    Column {
        // Each Spacer and the Box build a fresh chain from the empty Modifier named here, so a
        // height set on one never carries over to the next.
        Modifier.also { modifier ->
            Spacer(modifier = modifier.height(appDimensions().spacing.header))
            ListHeaderLoading()
            Spacer(modifier = modifier.height(appDimensions().spacing.header))
            ListRowDescriptionThinLoading()
            Spacer(modifier = modifier.height(appDimensions().spacing.section))
            listOptionCheckboxLoading()
            Spacer(modifier = modifier.height(appDimensions().spacing.section))
            Box(
                modifier = modifier.padding(start = 35.dp),
            ) {
                listRowDocumentLoading()
            }
            Spacer(modifier = modifier.height(appDimensions().spacing.header))
        }
    }
}
