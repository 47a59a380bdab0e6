package pl.dorlelor.square.ui.widget.list.styleguide.button

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.buttons.ButtonLinkListModel
import pl.dorlelor.square.ui.view.buttons.primaryFullWidthButtonModel
import pl.dorlelor.square.ui.view.buttons.primaryNormalButtonModel
import pl.dorlelor.square.ui.view.buttons.secondaryFullWidthButtonModel
import pl.dorlelor.square.ui.view.buttons.secondaryNormalButtonModel
import pl.dorlelor.square.ui.widget.list.row.ListRowBox
import pl.dorlelor.square.ui.widget.list.styleguide.horizontalInset

@Composable
fun Button.Widget(
    onClick: (Any?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is chained after the screen padding and the button's own insets, so
    // its size or padding applies inside them instead of replacing them.
    Box(
        modifier = Modifier
            .padding(horizontal = getPadding().spacing.horizontal)
            .horizontalInset(this.spacing)
            .then(modifier)
    ) {
        // The qualified receiver names the Button, not the BoxScope the content lambda runs in.
        this@Widget.WidgetSubComponent(
            onClick = onClick,
        )
    }
}

@Composable
fun Button.WidgetSubComponent(
    onClick: (Any?) -> Unit,
) {

    if (this.style.isFullWidth) {
        FullWidthButton(
            button = this,
            onClick = onClick
        )
    } else {
        NormalWidthButton(
            button = this,
            onClick = onClick
        )
    }
}

@Composable
fun listRowDocumentLoading() {
    ListRowBox {
        ShimmerPreview()
    }
}

@Composable
private fun NormalWidthButton(
    button: Button,
    onClick: (Any?) -> Unit,
){
    // Variants other than Primary, Secondary and Link render nothing, as in FullWidthButton.
    when(button.style.variant){
        Button.ButtonVariant.Primary -> {
            primaryNormalButtonModel(
                content = button,
                onClick = onClick
            )
        }
        Button.ButtonVariant.Secondary -> {
            secondaryNormalButtonModel (
                content = button,
                onClick = onClick
            )
        }
        Button.ButtonVariant.Link -> {
            // Links wrap the callback so it always receives button.action. Primary and Secondary
            // pass the raw callback to their model.
            ButtonLinkListModel(
                button = button,
                onClick = { onClick(button.action) }
            )
        }
        else -> {

        }
    }
}

@Composable
private fun FullWidthButton(
    button: Button,
    onClick: (Any?) -> Unit,
){
    when(button.style.variant){
        Button.ButtonVariant.Primary -> {
            primaryFullWidthButtonModel(
                content = button,
                onClick = onClick
            )
        }
        Button.ButtonVariant.Secondary -> {
            secondaryFullWidthButtonModel(
                content = button,
                onClick = onClick
            )
        }
        Button.ButtonVariant.Link -> {
            // Full-width links reuse the normal link model and only stretch it to the row width.
            ButtonLinkListModel(
                modifier = Modifier.fillMaxWidth(),
                button = button,
                onClick = { onClick(button.action) }
            )
        }
        else -> Unit
    }
}
