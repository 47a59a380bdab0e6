/*
 * Two option item types are drawn as tappable list rows, each showing a fixed-size image, a spacer
 * and the item's sub component, and each reports taps through the caller's callback. A third
 * composable shows a loading state through ScreenComponent.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.option

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.lists.option.ImageListItem
import pl.dorlelor.square.app.widget.lists.option.SimpleOptionItem
import pl.dorlelor.square.ui.padding
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.widget.list.option.ListOption
import pl.dorlelor.square.ui.widget.list.option.OptionAlignment
import pl.dorlelor.square.ui.widget.list.styleguide.common.renderSubComponent

@Composable
internal fun SimpleOptionItem.Widget(onClick: (option: SimpleOptionItem) -> Unit) {
    // The tap callback receives the whole item, so the caller gets its value and other fields.
    ListOption(
        alignment = OptionAlignment.Right,
        onClick = { onClick(this) },
    ) {
        Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
            // The value must be an ImageSource at runtime, or this cast throws ClassCastException
            // while composing.
            Image(
                imageSource = value as ImageSource,
                modifier = Modifier.size(40.dp)
            )
            Spacer(modifier = Modifier.width(padding.horizontal.m))
            // With weight(1f), the sub component takes all width left after the 40dp image and the
            // spacer, and stays bounded within the row.
            renderSubComponent(modifier = Modifier.weight(1f))
        }
    }
}

/** A phantom offer's row (the finances tab) drawn as the option above: its image and texts; a tap hands on its action. */
@Composable
internal fun ImageListItem.Widget(onClick: (Placeholder) -> Unit) {
    // Unlike SimpleOptionItem.Widget, a tap reports only the item's id, not the item itself.
    ListOption(alignment = OptionAlignment.Right, onClick = { onClick(id) }) {
        Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
            Image(imageSource = value as ImageSource, modifier = Modifier.size(40.dp))
            Spacer(modifier = Modifier.width(padding.horizontal.m))
            renderSubComponent(modifier = Modifier.weight(1f))
        }
    }
}

@Composable
internal fun ListOptionImageLoading() {
    ScreenComponent(content = OptionComposables.optionImageContent)
}
