/*
 * Renders the text-input rows of the style-guide lists with Compose. A plain form field goes
 * through TextInputModel.Widget to Input. The item and model search wrappers all lead into
 * TextInputModel.WidgetSearch, which lays out a padded row holding a weighted SearchInput and a
 * trailing validator tooltip or spacer. Submitting the search runs the caller's callback, then
 * drops focus and hides the soft keyboard.
 */
package pl.dorlelor.square.ui.widget.list.styleguide.input

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextInputModel
import pl.dorlelor.square.app.widget.lists.input.InputItem
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.defaultKeyboardOptions
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.input.Input
import pl.dorlelor.square.ui.view.input.SearchInput
import pl.dorlelor.square.ui.view.input.isReadOnly
import pl.dorlelor.square.ui.view.input.secured
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.tooltip.TooltipIcon
import pl.dorlelor.square.ui.widget.list.row.render
import pl.dorlelor.square.ui.widget.list.styleguide.horizontalInset

/**
 * Keyboard options come from the model's fieldStyle. secured is read as Compose state, so a change
 * to it recomposes the field with new options.
 */
@Composable
fun TextInputModel.Widget() = Input(
    model = this@Widget,
    modifier = Modifier.horizontalInset(spacing),
    keyboardOptions = fieldStyle.defaultKeyboardOptions(
        secured = secured.collectAsState().value,
        keyboardCapitalization = if (isReadOnly) KeyboardCapitalization.Sentences else KeyboardCapitalization.None
    )
)

/**
 * The item's own id is handed to onChange, so callers can tell which list item's search was
 * submitted.
 */
@Composable
fun InputItem.Widget(
    clickOnChangeButton: Boolean = false,
    onChange: (Placeholder) -> Unit = {}
) = inputModel.WidgetSearch(clickOnChangeButton) {
    onChange.invoke(id)
}

/** The list screens' search field: [onChange] runs as on the item's own search field. */
@Composable
fun TextInputWidgetWithChange(input: InputItem, onChange: () -> Unit = {}) = input.Widget { onChange() }

@Composable
fun InputItem.TextInputWidgetWithChange() = TextInputWidgetWithChange(this)

/**
 * A null onChange becomes a no-op, so callers may pass null instead of an empty lambda.
 */
@Composable
fun TextInputWidgetSearch(
    model: TextInputModel,
    clickOnChangeButton: Boolean = false,
    onChange: (() -> Unit)? = null
) = model.WidgetSearch(clickOnChangeButton, onChange ?: {})

@Composable
fun TextInputModel.WidgetSearch(
    clickOnChangeButton: Boolean = false,
    onChange: () -> Unit = {}
) {
    val focusManager = LocalFocusManager.current
    // With clickOnChangeButton set, the row has no vertical padding; otherwise it gets the medium
    // vertical padding.
    ScreenComponent(
        horizontalPadding = 0.dp,
        verticalPadding = if (clickOnChangeButton) 0.dp else getPadding().vertical.medium,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
            val keyboardController = LocalSoftwareKeyboardController.current
            Spacer(
                modifier = Modifier.width(
                    getPadding().horizontal.medium
                )
            )
            // weight(1f) lets the field take whatever width the spacers and tooltip leave. Its
            // action handler runs the caller's callback before clearing focus and hiding the
            // keyboard; the keyboard controller may be null, hence the safe call.
            SearchInput(
                modifier = Modifier
                    .weight(1f),
                model = this@WidgetSearch,
                keyboardOptions = KeyboardOptions.Default.copy(
                    imeAction = ImeAction.Search
                ),
                onChange = {
                    onChange.invoke()
                    focusManager.clearFocus()
                    keyboardController?.hide()
                }
            )
            // also returns the validator itself, so the run branch is taken only when validator is
            // null, and then a medium spacer mirrors the leading one. With a validator, the
            // tooltip icon is followed by a small spacer instead.
            validator?.also {
                TooltipIcon(
                    model = it,
                )
                Spacer(
                    modifier = Modifier.width(
                        getPadding().horizontal.small
                    )
                )
            } ?: run {
                Spacer(
                    modifier = Modifier.width(
                        getPadding().horizontal.medium
                    )
                )
            }
        }
    }
}

@Composable
fun TextInputModelLoading() {
    // LoadingInputRow is passed to render as its loading content.
    render(renderLoading = {
        LoadingInputRow()
    })
}

/** A form's text field ([TextInputModel.Widget]) under the name and argument the message form calls it by. */
@Composable
fun TextInputWidget(data: TextInputModel) = data.Widget()

/** The input's loading row: the two shimmer lines of its label and value ([TextInputSingletons.loadingContent]). */
@Composable
fun LoadingInputRow() = TextInputSingletons.loadingContent()
