/*
 * Renders a CheckableIconOption as one horizontal row: a fixed-size card image, the option's text
 * filling the middle, and an optional trailing link button. Private extension properties cast the
 * option's first, second and item slots to the image source, action and text. A button click
 * passes the action's id to the caller's callback.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.option

import pl.dorlelor.square.app.widget.Placeholder
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.option.CheckableIconOption
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.RemoteImageByPath
import pl.dorlelor.square.ui.view.SourceImage
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent
import pl.dorlelor.square.ui.widget.list.styleguide.row.ImageShimmer

/**
 * Bounds for the card image, used as its width and height below.
 */
private val sizes = object {
    val minHeight = 40.dp
    val maxHeight = 63.dp
}

@Composable
fun CheckableIconOption.Widget(
    onButtonClick: (Placeholder) -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(
                horizontal = getPadding().horizontal.medium,
                vertical = getPadding().vertical.medium,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The checked flag goes only to the document-image path, which draws the selection state.
        AccessoryImage(image, checked)

        Spacer(modifier = Modifier.width(getPadding().vertical.small))

        // A weight of 1f gives the text all width left after the image, spacers and button, so the
        // button stays at the trailing edge.
        content.renderSubComponent(
            modifier = Modifier.weight(1f),
        )

        // This gap is added even when there is no button.
        Spacer(modifier = Modifier.size(getPadding().vertical.medium))

        button?.let { action ->
            ButtonLink(
                modifier = Modifier.align(Alignment.CenterVertically),
                text = action.text,
                onClickListener = { onButtonClick(action.id) },
            )
        }
    }
}

@Composable
private fun RowScope.AccessoryImage(
    source: ImageSource,
    checked: Boolean,
) {
    // size(width, height) gives a 63dp wide by 40dp tall box, a landscape card shape.
    val modifier = Modifier
        .size(
            sizes.maxHeight,
            sizes.minHeight,
        )

    when (source) {
        // Document images are loaded by path, with a shimmer while loading or on failure.
        is ImageSource.DocumentImage -> {
            // The shimmer reuses the same modifier, so the loading and failure states keep the
            // 63×40dp size.
            SourceImage(
                source = source,
                documentContent = { image ->
                    RemoteImageByPath(
                        modifier = modifier,
                        path = image.staticDocumentPath,
                        checked = checked,
                        failedContent = { ImageShimmer(modifier = modifier) },
                        loadingContent = { ImageShimmer(modifier = modifier) },
                    )
                },
            )
        }
        else -> {
            SourceImage(
                source = source,
                modifier = modifier
                    .align(
                        alignment = Alignment.CenterVertically,
                    ),
            )
        }
    }
}

// CheckableIconOption is a PairEntry: the card art, then the optional action, with the labels as its item.
private val CheckableIconOption.image get() = first as ImageSource

/**
 * A null second gives null and hides the button; a value of any other type throws
 * ClassCastException.
 */
private val CheckableIconOption.button get() = second as TextAction?

private val CheckableIconOption.content get() = item as MultiTextItem
