/*
 * Draws a limits section as an expandable list option: a shimmer placeholder for loading, and the
 * loaded widget for an ExpandableSectionItem. The widget reads the item through the private
 * accessors below. It builds one accessibility description from the title, every label/value pair
 * and the infotip text, then lays out a header row, one row per pair and an optional infotip box.
 * A tap reaches the caller only for an item that is both highlighted and collapsible, and carries
 * the item's id.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.option

import pl.dorlelor.square.app.widget.Placeholder
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.ExpandableSectionItem
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.BorderedTextItem
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.ui.DimensionGroup
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.ShimmerDefaults
import pl.dorlelor.square.ui.spacing
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.infotip.InfotipBox
import pl.dorlelor.square.ui.widget.list.option.ListOption
import pl.dorlelor.square.ui.widget.list.option.OptionAlignment

/**
 * Loading placeholder with a full-width header line plus a small square, then two label/value bar
 * rows.
 */
@Composable
fun ListOptionLimitsLoading() {
    Column(
        modifier = Modifier.padding(
            start = spacing.horizontal.medium,
            end = spacing.horizontal.medium,
            bottom = spacing.vertical.small,
            top = spacing.vertical.medium
        )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // requiredWidth and requiredHeight keep these sizes even if the parent offers less
            // room.
            Shimmer(
                modifier = Modifier.requiredWidth((160).dp).requiredHeight(ShimmerDefaults.lineHeight)
            )
            Shimmer(
                modifier = Modifier.requiredWidth(18.dp).requiredHeight(18.dp)
            )
        }
        Spacer(modifier = Modifier.height(spacing.vertical.medium))

        // Two placeholder rows, each followed by a small gap, like each loaded pair.
        repeat(2) {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Unlike the header bars, plain width lets these bars shrink under tighter
                // constraints, while their height stays forced to one shimmer line.
                Shimmer(
                    modifier = Modifier
                        .width((133).dp)
                        .requiredHeight(ShimmerDefaults.lineHeight)
                )
                Shimmer(
                    modifier = Modifier
                        .width((95).dp)
                        .requiredHeight(ShimmerDefaults.lineHeight)
                )
            }
            Spacer(modifier = Modifier.height(spacing.vertical.small))
        }
    }
}

@Composable
fun ExpandableSectionItem.Widget(
    onClick: (Placeholder) -> Unit
) {
    // Accessibility description: title, every label/value pair and the infotip text
    val content = sectionTitleValue().items +
            labelValueListsValue().joinToString(transform = LabelFormatter) +
            (scanInfotipValue()?.borderedText?.text?.items ?: "")

    // LabelFormatter is a function object, so it serves directly as joinToString's transform, with
    // the default ", " separator: pairs Daily/500 and Monthly/2000 give "Daily 500, Monthly 2000".
    // A missing infotip adds nothing.
    Column(
        modifier = Modifier
            .semantics {
                contentDescription = content
            }
    ) {
        // These named arguments resolve to the private overload at the end, so a highlighted item
        // gets Right alignment and any other gets None.
        ListOption(
            listOptionSideStyle = if (isHighlightedValue()) OptionAlignment.Right else OptionAlignment.None,
            collapsible = isCollapsibleValue(),
            onClick = {
                if (isHighlightedValue() && isCollapsibleValue()) {
                    // In any other state the row still takes the click, but nothing is forwarded.
                    onClick(itemIdValue())
                }
            },
            title = {
                SegmentedText(
                    sectionTitleValue(),
                    style = AppTheme.typography.h3
                )
            })

        // Rows follow list order, and an empty list draws none, leaving only the spacer below.
        labelValueListsValue().forEach { section ->
            Row(
                modifier = Modifier
                    .padding(horizontal = spacing.horizontal.medium)
            ) {
                // weight(1f) gives the label whatever width the value leaves, so the value keeps
                // its natural width and a long label is ellipsized first.
                SegmentedText(
                    section.label,
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    style = AppTheme.typography.h4
                )
                SegmentedText(
                    section.value,
                    overflow = TextOverflow.Ellipsis,
                    style = AppTheme.typography.h3
                )
            }
            Spacer(modifier = Modifier.height(spacing.vertical.small))
        }

        // This adds to the last row's own gap, so the rows end with two small gaps.
        Spacer(modifier = Modifier.height(spacing.vertical.small))

        // The box and its medium bottom gap appear only when the item has an infotip.
        scanInfotipValue()?.let {
            InfotipBox(
                text = it.borderedText,
                infotipTextButton = it.textButton,
                limitDescription = true
            )

            Spacer(modifier = Modifier.height(spacing.vertical.medium))
        }
    }
}

// The item under the names this widget reads it by: its title, its label/value rows (the limits' caption rows: the cards'
// and the profile's limit mappers build them as AccountNumberModels, which LabelFormatter reads), the infotip, the two
// flags and the id a tap hands on.
private fun ExpandableSectionItem.sectionTitleValue(): RichText = title

/**
 * Only the list is cast, and its elements are not checked here, so a non-AccountNumberModel
 * element throws ClassCastException when it is later read.
 */
@Suppress("UNCHECKED_CAST")
private fun ExpandableSectionItem.labelValueListsValue(): List<AccountNumberModel> = labelValueLists as List<AccountNumberModel>

private fun ExpandableSectionItem.scanInfotipValue(): BorderedTextItem? = scanInfotip

private fun ExpandableSectionItem.isHighlightedValue(): Boolean = isHighlighted

private fun ExpandableSectionItem.isCollapsibleValue(): Boolean = isCollapsible

private fun ExpandableSectionItem.itemIdValue(): Placeholder = id

/** A text's plain characters, as the accessibility description joins them. */
private val RichText.items: String get() = text

private val AccountNumberModel.label: RichText get() = title

// The item's own `spacing` (its list spacing) hides the theme's spacing inside the widget; the paddings it reads are the
// theme's.
private val ListItemSpacing.horizontal: DimensionGroup
    @Composable @ReadOnlyComposable get() = spacing().horizontal

private val ListItemSpacing.vertical: DimensionGroup
    @Composable @ReadOnlyComposable get() = spacing().vertical

/**
 * The row in the form this widget calls it: the side style is the row's alignment (the chevron), a collapsible row's
 * chevron is in the emphasised colour, the title its content.
 */
@Composable
private fun ListOption(
    listOptionSideStyle: OptionAlignment,
    collapsible: Boolean,
    onClick: () -> Unit,
    title: @Composable BoxScope.() -> Unit,
) = ListOption(alignment = listOptionSideStyle, isEmphasized = collapsible, onClick = onClick, content = title)
