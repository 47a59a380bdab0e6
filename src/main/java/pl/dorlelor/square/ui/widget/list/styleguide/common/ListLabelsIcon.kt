/*
 * Draws a vertically centered row with an image, then a spacer, then the entry's text stack. It
 * expects the value to be an ImageSource and the item to be a MultiTextItem.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.common

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.lists.MultiTextItem
import pl.dorlelor.square.app.widget.lists.base.ListEntry
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Image

/**
 * Despite its name, iconSize sets the spacer width between the image and the text, not the image's
 * size. With the default 0.dp the text sits directly against the image.
 */
@Composable
fun ListEntry.ValueEntry.ListLabelsIcon(
    padding: PaddingValues = PaddingValues(
        start = getPadding().horizontal.s,
        end = getPadding().horizontal.m,
    ),
    iconSize: Dp = 0.dp,
) =
    Row(
        Modifier
            .padding(padding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both casts are unchecked, so a value that is not an ImageSource, or an item that is not
        // a MultiTextItem, throws ClassCastException during composition.
        Image(imageSource = value as ImageSource)

        Spacer(modifier = Modifier.width(iconSize))
        (item as MultiTextItem).renderSubComponent()
    }
