/*
 * Draws Button models as Compose buttons. A caller enters through ListTextButtons, widget or
 * Widget; Widget adds horizontal padding and the style inset, then WidgetSubComponent picks
 * FullWidthButton or NormalWidthButton from the style's width flag. Those choose a composable by
 * the style's variant, and each click reports the button's action to the caller's callback.
 * listRowDocumentLoading separately draws a one-line shimmer row as a loading placeholder.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.button

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.ui.Dimens
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.buttons.ButtonLinkModel
import pl.dorlelor.square.ui.view.buttons.PrimaryFullWidthButtonModel
import pl.dorlelor.square.ui.view.buttons.PrimaryNormalButton
import pl.dorlelor.square.ui.view.buttons.SecondaryNormalButton
import pl.dorlelor.square.ui.view.buttons.secondaryFullWidthButtonModel
import pl.dorlelor.square.ui.view.shimmer.Shimmer
import pl.dorlelor.square.ui.widget.list.row.ListRowBox
import pl.dorlelor.square.ui.widget.list.styleguide.horizontalInset

@Composable
fun Button.Widget(
    onClick: (Any?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The inner padding and inset come first and the caller's modifier last, so anything the
    // caller adds applies inside the padded, inset area.
    Box(
        modifier = Modifier
            .padding(horizontal = getPadding().spacing.horizontal)
            .horizontalInset(this.spacing)
            .then(modifier)
    ) {
        // Inside the Box lambda, plain this is the BoxScope, so the label is needed to reach the
        // Button receiver.
        this@Widget.WidgetSubComponent(
            onClick = onClick,
        )
    }
}

/** [Button.Widget] in the call form the forms use, button.widget(onClick): the click hands the button's action. */
@Composable
fun Button.widget(onClick: (Any) -> Unit) = Widget(onClick = { it?.let(onClick) })

/** [Button.widget] with the button as the first argument. */
@Composable
@JvmName("widgetOf")
fun widget(button: Button, onClick: (Any) -> Unit) = button.widget(onClick)

@Composable
fun Button.WidgetSubComponent(
    onClick: (Any?) -> Unit,
) {

    // For example, a Secondary button whose style is full-width goes to
    // secondaryFullWidthButtonModel, and the same button with the flag off goes to
    // SecondaryNormalButton.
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
        // The shimmer fills the row's width and is one text line high.
        Shimmer(Modifier.fillMaxWidth().height(Dimens.lineHeight))
    }
}

@Composable
private fun NormalWidthButton(
    button: Button,
    onClick: (Any?) -> Unit,
){
    when(button.style.type){
        Button.ButtonVariant.Primary -> {
            // Only this variant takes the text and enabled flag separately, and the others get the
            // whole model. Reading isEnabled through collectAsState recomposes the button when
            // that flag changes.
            PrimaryNormalButton(
                text = button.text,
                enabled = button.isEnabled.collectAsState().value,
                onClick = { onClick(button.action) }
            )
        }
        Button.ButtonVariant.Secondary -> {
            SecondaryNormalButton(
                model = button,
                onClick = { onClick(button.action) }
            )
        }
        Button.ButtonVariant.Link -> {
            // Every variant reports button.action to the callback.
            ButtonLinkModel(
                model = button,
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
    // Any variant other than the three listed draws nothing here, as in NormalWidthButton.
    when(button.style.type){
        Button.ButtonVariant.Primary -> {
            PrimaryFullWidthButtonModel(
                model = button,
                onClick = { onClick(button.action) }
            )
        }
        Button.ButtonVariant.Secondary -> {
            secondaryFullWidthButtonModel(
                model = button,
                onClick = { onClick(button.action) }
            )
        }
        Button.ButtonVariant.Link -> {
            // Unlike the normal-width link, this one is stretched to the full width.
            ButtonLinkModel(
                model = button,
                modifier = Modifier.fillMaxWidth(),
                onClick = { onClick(button.action) }
            )
        }
        else -> Unit
    }
}

/**
 * A screen's or step's text buttons: one [Button], or a list of them one under another; each click
 * hands the button's action.
 */
@Composable
fun ListTextButtons(buttons: Any?, onClick: (Placeholder) -> Unit) {
    // The branch depends on the runtime type. Non-Button list elements are skipped, and null or
    // any other value draws nothing.
    when (buttons) {
        is Button -> buttons.Widget({ onClick(buttons.action) })
        is List<*> -> buttons.forEach { button -> if (button is Button) button.Widget({ onClick(button.action) }) }
    }
}

/** The buttons of a step whose listener takes the pressed button itself (a [Button] is its [TextAction]). */
@Composable
@JvmName("ListTextButtonActions")
fun ListTextButtons(buttons: List<Button>, onAction: (TextAction) -> Unit) {
    // Here the listener receives the Button itself rather than its action.
    buttons.forEach { button -> button.Widget({ onAction(button) }) }
}

/** One text action as a link-style text button (the deposit agreements' documents): a click hands its action. */
@Composable
fun TextAction.ListTextButton(onClick: (Placeholder) -> Unit) =
    pl.dorlelor.square.ui.view.buttons.ButtonLink(model = this, onClickListener = onClick)
