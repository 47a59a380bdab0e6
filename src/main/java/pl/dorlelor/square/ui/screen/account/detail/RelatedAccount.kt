/*
 * Shows a card whose header may carry an action button that reports the button's id. Below a
 * separator, each value is drawn as a tooltip caption row with small vertical gaps.
 */
package pl.dorlelor.square.ui.screen.account.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.account.presentation.AccountScreenModel.ValuesSection
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ComponentCard
import pl.dorlelor.square.ui.widget.list.header.ListHeader
import pl.dorlelor.square.ui.widget.list.styleguide.row.captionRowOf
import pl.dorlelor.square.ui.widget.list.styleguide.row.tooltipWidget
import pl.dorlelor.square.app.widget.Placeholder

@Composable
internal fun RelatedAccountCard(
    model: ValuesSection,
    onClick: (Placeholder) -> Unit,
) {
    ComponentCard {
        Column {
            ListHeader(
                text = model.title,
                action = model.button,
                onClick = { onClick(model.button!!.id) }
            )
            Separators.StartingLeft()

            // The leading spacer, together with the one after each value, gives even gaps above,
            // between and below the rows; with no values only this spacer remains.
            Spacer(modifier = Modifier.height(getPadding().spacing.small))
            model.values.forEach {
                tooltipWidget(captionRowOf(it))
                Spacer(modifier = Modifier.height(getPadding().spacing.small))
            }
        }
    }
}
