/*
 * Draws the text of a list item as a vertical stack of optional rows. The MultiTextItem extension
 * emits each non-null field in a fixed order: caption, title, title2, description, description2,
 * description3, status, tag. Missing fields leave no row and no gap. The RichText extension draws
 * one line in the description style, and the ListEntry extension unwraps its item and hands it to
 * the MultiTextItem version.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.withSemanticsTag

/**
 * The Column carries the item's testTag. The titleMaxLines and descriptionMaxLines options apply
 * only to the title and description rows. Every other row uses SegmentedText's own line limit.
 */
@Composable
fun MultiTextItem.renderSubComponent(
    modifier: Modifier = Modifier,
    highlighted: Boolean = true,
    titleMaxLines: MaxLinesOption = MaxLinesOption.DEFAULT,
    descriptionMaxLines: MaxLinesOption = MaxLinesOption.DEFAULT,
) = Column(modifier.withSemanticsTag(testTag)) {
    caption?.let { entry ->
        SegmentedText(
            entry,
            Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            style = AppTheme2.typography.smallRegularLabel
        )
    }

    // Both the title and title2 rows use this style, so highlighted switches both between the
    // medium and regular body weight.
    val titleStyle = if (highlighted) {
        AppTheme2.typography.bodyMedium
    } else {
        AppTheme2.typography.bodyRegular
    }
    title?.let { title ->
        SegmentedText(
            title,
            Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            maxLines = titleMaxLines,
            style = titleStyle,
        )
    }

    // No maxLines is passed here, so titleMaxLines does not limit the second title.
    title2?.let { title2 ->
        SegmentedText(
            title2,
            Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            style = titleStyle,
        )
    }

    description?.let { description ->
        SegmentedText(
            description,
            Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            maxLines = descriptionMaxLines,
            style = AppTheme2.typography.smallRegularLabel,
        )
    }
    description2?.let { description2 ->
        SegmentedText(
            description2,
            Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            style = AppTheme2.typography.smallRegularLabel
        )
    }
    description3?.let { description3 ->
        SegmentedText(
            description3,
            Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
            style = AppTheme2.typography.smallRegularLabel
        )
    }
    // The spacer is emitted only together with the status, so there is no extra gap when status is
    // null. This row also passes no textAlign, unlike the others.
    status?.let { status ->
        Spacer(Modifier.height(getPadding().space.s))
        SegmentedText(
            status,
            Modifier.fillMaxWidth(),
            style = AppTheme2.typography.smallRegularLabel
        )
    }

    // The tag is drawn as a rounded brand-colored pill. Because background comes before padding in
    // the modifier chain, the fill also covers the padded area around the text.
    tag?.let { tag ->
        Spacer(Modifier.height(getPadding().space.xs))
        SegmentedText(
            tag,
            Modifier
                .background(AppTheme2.colors.brand.uiPrimary, RoundedCornerShape(Spacing.mediumSpacing))
                .padding(horizontal = getPadding().horizontal.xs, vertical = getPadding().space.s),
            textAlign = TextAlign.Start,
            style = AppTheme2.typography.tagLabel
        )
    }
}

/**
 * One text line as the sub-component draws its description rows (accordion details hand plain texts).
 */
@Composable
fun RichText.renderSubComponent(modifier: Modifier = Modifier) = SegmentedText(
    this,
    modifier.fillMaxWidth(),
    textAlign = TextAlign.Start,
    style = AppTheme2.typography.smallRegularLabel
)

/**
 * A detail entry of a notification or option row draws the sub-component it wraps.
 */
@Composable
fun ListEntry.renderSubComponent(modifier: Modifier = Modifier) {
    // This when has no else branch, so as an expression it must cover every ListEntry subtype, and
    // a new subtype needs a branch here. An item that is not a MultiTextItem renders nothing.
    val wrapped = when (this) {
        is ListEntry.ValueEntry -> item
        is ListEntry.PairEntry -> item
        is ListEntry.KeyedEntry -> item
    }
    (wrapped as? MultiTextItem)?.renderSubComponent(modifier)
}
