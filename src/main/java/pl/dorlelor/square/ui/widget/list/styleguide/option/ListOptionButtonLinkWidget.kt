/*
 * Renders a list option as one vertically centred row: image, title and a link button. The title
 * takes the width left over, so the button sits at the trailing end. A tap on the button passes
 * the button's own id to the caller's onClick.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.option

import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.app.widget.Placeholder
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.lists.option.ButtonImageListItem
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectState
import pl.dorlelor.square.ui.view.Image
import pl.dorlelor.square.ui.view.buttons.ButtonLink

@Composable
fun ButtonImageListItem.Widget(onClick: (Placeholder) -> Unit) {
    Row(
        modifier = Modifier.padding(getPadding().horizontal.medium, getPadding().vertical.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Image, spacer, title, spacer and button are laid out in this order from the leading
        // edge.
        Image(imageResource)
        Spacer(Modifier.width(getPadding().vertical.small))
        // Modifier.weight(1f) makes the title fill the space that the image and button leave free,
        // so a long title shrinks instead of pushing the button out.
        SegmentedText(
            text = title,
            modifier = Modifier.weight(1f),
            style = AppTheme.typography.optionTitle,
        )
        Spacer(Modifier.width(getPadding().vertical.small))
        // Delegated with `by` from a Compose State, so a change to button.isEnabled recomposes
        // only this read and updates the link's enabled flag.
        val isEnabled by button.isEnabled.collectState()
        ButtonLink(
            text = button.text,
            enabled = isEnabled,
            onClickListener = { onClick(button.id) }
        )
    }
}
