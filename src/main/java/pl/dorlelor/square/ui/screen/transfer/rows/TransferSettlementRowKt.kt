/*
 * Draws a padded column for choosing the settlement type. It holds a header row with a tooltip
 * icon, then one radio option each for standard and express Elixir. TransferSettlementItem draws
 * each option as a control followed by its label, read from the item's text flow. The express
 * option also watches a flow of unavailability reasons and changes its tooltip as that flow
 * changes.
 */
package pl.dorlelor.square.ui.screen.transfer.rows

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.payments.transfers.domestic.presentation.SettlementOptions
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.tooltip.RadioButtonWithTooltip
import pl.dorlelor.square.ui.view.tooltip.TooltipIcon

@Composable
fun TransferSettlementRow(model: SettlementOptions) {
    Column(modifier = Modifier.padding(
        horizontal = getPadding().horizontal().regular(),
        vertical = getPadding().vertical().regular())
    ) {
        // The start padding sets the header slightly inward from the options below it.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.padding(start = getPadding().horizontal().small())
        ) {
            // Weight 1f lets the header take all free width, which pushes the tooltip icon to the
            // row's end.
            SegmentedText(
                model.header,
                style = AppTheme.typography.sectionTitle,
                modifier = Modifier.weight(1f)
            )
            TooltipIcon(model = model.tooltipModel)
        }

        TransferSettlementItem(model.standardType) {
            RadioButtonWithTooltip(model = model.standardType)
        }
        // The reason flow is read on each recomposition, so the tooltip appears or goes away as
        // soon as availability changes.
        TransferSettlementItem(model.expressElixirType) {
            // An unavailable express transfer shows its reason in a tooltip
            model.expressElixirUnavailableReason.collectAsState().value?.let { disabledReasonText ->
                RadioButtonWithTooltip(model = model.expressElixirType, tooltipModel = disabledReasonText as ClickableMessageModel)
            } ?: run {
                // With no reason, the express option is drawn the same way as the standard one.
                RadioButtonWithTooltip(model = model.expressElixirType)
            }
        }
    }
}

/**
 * Takes the option's control as a slot, which lets each caller pass its own radio button and
 * tooltip.
 */
@Composable
private fun TransferSettlementItem(
    model: ToggleItem,
    content: @Composable () -> Unit
) {
    // Both the control and the label are centred vertically, so they stay aligned even when the
    // label wraps onto several lines.
    Row(verticalAlignment = Alignment.CenterVertically) {
        content()
        SegmentedText(
            model.text.collectAsState().value,
            style = AppTheme.typography.optionLabel
        )
    }
}
