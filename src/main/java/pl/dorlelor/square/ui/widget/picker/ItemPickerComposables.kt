/*
 * Draws a tappable picker field bound to a FieldWidget model, plus a shimmer placeholder for the
 * same slot and an adapter for captioned fields. ItemPicker runs inside InstantOnboardingComponent
 * and collects the model's enabled, error and selected-value flows as state, so a new emission
 * from any of them recomposes the field. Those three values decide whether the box is clickable,
 * which text styles and lines appear, and which state the trailing icon shows. ItemPickerLoading
 * uses the same padding but has no border or minimum height, and CaptionedField.Widget passes the
 * model's picker item to its click callback.
 */
package pl.dorlelor.square.ui.widget.picker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.CaptionedField
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.FieldWidget
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.BrandedResources
import pl.dorlelor.square.ui.ButtonState
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.PaddingTokens
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.SquareTheme
import pl.dorlelor.square.ui.clickableIf
import pl.dorlelor.square.ui.dimensions
import pl.dorlelor.square.ui.fieldBorder
import pl.dorlelor.square.ui.widgetTag
import pl.dorlelor.square.ui.instantonboarding.InstantOnboardingComponent
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.accessibilityDescription
import pl.dorlelor.square.ui.view.icon.AppIcon
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.view.tooltip.TooltipIcon

@Composable
fun ItemPicker(
    model: FieldWidget,
    clickableMessage: ClickableMessageModel? = null,
    brandedResources: BrandedResources = AppTheme.pickerIcon(),
    onClickListener: () -> Unit,
) {
    InstantOnboardingComponent(model) {
        // This one value drives the border, clickability, the value text style, the tooltip's
        // enabled flag and the icon's ButtonState, so all of them switch together when isEnabled
        // emits.
        val enabled = model.isEnabled.collectAsState().value
        val error = model.domainError.collectAsState().value

        // fieldBorder comes before padding, so the spacing sits inside the decorated area, and
        // heightIn keeps the field at least 76dp tall even when only one text line is shown.
        Box(
            modifier = Modifier
                .fieldBorder(enabled, error != null)
                .heightIn(min = 76.dp)
                .padding(
                    vertical = dimensions.spacing.small,
                    horizontal = dimensions.screen.horizontalMargin,
                )
                .fillMaxWidth()
                .widgetTag(model.getWidgetTag())
                .accessibilityDescription(model.getAccessibility().getDescription())
                .clickableIf(enabled, onClickListener),
        ) {
            // Because the Box can be taller than its content through the 76dp minimum, CenterStart
            // keeps the row vertically centred at the start edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.CenterStart),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // weight(1f) gives the text column only the width left after the spacers, tooltip
                // and icon are measured, so long single-line text is ellipsized instead of pushing
                // the icon out of the row.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                ) {
                    val selected = model.valueText.collectAsState().value
                    val placeholder = model.hintText

                    // Label above the selected value, otherwise the placeholder, otherwise the label alone
                    if (!selected?.text.isNullOrBlank()) {
                        SegmentedText(
                            modifier = Modifier.fillMaxWidth(),
                            text = model.captionText,
                            maxLines = MaxLinesOption.SINGLE,
                            overflow = TextOverflow.Ellipsis,
                            style = if (error != null) {
                                SquareTheme.typography.captionError
                            } else {
                                SquareTheme.typography.caption
                            },
                        )
                        SegmentedText(
                            text = selected,
                            maxLines = MaxLinesOption.SINGLE,
                            overflow = TextOverflow.Ellipsis,
                            style = if (enabled) {
                                SquareTheme.typography.body
                            } else {
                                SquareTheme.typography.bodyDisabled
                            },
                        )
                    } else if (placeholder != null) {
                        SegmentedText(
                            modifier = Modifier.fillMaxWidth(),
                            maxLines = MaxLinesOption.SINGLE,
                            text = placeholder,
                            overflow = TextOverflow.Ellipsis,
                            style = SquareTheme.typography.bodySecondary,
                        )
                    } else if (model.captionText.text.isNotBlank()) {
                        SegmentedText(
                            text = model.captionText,
                            style = SquareTheme.typography.bodySecondary,
                            maxLines = MaxLinesOption.SINGLE,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }

                    // The error line is added under whichever text branch was chosen, with an
                    // extra-small gap, and its wrapping Box carries the model's separate error
                    // description for accessibility.
                    if (error != null) {
                        Spacer(
                            modifier = Modifier.height(dimensions.spacing.extraSmall),
                        )
                        Box(
                            modifier = Modifier.accessibilityDescription(model.getErrorDescription()),
                        ) {
                            SegmentedText(
                                text = error as RichText,
                                style = SquareTheme.typography.captionError,
                            )
                        }
                    }
                }

                // A tooltip gets medium spacing on both sides; without one, only a small gap
                // separates the text column from the icon.
                if (clickableMessage != null) {
                    Spacer(
                        modifier = Modifier.width(dimensions.spacing.medium),
                    )
                    TooltipIcon(
                        model = clickableMessage,
                        enabled = enabled,
                    )
                    Spacer(
                        modifier = Modifier.width(dimensions.spacing.medium),
                    )
                } else {
                    Spacer(
                        modifier = Modifier.width(dimensions.spacing.small),
                    )
                }

                // The icon follows the same enabled flag as the click handling, so a disabled
                // field shows the Disabled state and ignores taps.
                AppIcon(
                    Modifier.align(Alignment.CenterVertically),
                    brandedResources,
                    if (enabled) ButtonState.Normal else ButtonState.Disabled,
                )
            }
        }
    }
}

/**
 * Mimics the picker's layout while data loads: two bars with fixed widths of 120dp and 100dp and
 * title and body line heights stand in for the caption and value, and a weighted spacer pushes a
 * 16dp block to the end where the icon would be.
 */
@Composable
fun ItemPickerLoading() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                vertical = dimensions.spacing.small,
                horizontal = dimensions.screen.horizontalMargin,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column {
            Shimmer(
                modifier = Modifier
                    .requiredHeight(PaddingTokens.titleLineHeight)
                    .requiredWidth(120.dp),
            )
            Shimmer(
                modifier = Modifier
                    .requiredHeight(PaddingTokens.bodyLineHeight)
                    .requiredWidth(100.dp),
            )
        }
        Spacer(
            modifier = Modifier.weight(1f),
        )
        Shimmer(
            modifier = Modifier
                .size(16.dp),
        )
    }
}

/**
 * The click callback receives whatever getPickerItem() returns at tap time, which the parameter
 * type allows to be null, while the tooltip and icon resources keep ItemPicker's defaults.
 */
@Composable
fun CaptionedField.Widget(
    onClick: (IdentifiablePlaceholder?) -> Unit,
) {
    ItemPicker(
        model = this,
        onClickListener = { onClick(getPickerItem()) },
    )
}
