/*
 * Compose renderers that lay out several list-row models as texts, images, icons and buttons, plus
 * a builder that turns an AccountNumberModel into a MultiTitleRow. Most renderers share one
 * pattern: a horizontally padded Row in which the leading labels take the weighted remaining width
 * and the trailing image, icon, text or button keeps its own size. Private extension getters cast
 * each keyed row's item and value to the types the renderers expect, so a row built with other
 * types fails at the cast during composition. A private column stacks a MultiTitleRow's optional
 * texts, and Widget adds a tooltip icon beside that column only when the row has an accessory.
 * Click callbacks come from the caller: the icon row passes the icon's id, and the caption row
 * passes on whatever ButtonLink reports.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.row

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.CaptionTitleItem
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.row.CaptionedTextRow
import pl.dorlelor.square.app.widget.lists.row.ImageLabelsSpacedRow
import pl.dorlelor.square.app.widget.lists.row.ListRowCaptionModel
import pl.dorlelor.square.app.widget.lists.row.ListRowCopyableModel
import pl.dorlelor.square.app.widget.lists.row.ListRowImageLabelsModel
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.app.widget.lists.row.TrailingDescriptionRow
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.Spacing
import pl.dorlelor.square.ui.appDimens
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.buttons.Widget
import pl.dorlelor.square.ui.view.tooltip.TooltipIcon
import pl.dorlelor.square.ui.widget.card.CardSizes
import pl.dorlelor.square.ui.widget.list.row.ListRowBox
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

@Composable
fun ListRowCaptionDescriptionLoading() {
    // The content lambda is empty, so only what ListRowBox draws by itself appears.
    ListRowBox {}
}

@Composable
fun ListRowCopyableModel.Widget(onIconClick: (Placeholder) -> Unit) {
    Row(
        modifier = Modifier.padding(horizontal = appDimens().spacing.horizontal),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Row measures unweighted children first, so the icon gets its natural width and the
        // labels take what is left; the 12dp end padding sits inside that weighted slot and keeps
        // the text off the icon.
        leading.WidgetSubComponent(
            Modifier
                .weight(1f)
                .padding(end = 12.dp),
        )
        // The callback always sends the trailing icon's own id, so one handler can serve many
        // rows.
        trailing.Widget(
            onClickListener = { onIconClick(trailing.id) },
        )
    }
}

@Composable
fun ListRowCaptionModel.Widget(onActionClick: (Placeholder) -> Unit = {}) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Inside a Row the weight decides the width, so fillMaxWidth adds nothing here. Without an
        // accessory the column spans the whole row; with one, it shrinks to leave the button its
        // natural width.
        Column(
            modifier = Modifier
                .padding(horizontal = appDimens().spacing.horizontal)
                .fillMaxWidth()
                .weight(1f),
        ) {
            SegmentedText(caption, textAlign = TextAlign.Start, style = AppTheme.typography.caption)
            // The title's state value is read during composition, so the shown title follows that
            // state. A null title skips the line entirely rather than leaving an empty gap.
            title?.let {
                SegmentedText(
                    it.collectAsState().value,
                    textAlign = TextAlign.Start,
                    style = AppTheme.typography.captionStrong,
                )
            }
            description?.let {
                SegmentedText(it, textAlign = TextAlign.Start, style = AppTheme.typography.body)
            }
        }
        // The column's horizontal padding stays inside its own slot, so the button needs its own
        // end padding to keep clear of the row's edge.
        accessory?.let { buttonAction ->
            ButtonLink(
                Modifier.padding(end = appDimens().spacing.trailing),
                buttonAction,
                onClickListener = { onActionClick(it) },
            )
        }
    }
}

/** A caption over its title (emphasized) and a description, as [ListRowCaptionModel]'s texts without an action. */
@Composable
fun CaptionTitleItem.Widget() {
    Column(Modifier.padding(horizontal = appDimens().spacing.horizontal).fillMaxWidth()) {
        SegmentedText(caption, textAlign = TextAlign.Start, style = AppTheme.typography.caption)
        SegmentedText(title, textAlign = TextAlign.Start, style = AppTheme.typography.captionStrong)
        SegmentedText(description, textAlign = TextAlign.Start, style = AppTheme.typography.body)
    }
}

/** A caption over its text as the text's state holds it now (a ticket's price, which follows the quantity). */
@Composable
fun CaptionedTextRow.Widget() {
    Column(Modifier.padding(horizontal = appDimens().spacing.horizontal).fillMaxWidth()) {
        SegmentedText(caption, textAlign = TextAlign.Start, style = AppTheme.typography.caption)
        // The cast throws a ClassCastException if the state holds anything other than RichText.
        SegmentedText(text.collectAsState().value as RichText, textAlign = TextAlign.Start, style = AppTheme.typography.captionStrong)
    }
}

@Composable
fun ListRowImageLabelsModel.Widget() {
    Row(
        modifier = Modifier.padding(horizontal = appDimens().spacing.horizontal),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The leading labels are drawn by the shared renderSubComponent helper, and the weight
        // gives them the width the gap and image leave.
        leading.renderSubComponent(Modifier.weight(1f))
        Spacer(Modifier.width(appDimens().gaps.between))
        // The image is neither sized nor clipped here, so it keeps its natural size and is centred
        // vertically against the labels.
        Image(trailing)
    }
}

@Composable
fun ImageLabelsSpacedRow.Widget() {
    Row(
        modifier = Modifier.padding(horizontal = appDimens().spacing.horizontal),
        verticalAlignment = Alignment.Top,
    ) {
        // Top alignment keeps the first label level with the top of the image instead of centring
        // the labels against its taller, fixed height.
        leading.renderSubComponent(Modifier.weight(1f))
        Spacer(Modifier.width(appDimens().gaps.between))
        // The clip comes after the size modifiers, so the rounded corners apply to the fixed-size
        // box.
        Image(
            trailing,
            Modifier
                .width(CardSizes.cardHeight)
                .height(CardSizes.cardImageHeight)
                .clip(RoundedCornerShape(Spacing.smallSpacing)),
        )
    }
}

@Composable
fun MultiTitleRow.Widget(
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    withHorizontalPadding: Boolean = true,
) {
    // Copying accessory into a local value ensures the value tested against null is the same one
    // passed to TooltipIcon.
    val message = accessory
    if (message == null) {
        // Without an accessory, the caller's horizontalAlignment positions the texts across the
        // full padded width.
        WidgetSubComponent(
            if (withHorizontalPadding) Modifier.padding(horizontal = appDimens().spacing.horizontal) else Modifier,
            horizontalAlignment,
        )
    } else {
        Row(
            modifier = if (withHorizontalPadding) Modifier.padding(horizontal = appDimens().spacing.horizontal) else Modifier,
        ) {
            // With a tooltip, horizontalAlignment applies only inside the weighted slot to the
            // left of the icon.
            WidgetSubComponent(Modifier.weight(1f), horizontalAlignment)
            // The top padding drops the icon by the theme's top gap so it lines up with the text
            // below the column's top edge.
            TooltipIcon(
                modifier = Modifier.padding(top = appDimens().gaps.top),
                model = message,
            )
        }
    }
}

/** With showTooltip false the row is drawn as plain text, without its tooltip icon. */
@Composable
fun MultiTitleRow.tooltipWidget(showTooltip: Boolean = true) {
    // The default call uses Widget's defaults, which means Start alignment and horizontal padding.
    if (showTooltip) {
        Widget()
    } else {
        // This gives the same output as Widget for a row without an accessory, even when the row
        // does have one.
        WidgetSubComponent(Modifier.padding(horizontal = appDimens().spacing.horizontal))
    }
}

@Composable
fun TrailingDescriptionRow.Widget() {
    Row(
        modifier = Modifier.padding(horizontal = appDimens().spacing.horizontal),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        leading.renderSubComponent(Modifier.weight(1f))
        Spacer(Modifier.width(appDimens().gaps.between))
        // No textAlign is passed here, so the trailing text uses SegmentedText's default
        // alignment.
        SegmentedText(trailing, style = AppTheme.typography.body)
    }
}

@Composable
private fun MultiTitleRow.WidgetSubComponent(
    modifier: Modifier = Modifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
) {
    Column(modifier = modifier, horizontalAlignment = horizontalAlignment) {
        // Only the title is always shown; caption, subtitle, description and title2 appear only
        // when non-null, in this order.
        caption?.let {
            SegmentedText(it, textAlign = TextAlign.Start, style = AppTheme.typography.caption)
        }
        // Only title and subtitle lift the line limit; caption, description and title2 keep
        // SegmentedText's default maxLines.
        SegmentedText(
            title,
            textAlign = TextAlign.Start,
            maxLines = MaxLinesOption.UNLIMITED,
            style = AppTheme.typography.body,
        )
        subtitle?.let {
            SegmentedText(
                it,
                textAlign = TextAlign.Start,
                maxLines = MaxLinesOption.UNLIMITED,
                style = AppTheme.typography.body,
            )
        }
        description?.let {
            // The description uses the smaller footnote style, which sets it apart from the
            // body-styled title and subtitle.
            SegmentedText(it, textAlign = TextAlign.Start, style = AppTheme.typography.footnote)
        }
        title2?.let {
            // title2 comes last and reuses the caption style.
            SegmentedText(it, textAlign = TextAlign.Start, style = AppTheme.typography.caption)
        }
    }
}

// The row's tag is the label key without its ".caption" suffix.
fun AccountNumberModel.captionRowOf(): MultiTitleRow {
    // Example: tag "account.caption" gives tag "account"; a tag without that suffix is used
    // unchanged.
    val tag = title.testTag.removeSuffix(".caption")
    // The model's title and value are passed positionally, and only the test tag is rewritten.
    return MultiTitleRow(title, value, testTag = tag)
}

// The keyed rows hold their labels as the entry's item and the trailing image, text or icon as its value.
private val ListRowCopyableModel.leading get() = item as MultiTitleRow
/**
 * Each getter casts again on every read, so a value of another type throws a ClassCastException
 * when the renderer first reads it.
 */
private val ListRowCopyableModel.trailing get() = value as AwesomeIconModel
private val ListRowImageLabelsModel.leading get() = item as MultiTextItem
private val ListRowImageLabelsModel.trailing get() = value as ImageSource
private val ImageLabelsSpacedRow.leading get() = item as MultiTextItem
private val ImageLabelsSpacedRow.trailing get() = value as ImageSource
private val TrailingDescriptionRow.leading get() = item as MultiTextItem
private val TrailingDescriptionRow.trailing get() = value as RichText

/** The account number's caption row in the call form captionRowOf(model). */
@JvmName("captionRowOfModel")
fun captionRowOf(model: AccountNumberModel): MultiTitleRow = model.captionRowOf()

/** The row with its tooltip in the call form tooltipWidget(row). */
@JvmName("tooltipWidgetOf")
@Composable
fun tooltipWidget(row: MultiTitleRow, showTooltip: Boolean = true) = row.tooltipWidget(showTooltip)

/** A status line of a card (an account's standing order rows, consent rows, credit instalments): the row itself. */
@Composable
fun MultiTitleRow.statusWidget() = Widget()

/** The status row in the call form statusWidget(status = row). */
@JvmName("statusWidgetOf")
@Composable
fun statusWidget(status: MultiTitleRow) = status.statusWidget()
