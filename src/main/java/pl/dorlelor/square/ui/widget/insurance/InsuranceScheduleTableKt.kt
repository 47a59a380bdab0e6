/*
 * Lays out a standalone insurance schedule as one vertically scrolling column: the model's header,
 * a two-column table header, then each schedule row drawn as a list item between spacers.
 */
package pl.dorlelor.square.ui.widget.insurance

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.insurance.schedule.InsuranceStandaloneScheduleModel
import pl.dorlelor.square.app.widget.table.TwoColumnRowModel
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem
import pl.dorlelor.square.ui.widget.list.table.tableHeader2Column

/**
 * Scrollable column with the header, the table header and the schedule rows.
 */
@Composable
fun insuranceScheduleTable(model: InsuranceStandaloneScheduleModel) {
	// The bottom padding comes before verticalScroll in the modifier chain, so it stays outside
	// the scrolling content.
	Column(
		modifier = Modifier
			.padding(bottom = getPadding().spacing.itemSpacing)
			.fillMaxWidth()
			.verticalScroll(rememberScrollState())
	) {
		ListHeader(model.header)
		// The cast requires model.table.value to be a TwoColumnRowModel; any other type throws
		// ClassCastException.
		tableHeader2Column(
			Modifier.padding(vertical = getPadding().spacing.contentPadding),
			model.table.value as TwoColumnRowModel,
		)
		// Each row gets a spacer above and below, so adjacent rows are separated by two
		// itemSpacing gaps; an empty list leaves only the headers.
		model.table.items.forEach { row ->
			Spacer(Modifier.requiredHeight(getPadding().spacing.itemSpacing))
			row.ListItem()
			Spacer(Modifier.requiredHeight(getPadding().spacing.itemSpacing))
		}
	}
}
