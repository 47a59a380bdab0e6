/*
 * Composables that draw an account entry in a list option, plus a loading version that uses the
 * same container. The content shows the title, then the subtitle and description only when they
 * are present, beside an optional link button. Two callbacks stay separate: onClick belongs to the
 * whole option, and onButtonClick reaches only the button.
 */
package pl.dorlelor.square.ui.widget.list.option

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.ContentBlock
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.buttons.ButtonLink
import pl.dorlelor.square.ui.view.withSemanticsTag

@Composable
fun ListOptionAccount(
    model: ContentBlock,
    alignment: OptionAlignment = OptionAlignment.None,
    onClick: () -> Unit = {},
    onButtonClick: () -> Unit = {},
) {
    // onClick goes to the option container, while onButtonClick is passed down as the content's
    // onClick, so it fires only from the link button.
    ListOption(
        alignment = alignment,
        onClick = onClick,
    ) {
        ListOptionAccountContent(model, onButtonClick)
    }
}

@Composable
fun ListOptionAccountContent(
    model: ContentBlock,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = Modifier.withSemanticsTag(model.testTag).fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the text column the width the button leaves free, so the button keeps
        // its own size on the right.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            SegmentedText(
                text = model.title,
                style = AppTheme.typography.paragraph,
            )
            model.subtitle?.let {
                SegmentedText(
                    text = it,
                    style = AppTheme.typography.paragraph,
                )
            }
            // The spacer is inside the let, so no gap is added when there is no description.
            model.description?.let {
                Spacer(modifier = Modifier.height(getPadding().content.small))
                SegmentedText(
                    text = it,
                    style = AppTheme.typography.small,
                )
            }
        }
        // Only the button's text is read from the model; its click always goes to this function's
        // onClick.
        model.button?.let {
            ButtonLink(
                text = it.text,
                onClickListener = onClick
            )
        }
    }
}

@Composable
fun ListOptionAccountLoading() {
    ListOption(
        alignment = OptionAlignment.None,
        onClick = {},
    ) {
        // The loading row gets a no-op click and takes its body from AccountSingletons.loading.
        Box(content = AccountSingletons.loading)
    }
}
