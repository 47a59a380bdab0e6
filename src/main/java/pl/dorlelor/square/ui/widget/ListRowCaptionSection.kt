package pl.dorlelor.square.ui.widget

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.HeaderDetailsModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.styleguide.row.tooltipWidget

@Composable
fun ListRowCaptionSection(
    model: HeaderDetailsModel,
) {
    ComponentCard {
        Column {
            ListHeader(
                model.headerValue,
            )

            // An empty list shows only the header.
            model.detailsValue.forEach { row ->
                row.tooltipWidget()

                // The spacer also follows the last row, so the card always ends with one
                // rowSpacing gap.
                Spacer(
                    Modifier.height(getPadding().list.rowSpacing),
                )
            }
        }
    }
}

// The section's header and rows under the names read above; the rows are the MultiTitleRows the
// transaction details mappers put in the untyped list.
private val HeaderDetailsModel.headerValue get() = header
private val HeaderDetailsModel.detailsValue get() = details.filterIsInstance<MultiTitleRow>()
