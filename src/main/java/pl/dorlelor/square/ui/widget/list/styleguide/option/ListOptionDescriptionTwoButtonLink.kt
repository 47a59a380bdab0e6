/*
 * Renders a list option as a column: a single-line title, a single-line description and a link
 * button, inside ListOption. The option and its button report clicks through the same callback.
 * The option passes its own id and the button passes linkButton's id, so the caller can tell the
 * two apart only by the id value it receives.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.option

import pl.dorlelor.square.app.widget.Placeholder
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import pl.dorlelor.square.app.widget.lists.option.LinkTitleDescriptionOption
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.MaxLinesOption
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.buttons.ButtonLinkModel
import pl.dorlelor.square.ui.widget.list.option.ListOption
import pl.dorlelor.square.ui.widget.list.option.OptionAlignment

@Composable
fun LinkTitleDescriptionOption.Widget(onClick: (Placeholder) -> Unit) {
    // The padding is set here explicitly, using the screen horizontal margin and the list-item
    // vertical spacing.
    ListOption(
        alignment = OptionAlignment.Right,
        padding = PaddingValues(
            horizontal = getPadding().margins.horizontal,
            vertical = getPadding().spacings.listItem,
        ),
        onClick = {
            onClick(id)
        },
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
        ) {
            // Ellipsis together with a single-line limit cuts a long title short instead of
            // wrapping it, so the title never takes more than one line.
            SegmentedText(
                text = title,
                overflow = TextOverflow.Ellipsis,
                maxLines = MaxLinesOption.SINGLE,
                style = AppTheme2.typography.linkTitle,
            )

            // Paragraph spacing separates the title from the description. No spacer follows the
            // description, so the button comes directly after it.
            Spacer(modifier = Modifier.height(getPadding().spacings.paragraph))
            SegmentedText(
                text = description,
                overflow = TextOverflow.Ellipsis,
                maxLines = MaxLinesOption.SINGLE,
                style = AppTheme2.typography.linkDescription,
            )

            // The button sends linkButton.id, not the option's id, through the same onClick.
            ButtonLinkModel(
                model = linkButton,
                onClick = { onClick(linkButton.id) },
            )
        }
    }
}
