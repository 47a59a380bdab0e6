package pl.dorlelor.square.app.screen.finance.cards.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.card.presentation.CardScreenState
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.styleguide.row.tooltipWidget

/**
 * A column with a ListHeader from section.title, then one tooltipWidget per entry of
 * section.details.
 */
@Composable
internal fun DetailsContent(section: CardScreenState.DetailsSection) {
    Column {
        ListHeader(section.title)
        // An empty details list leaves only the header.
        section.details.forEach { row ->
            (row as MultiTitleRow).tooltipWidget()
            // A spacer follows every row, the last one included, so 3 rows give 3 of them.
            Spacer(Modifier.height(getPadding().spacing.standard))
        }
    }
}
