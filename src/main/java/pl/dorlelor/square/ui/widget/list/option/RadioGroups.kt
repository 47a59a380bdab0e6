/*
 * Draws a captioned group of radio options in Compose. A caption row with an optional tooltip
 * comes first, then one row per ToggleItem with its radio button, its label and an optional
 * tooltip, and any caller content under each checked option. radioGroupLoading draws a shimmer
 * placeholder with the same stacked shape. The other overloads map different argument shapes onto
 * RadioGroup or radioGroupLoading.
 */
package pl.dorlelor.square.ui.widget.list.option

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.ToggleItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.Sizes
import pl.dorlelor.square.ui.ThemeModel
import pl.dorlelor.square.ui.util.collectState
import pl.dorlelor.square.ui.view.buttons.RadioButtonDimensions
import pl.dorlelor.square.ui.view.selectable.SelectableRadioButton
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.view.tooltip.Tooltip

/**
 * The caller's modifier is chained after fillMaxWidth, so the column starts from the full parent
 * width before any of the caller's modifiers apply.
 */
@Composable
fun RadioGroup(
    modifier: Modifier = Modifier,
    caption: RichText,
    radioButtonList: List<ToggleItem>,
    tooltip: ClickableMessageModel? = null,
    alignment: EndAlignment = EndAlignment.TextEnd,
    content: @Composable (index: Int) -> Unit = {}
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = ThemeModel.dimension.dim8),
            horizontalArrangement = when (alignment) {
                // With TextEnd, the tooltip sits right after the caption text.
                EndAlignment.TextEnd -> Arrangement.Start
                // With ContainerEnd and a tooltip, SpaceBetween pushes the tooltip to the row's
                // far end. With no tooltip, the caption is the only child, so it stays at the
                // start.
                EndAlignment.ContainerEnd -> Arrangement.SpaceBetween
            },
            verticalAlignment = Alignment.CenterVertically
        ) {
            SegmentedText(
                text = caption,
                style = AppTheme.typography.title
            )

            if (tooltip != null) {
                Tooltip(message = tooltip)
            }
        }

        // Each toggle's position in the list is the index later handed to content, so the caller
        // can tell which option is checked.
        radioButtonList.forEachIndexed { index, button ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        end = ThemeModel.dimension.dim8
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The button is top-aligned so a label that wraps grows downward from it. The
                // label's top padding lines its first line up with the button.
                SelectableRadioButton(
                    modifier = Modifier.align(Alignment.Top),
                    item = button
                )
                // As the row's only weighted child, the label takes all the width left after the
                // button and the tooltip are measured, so a long label wraps instead of pushing
                // the tooltip out.
                SegmentedText(
                    modifier = Modifier
                        .padding(top = RadioButtonDimensions.labelTopPadding)
                        .weight(0.8f),
                    text = button.text.collectState().value,
                    style = AppTheme.typography.bodyRegularLeft
                )

                button.tooltip?.let { tooltip ->
                    Tooltip(message = tooltip)
                }
            }

            // Extra content is shown below the checked option only
            if (button.isChecked.collectState().value)
                // This runs once per checked toggle. If the third option is checked, content(2) is
                // drawn under its row. If several are checked, each gets its own content.
                content(index)
        }
    }
}

/**
 * Stands in for a radio group while data loads: an optional caption bar, then count option rows of
 * two shimmers each, with a spacer after every row.
 */
@Composable
fun radioGroupLoading(
    count: Int = 3,
    shimmer: Boolean = true
) {
    Column {
        // With shimmer false, only the caption bar is dropped; the spacer below it is still drawn.
        if (shimmer)
            Shimmer(
                modifier = Modifier
                    .requiredHeight(Sizes.textSize)
                    .size(150.dp)
                    .padding(horizontal = ThemeModel.space.s8)
            )

        Spacer(
            modifier = Modifier.height(ThemeModel.space.s4)
        )

        // A count of zero or less draws no rows, leaving only the optional caption bar and its
        // spacer.
        repeat(count) {
            Row {
                Shimmer(
                    modifier = Modifier
                        .requiredHeight(Sizes.iconSize)
                        .weight(0.2f)
                        .padding(horizontal = ThemeModel.space.s8)
                )
                Spacer(
                    modifier = Modifier.width(ThemeModel.space.s4)
                )
                Shimmer(
                    modifier = Modifier
                        .requiredHeight(Sizes.iconSize)
                        .padding(horizontal = ThemeModel.space.s8)
                )
            }
            Spacer(
                modifier = Modifier.height(ThemeModel.space.s4)
            )
        }
    }
}

/** [RadioGroup] in the form the billing settings call it: an empty caption when there is no title. */
@Composable
fun radioGroup(
    modifier: Modifier = Modifier,
    title: RichText?,
    radioButtonList: List<ToggleItem>,
    content: @Composable (index: Int) -> Unit = {}
) = RadioGroup(modifier, title ?: RichText(), radioButtonList, content = content)

/**
 * [radioGroupLoading] in the lowered form the compiled settings placeholder calls: bit 0 of default keeps the count's
 * default (3), bit 1 the shimmer's (true).
 */
@JvmName("radioGroupLoadingLowered")
fun radioGroupLoading(count: Int, shimmer: Boolean, composer: Composer, changed: Int, default: Int) {
    // Each set bit in default replaces the passed argument with its default. For example, default
    // 1 with count 5 and shimmer false gives count 3 and shimmer false, and default 3 gives count
    // 3 and shimmer true.
    @Suppress("UNCHECKED_CAST")
    (radioGroupLoadingContent as androidx.compose.runtime.internal.ComposableLambda)(
        if (default and 1 != 0) 3 else count, if (default and 2 != 0) true else shimmer, composer, 0
    ) }

/**
 * Holds radioGroupLoading as a lambda value so the overload above can invoke it through the
 * lambda's own call signature.
 */
private val radioGroupLoadingContent: @Composable (Int, Boolean) -> Unit = { count, shimmer -> radioGroupLoading(count, shimmer) }

/** The tooltip beside an option's label: the toggle's clickable message. */
private val ToggleItem.tooltip: ClickableMessageModel? get() = action

/** [RadioGroup] under the argument names the styleguide sample passes: the caption as label, the tooltip as helper, the options as toggles. */
@Composable
fun radioGroup(
    label: RichText,
    endAlignment: EndAlignment,
    helper: ClickableMessageModel?,
    toggles: List<ToggleItem>,
) = RadioGroup(caption = label, radioButtonList = toggles, tooltip = helper, alignment = endAlignment)
