/*
 * Draws the loading option-list section. It starts with a header and spacer. Three checkbox rows
 * follow, each with a document row under it. A small description row comes last, with section
 * spacing above and below.
 */
package pl.dorlelor.square.app.screen.proposals.deposits

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.option.listOptionCheckboxLoading
import pl.dorlelor.square.ui.widget.list.row.ListRowDescriptionSmallLoading
import pl.dorlelor.square.ui.widget.list.styleguide.button.listRowDocumentLoading

internal object OptionButtonsLambda {
    val content: @Composable () -> Unit = {
        Column {
            DepositCreateSkeleton.showHeaderLoadingWithSpacer()
            // index is unused; the loop only repeats the checkbox and document pair three times.
            for (index in 0 until 3) {
                listOptionCheckboxLoading()
                // indented from the start
                Box(modifier = Modifier.padding(start = 35.dp)) {
                    listRowDocumentLoading()
                }
            }
            // Both spacers start from this bare Modifier, and each builds its own height chain
            // from it.
            val modifier = Modifier
            Spacer(modifier.height(getPadding().dimensions().sectionSpacing()))
            ListRowDescriptionSmallLoading()
            Spacer(modifier.height(getPadding().dimensions().sectionSpacing()))
        }
    }
}
