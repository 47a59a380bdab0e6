/*
 * Draws the back face of a dashboard payment card from a DashboardCardModel2. PaymentCardRear
 * passes FrontCardContent a main block (TopRow, a density-clamped gap, MiddleRow) and a bottom
 * block (BottomRow). Card taps go to onCardClickListener and the switch button to
 * onCardFlipListener. Private extension properties at the end give the model's members the names
 * the rows read, and a local clampedDp puts the gap first before delegating to the view helper.
 * Every text here is limited to a single line.
 */
package pl.dorlelor.square.ui.widget.card.debit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardCardModel2
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.AggressionLevel
import pl.dorlelor.square.ui.view.clampedDp
import pl.dorlelor.square.ui.view.container.LayoutWithRightIcon
import pl.dorlelor.square.ui.widget.card.FrontSwitchButton
import pl.dorlelor.square.ui.widget.card.FrontCardContent

@Composable
fun PaymentCardRear(
    modifier: Modifier = Modifier,
    model: DashboardCardModel2,
    onCardClickListener: () -> Unit,
    onCardFlipListener: () -> Unit,
) {
    // The main block goes in the trailing-lambda-free content slot and the bottom block in the
    // trailing lambda, so FrontCardContent decides where each one sits on the card.
    FrontCardContent(
        modifier,
        onCardClickListener,
        {
            TopRow(model, onCardFlipListener)
            // Gap between the top and middle rows, clamped against the current density
            Spacer(
                Modifier.height(
                    clampedDp(getPadding().vertical.medium, LocalDensity.current, AggressionLevel.Aggresive),
                ),
            )
            MiddleRow(model)
        },
    ) {
        BottomRow(model)
    }
}

@Composable
private fun TopRow(model: DashboardCardModel2, onCardFlipListener: () -> Unit) {
    Column {
        // The text column fills the width left beside the right icon, so long lines are ellipsized
        // rather than pushing the flip button off the card.
        LayoutWithRightIcon(
            Modifier.fillMaxWidth(),
            {
                Column {
                    // Each entry of the back title list becomes its own one-line row in order, and
                    // an empty list adds no rows.
                    model.lines.forEach { line ->
                        SegmentedText(
                            line,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = MaxLinesOption.SINGLE,
                            style = AppTheme2.typography.body,
                        )
                    }
                    // The subtitle row is added only when backSubtitle is non-null, so a card
                    // without one shows just the title lines.
                    model.subtitle?.let { subtitle ->
                        SegmentedText(
                            subtitle,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = MaxLinesOption.SINGLE,
                            style = AppTheme2.typography.caption,
                        )
                    }
                }
            },
        ) {
            // The button's look comes from backSwitchCardButtonModel, and tapping it only calls
            // onCardFlipListener without changing any state here.
            FrontSwitchButton(model.backSwitchCardButtonModel, onCardFlipListener)
        }
    }
}

@Composable
private fun MiddleRow(model: DashboardCardModel2) {
    SegmentedText(
        model.bottom.info.text,
        overflow = TextOverflow.Ellipsis,
        maxLines = MaxLinesOption.SINGLE,
        style = AppTheme2.typography.body,
    )
}

@Composable
private fun BottomRow(model: DashboardCardModel2) {
    val limits = model.bottom.limits
    // When the bottom model has no limits, the bottom slot is left empty.
    if (limits != null) {
        Column {
            // Cash is always listed above the ATM limit.
            LimitsItem(limits.cash)
            LimitsItem(limits.atm)
        }
    }
}

@Composable
private fun LimitsItem(item: AccountNumberModel) {
    // SpaceBetween pins the label to the left edge and the value to the right edge of the
    // full-width row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // The label truncates with an ellipsis, while the value below has no overflow setting and
        // is end-aligned.
        SegmentedText(
            item.label,
            overflow = TextOverflow.Ellipsis,
            maxLines = MaxLinesOption.SINGLE,
            style = AppTheme2.typography.caption,
        )
        SegmentedText(
            item.value,
            textAlign = TextAlign.End,
            maxLines = MaxLinesOption.SINGLE,
            style = AppTheme2.typography.caption,
        )
    }
}

// The card model's members under the names this face reads them by: the back's detail lines and subtitle (the
// validity), the number row of the bottom, and a limit's title as its label.

@Suppress("UNCHECKED_CAST")
private val DashboardCardModel2.lines get() = backTitle as List<pl.dorlelor.square.app.widget.RichText>
private val DashboardCardModel2.subtitle get() = backSubtitle
private val DashboardCardModel2.BottomModel.BottomInfo.text get() = number
private val AccountNumberModel.label get() = title

/** [pl.dorlelor.square.ui.view.clampedDp] with the gap as its first argument. */
private fun clampedDp(
    dp: androidx.compose.ui.unit.Dp,
    density: androidx.compose.ui.unit.Density,
    mode: AggressionLevel,
) = dp.clampedDp(density, mode)
