/*
 * Draws the back face of an account card on the shared product-card frame. FrontCardContent puts
 * the title row and the account number row at the top, then a weighted spacer, then BottomRow at
 * the card's lower edge. The model supplies every text, and the three callbacks are passed
 * straight through: a tap on the card body, the switch icon and the copy icon each reach a
 * different handler. BottomRow picks its layout from the kind of bottom the model carries.
 */
package pl.dorlelor.square.ui.widget.card.account

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardCardModel
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardCardModel.CardBottom
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.Icons
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.container.LayoutWithRightIcon
import pl.dorlelor.square.ui.view.icon.AppIcon
import pl.dorlelor.square.ui.widget.card.FrontCardContent
import pl.dorlelor.square.ui.widget.card.FrontSwitchButton

/**
 * The account card's rear, laid out as the other product cards' rears: the account's title with the switch button,
 * the account number with its copy button ([copyAction]), then the card's bottom: a number row, the related card's
 * name and validity, a text, or nothing.
 */
@Composable
fun AccountCardRear(
    modifier: Modifier = Modifier,
    model: DashboardCardModel,
    cardClickListener: () -> Unit,
    onCardFlipListener: () -> Unit,
    copyAction: () -> Unit,
) {
    // Arguments go by position: modifier, the card-wide click, then the top content; the trailing
    // lambda is the bottom content.
    FrontCardContent(
        modifier,
        cardClickListener,
        {
            // The title fills the row and the switch button sits in the right-hand slot.
            LayoutWithRightIcon(
                Modifier.fillMaxWidth(),
                {
                    // The title is kept to one line with an ellipsis, and its tag is the model's
                    // testTag plus a back_title suffix: for example, testTag "account" gives
                    // "account.back_title".
                    SegmentedText(
                        model.backTitle.toRichText("${model.testTag}.back_title"),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = MaxLinesOption.SINGLE,
                        style = AppTheme2.typography.body,
                    )
                },
            ) {
                // The flip goes to onCardFlipListener rather than cardClickListener, so tapping
                // the icon turns the card instead of opening it.
                FrontSwitchButton(model.backSwitchCardButtonModel, onCardFlipListener)
            }
            // Sets the account number apart from the title by the theme's medium vertical padding.
            Spacer(Modifier.height(getPadding().vertical.medium))
            AccountNumberRow(model.accountNumber, copyAction)
        },
    ) {
        BottomRow(model.bottom)
    }
}

@Composable
private fun AccountNumberRow(number: AccountNumberModel, onCopy: () -> Unit) {
    // Title over value on the left and the copy icon on the right. The column's weight lets the
    // texts take whatever width the icon leaves.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            SegmentedText(number.title, maxLines = MaxLinesOption.SINGLE, style = AppTheme2.typography.caption)
            // The value is cut with an ellipsis on one line, so a long account number never pushes
            // the copy icon out of the row.
            SegmentedText(
                number.value,
                overflow = TextOverflow.Ellipsis,
                maxLines = MaxLinesOption.SINGLE,
                style = AppTheme2.typography.body,
            )
        }
        // Only this icon is clickable here. A tap on it goes to onCopy and is consumed before it
        // reaches the card's own click.
        AppIcon(Modifier.clickable(onClick = onCopy), Icons.copy())
    }
}

@Composable
private fun BottomRow(bottom: CardBottom) {
    when (bottom) {
        is CardBottom.CardBottomNumber -> Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Caption and value share one row, with the title at the start and the value aligned
            // to the end.
            SegmentedText(bottom.number.title, maxLines = MaxLinesOption.SINGLE, style = AppTheme2.typography.caption)
            SegmentedText(
                bottom.number.value,
                textAlign = TextAlign.End,
                maxLines = MaxLinesOption.SINGLE,
                style = AppTheme2.typography.caption,
            )
        }
        // No issuer art exists in the app, so a related card shows its masked number and validity.
        is CardBottom.CardBottomDetails -> Column {
            SegmentedText(bottom.name, maxLines = MaxLinesOption.SINGLE, style = AppTheme2.typography.caption)
            SegmentedText(bottom.expiry, maxLines = MaxLinesOption.SINGLE, style = AppTheme2.typography.caption)
        }
        is CardBottom.CardBottomText -> SegmentedText(bottom.text, style = AppTheme2.typography.caption)
        // An empty bottom draws nothing, leaving the space under the weighted spacer blank.
        CardBottom.CardBottomEmpty -> Unit
    }
}
