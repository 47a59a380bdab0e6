package pl.dorlelor.square.ui.widget.list.styleguide.option

import pl.dorlelor.square.app.widget.Placeholder
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.ExpandableSectionItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.ShimmerDefaults
import pl.dorlelor.square.ui.spacing
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.infotip.InfotipBox
import pl.dorlelor.square.ui.widget.list.option.ListOption
import pl.dorlelor.square.ui.widget.list.option.OptionAlignment

/**
 * Loading placeholder for the limits item: one title-sized shimmer with a small square at the far
 * end, then two shimmer label/value rows.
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
            Shimmer(
                modifier = Modifier.requiredWidth((160).dp).requiredHeight(ShimmerDefaults.lineHeight)
            )
            Shimmer(
                modifier = Modifier.requiredWidth(18.dp).requiredHeight(18.dp)
            )
        }
        Spacer(modifier = Modifier.height(spacing.vertical.medium))

        // Two rows stand in for the label/value list while the real count is not known.
        repeat(2) {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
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

    // The whole item gets one description built from every visible text.
    Column(
        modifier = Modifier
            .semantics {
                contentDescription = content
            }
    ) {
        // Only highlighted items get the right side style; all others get none.
        ListOption(
            listOptionSideStyle = if (isHighlightedValue()) OptionAlignment.Right else OptionAlignment.None,
            collapsible = isCollapsibleValue(),
            onClick = {
                if (isHighlightedValue() && isCollapsibleValue()) {
                    // The click is forwarded only when the item is both highlighted and
                    // collapsible; any other tap does nothing. The flags are read at click time.
                    onClick(itemIdValue())
                }
            },
            title = {
                SegmentedText(
                    sectionTitleValue(),
                    style = AppTheme.typography.h3
                )
            })

        labelValueListsValue().forEach { section ->
            Row(
                modifier = Modifier
                    .padding(horizontal = spacing.horizontal.medium)
            ) {
                // The weight gives the label the width the value leaves over, so the value keeps
                // its natural width and a long label is cut short first.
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

        // Together with the last row's spacer, this leaves two small gaps before the infotip or
        // the end.
        Spacer(modifier = Modifier.height(spacing.vertical.small))

        scanInfotipValue()?.let {
            InfotipBox(
                text = it.borderedText,
                infotipTextButton = it.textButton,
                limitDescription = true
            )

            // The bottom gap is added only when an infotip is shown.
            Spacer(modifier = Modifier.height(spacing.vertical.medium))
        }
    }
}
