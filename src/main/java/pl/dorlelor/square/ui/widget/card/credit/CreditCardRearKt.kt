/*
 * Draws the back face of a credit card inside FrontCardContent, using only the CardDetailsModel's
 * back part. The top area stacks the title row with its flip button, a section gap, and an
 * optional progress bar with its caption. The bottom area lists the next installment and repayment
 * date as label and value rows. A tap on the card goes to onCardClickListener, and the flip
 * callback reaches only the switch button. Optional fields that are null are left out, with no
 * placeholder in their place.
 */
package pl.dorlelor.square.ui.widget.card.credit

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.dashboard.presentation.CardDetailsModel
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.AggressionLevel
import pl.dorlelor.square.ui.view.clampedDp
import pl.dorlelor.square.ui.view.container.LayoutWithRightIcon
import pl.dorlelor.square.ui.widget.card.FrontCardContent
import pl.dorlelor.square.ui.widget.card.FrontSwitchButton
import pl.dorlelor.square.ui.widget.progress.ProgressState
import pl.dorlelor.square.ui.widget.progress.linearAppProgress

// Dimensions of the progress bar in the middle row
private class CardDimens {
    val spacing = 6.dp
    /**
     * Fixed bar width, so the bar keeps its length even though its column fills the card's width.
     */
    val width = 188.dp
}

/**
 * One shared instance read by MiddleRow; it holds only constant values, so sharing it carries no
 * changing state.
 */
private val cardDimens = CardDimens()

@Composable
fun CreditCardRear(modifier: Modifier = Modifier, model: CardDetailsModel, onCardClickListener: () -> Unit, onCardFlipListener: () -> Unit) {

    // The section gap between the top and middle rows is clamped with the Aggresive level, unlike
    // the title gap in TopRow, which uses the default clamp.
    FrontCardContent(
        modifier = modifier,
        onCardClickListener = onCardClickListener,
        topContent = {
            TopRow(model, onCardFlipListener)
            Spacer(Modifier.height(getPadding().vertical.sectionGap.clampedDp(LocalDensity.current, AggressionLevel.Aggresive)))
            MiddleRow(model)
        },
        bottomContent = {
            BottomRow(model.back)
        }
    )
}

@Composable
private fun TopRow(model: CardDetailsModel, onClick: () -> Unit) {
    LayoutWithRightIcon(
        modifier = Modifier.fillMaxWidth(),
        content = {
            Column {
                SegmentedText(
                    text = model.back.title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = MaxLinesOption.SINGLE,
                    style = AppTheme2.typography.title
                )

                // This gap is emitted even when firstLine is null, so a back with only a title
                // still keeps this space below it.
                Spacer(Modifier.height(getPadding().vertical.titleGap.clampedDp(LocalDensity.current)))

                model.back.firstLine?.let {
                    SegmentedText(
                        text = it,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = MaxLinesOption.SINGLE,
                        style = AppTheme2.typography.body
                    )
                }
            }
        },
        rightIcon = {
            FrontSwitchButton(
                model.back.switchCardButtonModel,
                onClick
            )
        }
    )
}

@Composable
private fun MiddleRow(model: CardDetailsModel) {
    // With no progress the whole row is left out, but the section gap placed above it in
    // CreditCardRear still remains.
    model.back.progress?.let {
        Column(modifier = Modifier.fillMaxWidth()) {

            // The bar's state comes from the progress value, converted to Float for
            // ProgressState.DashboardCard.
            linearAppProgress(
                progressState = ProgressState.DashboardCard(it.state.value.toFloat()),
                modifier = Modifier.width(cardDimens.width),
                cornerRadius = cardDimens.spacing
            )

            // The progress gap is used as given, not clamped to the density like the title and
            // section gaps.
            Spacer(Modifier.height(getPadding().vertical.progressGap))

            SegmentedText(
                text = it.title,
                maxLines = MaxLinesOption.SINGLE,
                textAlign = TextAlign.Start,
                style = AppTheme2.typography.body
            )
        }
    }
}

@Composable
private fun BottomRow(model: CardDetailsModel.CardBack) {
    Column {
        // Each row appears only when its value is present, and the installment row always comes
        // first; with both null the column is empty.
        model.nextInstallmentAmount?.let {
            LimitsItem(it)
        }

        model.repaymentDate?.let {
            LimitsItem(it)
        }
    }
}

@Composable
private fun LimitsItem(model: AccountNumberModel) {
    // SpaceBetween pins the label to the start and the value to the end; only the label sets
    // Ellipsis overflow.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        SegmentedText(
            text = model.label,
            overflow = TextOverflow.Ellipsis,
            maxLines = MaxLinesOption.SINGLE,
            style = AppTheme2.typography.body
        )

        SegmentedText(
            text = model.value,
            textAlign = TextAlign.Start,
            maxLines = MaxLinesOption.SINGLE,
            style = AppTheme2.typography.body
        )
    }
}

/** A limits row's label: the row's title (AccountNumberModel's label form). */
private val AccountNumberModel.label get() = title

// The progress bar and the balance's progress under the names this card passes and reads them by.

/** The bar in the given state; its track keeps its own rounded ends, so the corner radius has no counterpart. */
@Suppress("UNUSED_PARAMETER")
@Composable
private fun linearAppProgress(progressState: ProgressState, modifier: Modifier, cornerRadius: androidx.compose.ui.unit.Dp) =
    linearAppProgress(state = progressState, modifier = modifier)

/**
 * Exposes progressValue as value, which MiddleRow turns into a Float before building the bar's
 * state.
 */
private val pl.dorlelor.square.app.feature.common.details.BalanceModel.Progress.value get() = progressValue
