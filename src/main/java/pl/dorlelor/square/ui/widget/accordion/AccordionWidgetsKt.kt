/*
 * Renders an AccordionInfoBoxModel as a collapsible box, with a tappable title row and hidden
 * content below it. The public extension passes the model to AccordionInfoBox, which owns a
 * boolean expanded state. TitleSection both reads that state and flips it, while AccordionInfoBox
 * uses it to drive the animated visibility of AdditionalInfoRow. A click on the optional hidden
 * button forwards that button's action to the caller's onClick.
 */
package pl.dorlelor.square.ui.widget.accordion

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.ui.AppIconSet
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.alignInRow
import pl.dorlelor.square.ui.view.icon.appIconStyled
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.ui.widget.list.styleguide.button.Widget

@Composable
fun AccordionInfoBoxModel.widget(onClick: ((Placeholder) -> Unit)? = null) {
    // initiallyExpanded is not passed here, so the box always starts collapsed.
    AccordionInfoBox(this, onClick = onClick)
}

@Composable
private fun AccordionInfoBox(
    model: AccordionInfoBoxModel,
    initiallyExpanded: Boolean = false,
    onClick: ((Placeholder) -> Unit)? = null
) {
    Column {
        // The initial value is read only on the first composition, so later changes to
        // initiallyExpanded are ignored. remember keeps the state across recompositions but does
        // not save it across activity recreation.
        val expandedState = remember { mutableStateOf(initiallyExpanded) }

        TitleSection(model, expandedState)

        // AdditionalInfoRow is composed only while the state is true, and it animates in and out
        // as the state toggles.
        AnimatedVisibility(visible = expandedState.value) {
            AdditionalInfoRow(model, onClick)
        }
    }
}

@Composable
private fun TitleSection(
    model: AccordionInfoBoxModel,
    expandedState: MutableState<Boolean>,
) {
    // The whole row is the toggle target. With a null indication a tap shows no ripple, and each
    // tap flips the state, for example from false to true.
    Row(
        modifier = Modifier
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = null
            ) { expandedState.value = expandedState.value.not() }
            .padding(
                horizontal = dimensions().layout.horizontalPadding,
                vertical = dimensions().spacing.small
            ),
    ) {
        // weight(1F) gives the icon and title all the width left over, which keeps the indicator
        // icon at the end of the row. A long title is ellipsized instead of pushing the indicator
        // out.
        Row(modifier = Modifier.weight(1F).alignInRow(this)) {
            Image(model.icon, Modifier.alignInRow(this))
            SegmentedText(
                model.title, modifier = Modifier
                    .padding(
                        start = dimensions().spacing.medium,
                        end = dimensions().spacing.small
                    )
                    .alignInRow(this),
                overflow = TextOverflow.Ellipsis,
                style = AppTheme.typography.title
            )
        }
        // The indicator follows the state: it shows expandedIndicator when the box is open and
        // collapsedIndicator when it is closed.
        appIconStyled(
            modifier = Modifier.alignInRow(this),
            icon = if (expandedState.value) AppIconSet.expandedIndicator else AppIconSet.collapsedIndicator,
        )
    }
}

@Composable
private fun AdditionalInfoRow(
    model: AccordionInfoBoxModel,
    onClick: ((Placeholder) -> Unit)?,
) {
    Column {
        // Unlimited lines let the hidden text show in full once the box is expanded.
        SegmentedText(
            model.hiddenText,
            modifier = Modifier
                .padding(horizontal = dimensions().layout.horizontalPadding),
            maxLines = MaxLinesOption.UNLIMITED,
            style = AppTheme.typography.body,
        )

        Spacer(
            modifier = Modifier
                .height(height = dimensions().spacing.medium)
        )

        // The button is drawn only when hiddenButton is non-null, and a tap passes its action to
        // onClick. If onClick is null, the tap does nothing. Both spacers stay in place whether or
        // not a button is present.
        model.hiddenButton?.let { button ->
            button.Widget(onClick = { onClick?.invoke(button.action) })
        }

        Spacer(
            modifier = Modifier
                .height(height = dimensions().spacing.medium)
        )
    }
}
