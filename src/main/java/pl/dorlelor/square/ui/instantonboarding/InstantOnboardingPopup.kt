/*
 * Renders an onboarding step as a tooltip-shaped popup: a header, a list of content items and a
 * footer with a step counter and navigation buttons. The caller owns the arrow flag, and the popup
 * reads it on each composition to pick both the shape's arrow and which edge gets extra padding.
 * The footer's buttons run the caller's own action first and then tell the coordinator read from
 * localCoordinator to move to the next step or to dismiss.
 */
package pl.dorlelor.square.ui.instantonboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextButtonAction
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.ui.AppText
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.dpToPx
import pl.dorlelor.square.ui.view.buttons.PrimaryButton
import pl.dorlelor.square.ui.view.buttons.SecondaryNormalButton
import pl.dorlelor.square.ui.view.tooltip.TooltipShape
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems
import pl.dorlelor.square.ui.widget.list.styleguide.header.Widget

@Composable
internal fun InstantOnboardingPopup(
    header: ButtonHeader,
    content: List<StateProvider>,
    counterText: RichText,
    previousButton: TextButtonAction?,
    continueButton: TextButtonAction,
    showArrowUnder: MutableState<Boolean>,
    modifier: Modifier = Modifier,
) {
    // Reading the state here subscribes this composable to it, so a change in the arrow flag
    // recomposes the popup with the new shape and padding.
    val showArrow = showArrowUnder.value
    // TooltipShape gets the corner radius both as dp and as pixels (through dpToPx), with the
    // arrow flag deciding whether the arrow is drawn.
    Surface(
        modifier = modifier,
        shape = TooltipShape(
            OnboardingDimens.cornerRadius,
            dpToPx(OnboardingDimens.cornerRadius),
            showArrow,
        ),
        color = AppTheme.colors.surface,
        elevation = 0.dp,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .then(
                        if (showArrow) Modifier.padding(bottom = dimensions().spacing.medium)
                        else Modifier.padding(top = dimensions().spacing.medium)
                    ),
            ) {
                header.Widget()
                // EmptyItemAction is passed as the item action, so tapping a content item does
                // nothing.
                ListItems(content, true, EmptyItemAction)
                PopupFooter(
                    counterText = counterText,
                    previousButton = previousButton,
                    continueButton = continueButton,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(dimensions().spacing.small),
                )
            }
        },
    )
}

@Composable
private fun PopupFooter(
    counterText: RichText,
    previousButton: TextButtonAction?,
    continueButton: TextButtonAction,
    modifier: Modifier = Modifier,
) {
    // The coordinator is read once here and captured by both button click lambdas below.
    val coordinator = localCoordinator.current
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        StepCounter(counterText = counterText)
        // This weighted spacer takes up the free width, which keeps the counter at the start and
        // pushes the buttons to the end of the row.
        Spacer(modifier = Modifier.weight(1f))
        // The secondary button is only shown when a previous action is given; its click runs that
        // action and then dismisses through the coordinator.
        previousButton?.let { prev ->
            SecondaryNormalButton(
                text = prev.textButton.text,
                onClick = {
                    prev.onClick.invoke()
                    coordinator.dismiss()
                },
            )
        }
        // This gap is added even when there is no previous button.
        Spacer(
            modifier = Modifier
                .width(dimensions().spacing.medium)
        )

        // The continue click runs the caller's action before asking the coordinator for the next
        // step.
        PrimaryButton(
            text = continueButton.textButton.text,
            onClick = {
                continueButton.onClick.invoke()
                coordinator.next()
            },
        )
    }
}

@Composable
private fun StepCounter(
    counterText: RichText,
) {
    // A fixed-size circular badge with the counter text centred in it; the text is kept to a
    // single line so it stays inside the circle.
    Box(
        modifier = Modifier
            .size(OnboardingDimens.counterSize)
            .background(
                color = AppTheme.colors.badge.background,
                shape = CircleShape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        AppText(
            counterText,
            maxLines = MaxLinesOption.SINGLE,
            style = AppTheme.typography.caption,
        )
    }
}
