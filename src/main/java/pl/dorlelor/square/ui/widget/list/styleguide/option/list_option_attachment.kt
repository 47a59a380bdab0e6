/*
 * Draws a deletable option as a fixed-height row with a round icon, a title and description
 * column, and a close button. The row reads the item's status once and passes it to the icon,
 * title and close button, so all three switch between the normal and loading looks together. While
 * loading, the icon and title are dimmed, a spinner covers the icon and the close button is
 * disabled. A tap on the close button reports the delete button's id through the caller's
 * listener.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.option

import pl.dorlelor.square.app.widget.Placeholder
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.lists.option.DeletableOptionItem
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.IconImage
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectState
import pl.dorlelor.square.ui.view.ImageView
import pl.dorlelor.square.ui.view.buttons.IconButton

@Composable
fun DeletableOptionItem.Widget(onClickListener: (Placeholder) -> Unit) {
    Row(
        modifier = Modifier
            .padding(start = getPadding().screen.start, end = getPadding().screen.end)
            .requiredHeight(StyleOptionDimens.rowHeight),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Read once here so every child in this composition sees the same state; the cast needs
        // the collected value to be an OptionLoadState.
        val status = this@Widget.status.collectState().value as DeletableOptionItem.OptionLoadState

        IconBox(status)
        Spacer(
            modifier = Modifier
                .width(getPadding().spacing.element)
        )
        // Weight 1f gives the text column all the width left after the icon, spacers and button,
        // so long text is cut to one line instead of pushing the button out of the row.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Title(status = status)
            Description()
        }
        Spacer(
            modifier = Modifier
                .size(getPadding().spacing.element)
        )
        CloseButton(status = status, onClickListener = onClickListener)
    }
}

// Round icon of the option, covered by a spinner while the option is loading.
@Composable
private fun IconBox(
    status: DeletableOptionItem.OptionLoadState
) {
    Box(
        modifier = Modifier
            .requiredSize(StyleOptionDimens.height)
            .clip(shape = CircleShape)
            .background(AppTheme2.colors.chip2.background)
    ) {
        // This `when` is an expression and must cover every state, so a new state has to be
        // handled here, in Title and in the other state checks.
        val iconColor = when (status) {
            DeletableOptionItem.OptionLoadState.NORMAL -> AppTheme2.colors.chip2.content
            DeletableOptionItem.OptionLoadState.LOADING -> AppTheme2.colors.chip2.disabledContent
        }
        ImageView(
            image = ImageSource.FontAwesomeImage.fontAwesomeImage("f15b"),
            modifier = Modifier
                .align(Alignment.Center),
            fontAwesomeContent = {
                SegmentedText(
                    text = it.segmentedString,
                    style = AppTheme2.typography.icon.withColor(iconColor)
                )
            }
        )
        // The spinner comes after the image in the Box, so it is drawn on top; fillMaxSize makes
        // its ring match the clipped circle.
        if (status == DeletableOptionItem.OptionLoadState.LOADING) {
            CircularProgressIndicator(
                modifier = Modifier
                    .fillMaxSize(),
                color = AppTheme2.colors.spinner.indicator,
                strokeWidth = StyleOptionDimens.borderWidth
            )
        }
    }
}

@Composable
private fun DeletableOptionItem.CloseButton(
    status: DeletableOptionItem.OptionLoadState,
    onClickListener: (Placeholder) -> Unit
) {
    // The button is enabled only in NORMAL, so no delete click goes through while the option is
    // loading.
    IconButton(
        badge = IconImage(ImageSource.FontAwesomeImage(RichText.Segment.Badge.fromCode("f00d"))),
        isEnable = status == DeletableOptionItem.OptionLoadState.NORMAL,
        contentDescription = deleteButton.contentDescription.text,
        onClickListener = { onClickListener(deleteButton.id) }
    )
}

@Composable
private fun DeletableOptionItem.Title(status: DeletableOptionItem.OptionLoadState) {
    // The same two-way choice as the icon colour: the title uses the inactive style while loading.
    val style = when (status) {
        DeletableOptionItem.OptionLoadState.NORMAL -> AppTheme2.typography.titleActive
        DeletableOptionItem.OptionLoadState.LOADING -> AppTheme2.typography.titleInactive
    }

    SegmentedText(
        text = title,
        textAlign = TextAlign.End,
        maxLines = MaxLinesOption.SINGLE,
        style = style
    )
}

@Composable
private fun DeletableOptionItem.Description() {
    // The description style does not depend on the status, so this text looks the same in both
    // states.
    SegmentedText(
        text = description,
        textAlign = TextAlign.End,
        maxLines = MaxLinesOption.SINGLE,
        style = AppTheme2.typography.description
    )
}

/** The delete button's read-out text: its descriptor's label. */
private val ContentDescriptorModel.contentDescription: RichText
    get() = contentDescriptor.label

/** The file glyph by its code ([ImageSource.FontAwesomeImage.fromCode]). */
private fun ImageSource.FontAwesomeImage.Companion.fontAwesomeImage(code: String) =
    ImageSource.FontAwesomeImage.fromCode(code)
