/*
 * Draws the front face of a credit card tile by filling the top and bottom slots of
 * FrontCardContent from one CardDetailsModel. The top slot shows the product name, a default-card
 * icon driven by the collected isDefault state, up to two optional text lines and a flip button on
 * the right. The bottom slot shows an optional action button. Taps on the card, the flip button
 * and the action button all go straight to the caller's lambdas, with the action's id passed on as
 * the Placeholder argument.
 */
package pl.dorlelor.square.ui.widget.card.credit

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
import pl.dorlelor.square.app.feature.dashboard.presentation.CardDetailsModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.PlainButton
import pl.dorlelor.square.ui.view.container.LayoutWithRightIcon
import pl.dorlelor.square.ui.widget.card.FrontCardContent
import pl.dorlelor.square.ui.widget.card.FrontSwitchButton
import pl.dorlelor.square.ui.widget.card.ProductNameRow

@Composable
fun CreditCardFront(
    modifier: Modifier = Modifier,
    model: CardDetailsModel,
    onCardClickListener: () -> Unit,
    onCardFlipListener: () -> Unit,
    onRepaymentClickListener: (Placeholder) -> Unit
) {

    // Both slots read the same model: the top row takes the whole model because it needs isDefault
    // as well as front, while the bottom row needs only front.
    FrontCardContent(
        modifier = modifier,
        onCardClickListener = onCardClickListener,
        topContent = { TopRow(card = model, onCardFlipListener = onCardFlipListener) },
        bottomContent = {
            BottomRow(
                front = model.front,
                onRepaymentClick = onRepaymentClickListener
            )
        }
    )
}

@Composable
private fun BottomRow(
    front: CardDetailsModel.CardFront,
    onRepaymentClick: (Placeholder) -> Unit,
) {
    // When front.button is null nothing is emitted, so the bottom slot is left empty instead of
    // showing a placeholder button.
    front.button?.let { action ->
        PlainButton(
            text = action.text,
            onClick = {
                onRepaymentClick.invoke(action.id)
            }
        )
    }
}

@Composable
private fun TopRow(card: CardDetailsModel, onCardFlipListener: () -> Unit) {
    // Collecting isDefault here makes TopRow recompose whenever that state changes, so the default
    // icon toggles without the caller rebuilding the model.
    val isDefault = card.isDefault.collectAsState().value

    LayoutWithRightIcon(
        content = {
            Row(
                modifier = Modifier
                    .fillMaxWidth(), verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    ProductNameRow(
                        title = card.front.title,
                        showIcon = isDefault,
                        isDefaultTestTag = card.front.isDefaultTestTag,
                        accessibilityProvider = card.front.defaultIconContentDescriptor
                    )

                    // Theme-defined small spacing separates the title row from the text lines
                    // under it.
                    Spacer(modifier = Modifier.height(height = getPadding().spacing.small))

                    // Each line is optional and skipped when null; both are capped to a single
                    // line, but only this one sets ellipsis overflow.
                    card.front.firstLine?.let {
                        SegmentedText(
                            text = it,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = MaxLinesOption.SINGLE,
                            style = AppTheme2.typography.normal
                        )
                    }
                    // The second line is end-aligned and uses the thin style, unlike the first.
                    card.front.secondLine?.let {
                        SegmentedText(
                            text = it,
                            textAlign = TextAlign.End,
                            maxLines = MaxLinesOption.SINGLE,
                            style = AppTheme2.typography.thin,
                        )
                    }
                }
            }
        },
        rightIcon = {
            FrontSwitchButton(
                flipCardButtonModel = card.front.switchCardButtonModel,
                onCardFlipClick = onCardFlipListener
            )
        },
    )
}
