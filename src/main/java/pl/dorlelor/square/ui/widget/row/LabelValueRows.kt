/*
 * Draws a label-and-value row in Compose through two public entry points that share one private
 * layout. LabelValueClickableRow makes the whole row a debounced tap target and always shows the
 * value with a trailing chevron. LabelValueRow picks its bottom padding from the trailing elements
 * it has and can put a link button under the value. LabelValueRowContent puts the label and an
 * optional tooltip icon at the start, and a weighted spacer pushes the value block to the end. The
 * caller's modifier, with the added padding, is applied to that value block, not to the outer
 * layout.
 */
package pl.dorlelor.square.ui.widget.row

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.ui.view.icon.AppIcons
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.SegmentedTextStyle
import pl.dorlelor.square.ui.debounceClickable
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.view.alignCenterVertical
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.icon.AppIcon
import pl.dorlelor.square.ui.view.tooltip.TooltipIcon

@Composable
fun LabelValueClickableRow(
    modifier: Modifier = Modifier,
    labelOriginal: RichText,
    valueOriginal: RichText,
    onClick: (() -> Unit)? = null,
    clickIcon: ClickableMessageModel?,
    textStyle: SegmentedTextStyle = AppTheme.textStyle.label
) {
    // The tap target starts from a fresh Modifier, so the caller's modifier never reaches it. With
    // indication null, no press effect is drawn. A null onClick still takes the tap but does
    // nothing.
    Row(
        modifier = Modifier.debounceClickable(
            interactionSource = MutableInteractionSource(),
            indication = null
        ) { onClick?.invoke() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // isClickable = true sends TextWithButton down the chevron branch. valueClickable is null,
        // so no link button is shown.
        LabelValueRowContent(
            modifier = modifier.padding(vertical = dimensions.spacing.small),
            labelOriginal = labelOriginal,
            valueOriginal = valueOriginal,
            valueClickable = null,
            clickIcon = clickIcon,
            isClickable = true,
            textStyle = textStyle
        )
    }
}

@Composable
fun LabelValueRow(
    modifier: Modifier = Modifier,
    labelOriginal: RichText,
    valueOriginal: RichText,
    valueClickable: TextAction? = null,
    onClick: (() -> Unit)? = null,
    clickIcon: ClickableMessageModel? = null,
    textStyle: SegmentedTextStyle = AppTheme.textStyle.label,
) {
    // Bottom padding depends on which trailing elements are present
    val paddingBottom = when {
        // In effect, the padding is large exactly when valueClickable is present. For example,
        // clickIcon set with valueClickable null skips the first two branches, fails the third and
        // falls to else, giving medium.
        clickIcon == null && valueClickable == null -> dimensions.spacing.medium
        clickIcon == null -> dimensions.spacing.large
        valueClickable != null -> dimensions.spacing.large
        else -> dimensions.spacing.medium
    }
    val padding = modifier.padding(
        end = dimensions.margins.medium,
        top = dimensions.spacing.medium,
        bottom = paddingBottom
    )

    // isClickable keeps its false default, so the value is stacked above the link. onClick runs
    // only through that link, which is drawn only when valueClickable is non-null.
    LabelValueRowContent(
        modifier = padding,
        labelOriginal = labelOriginal,
        valueOriginal = valueOriginal,
        valueClickable = valueClickable,
        clickIcon = clickIcon,
        clickAction = onClick,
        textStyle = textStyle
    )
}

@Composable
private fun LabelValueRowContent(
    modifier: Modifier,
    labelOriginal: RichText,
    valueOriginal: RichText,
    valueClickable: TextAction? = null,
    clickIcon: ClickableMessageModel?,
    clickAction: (() -> Unit)? = null,
    isClickable: Boolean = false,
    textStyle: SegmentedTextStyle = AppTheme.textStyle.label
) {
    Column {
        Row(
            modifier = Modifier.padding(start = dimensions.margins.medium)
        ) {
            SegmentedText(
                text = labelOriginal,
                modifier = Modifier.padding(vertical = dimensions.spacing.medium),
                style = textStyle
            )

            // The wrapper centres the tooltip vertically against the padded label. It stays empty
            // when clickIcon is null.
            Row(
                modifier = Modifier.alignCenterVertical(this)
            ) {
                if (clickIcon != null) {
                    TooltipIcon(model = clickIcon)
                }
            }

            // The weight takes all leftover width in the row, pushing the value block to the
            // trailing edge.
            Spacer(modifier = Modifier.weight(1f))
            // The RowScope is passed explicitly because alignCenterVertical needs it and this
            // function is not a RowScope extension.
            TextWithButton(
                this, modifier, valueOriginal, valueClickable, clickAction, isClickable
            )
        }
    }
}

@Composable
private fun TextWithButton(
    rowScope: RowScope,
    modifier: Modifier,
    valueOriginal: RichText,
    valueClickable: TextAction?,
    clickAction: (() -> Unit)?,
    isClickable: Boolean
) {
    // In the non-clickable branch, the value and the optional link are stacked in a column, both
    // aligned to the end edge.
    if (!isClickable) {
        Column(
            modifier = modifier.alignCenterVertical(rowScope),
            horizontalAlignment = Alignment.End
        ) {
            SegmentedText(
                text = valueOriginal,
                style = AppTheme.textStyle.value
            )
            if (valueClickable != null) {
                ButtonLink(
                    text = valueClickable.text,
                    onClickListener = { clickAction?.invoke() }
                )
            }
        }
    } else {
        // In the clickable branch, the value sits beside a chevron on one centred line, with no
        // link button.
        Row(
            modifier = modifier.alignCenterVertical(rowScope),
            verticalAlignment = Alignment.CenterVertically
        ) {
            SegmentedText(
                text = valueOriginal,
                style = AppTheme.textStyle.value
            )
            Spacer(modifier = Modifier.width(dimensions.spacing.extraSmall))
            // The end padding is larger than the other sides, which keeps the chevron off the
            // row's trailing edge.
            AppIcon(
                modifier = Modifier.padding(
                    top = dimensions.spacing.small,
                    bottom = dimensions.spacing.small,
                    start = dimensions.spacing.small,
                    end = dimensions.spacing.medium
                ),
                model = AppIcons.chevronRight
            )
        }
    }
}
