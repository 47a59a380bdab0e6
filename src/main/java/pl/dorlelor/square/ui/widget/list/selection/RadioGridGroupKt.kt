/*
 * Draws a validated option field as a full-width column: an optional header row, then the options
 * in a FlowRow that starts a new line when the width runs out, then the validation message when
 * one is set. The error text is collected as Compose state, so the message appears and disappears
 * as the field's state changes. The column's focus modifier is tied to the field's focus holder.
 * Only InteractiveCheckboxItem options are drawn, and any other option is logged at debug level.
 * Private extension properties give the field's members the names the grid reads them by.
 */
package pl.dorlelor.square.ui.widget.list.selection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.widget.ValidatedOptionField
import pl.dorlelor.square.app.widget.lists.selection.InteractiveCheckboxItem
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.ui.AppTheme2
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.focusOnError
import pl.dorlelor.square.ui.spacing
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.widget.list.styleguide.ListItemsColumn

@Composable
fun ValidatedOptionField.Widget() {
    // Delegates with the default empty modifier, so the grid keeps only its own layout modifiers.
    RadioGroupGrid(model = this)
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun RadioGroupGrid(modifier: Modifier = Modifier, model: ValidatedOptionField) {
    // Reading the collected state triggers a recomposition whenever the message changes, and null
    // means no message.
    val error = model.errorText.collectAsState().value
    // The caller's modifier is chained after fillMaxWidth and the focus modifier, so it applies
    // inside them rather than replacing them.
    Column(modifier = Modifier.fillMaxWidth().focusOnError(model.errorFocus).then(modifier)) {
        // The header is wrapped in a one-item list so the shared list column can draw it, and the
        // trailing lambda adds nothing.
        model.header?.let { header ->
            ListItemsColumn(listOf(header)) {}
        }
        // In a FlowRow the vertical arrangement places the wrapped lines, so any spare height is
        // split evenly above and below them.
        FlowRow(
            modifier = Modifier.padding(horizontal = spacing().horizontal.large),
            verticalArrangement = Arrangement.Center,
        ) {
            for (option in model.options) {
                if (option is InteractiveCheckboxItem) {
                    // Each item carries its own padding, so adjacent items end up two extraLarge
                    // gaps apart, for example 2 × 16dp = 32dp if extraLarge were 16dp.
                    widget(
                        option,
                        Modifier.padding(
                            horizontal = spacing().horizontal.extraLarge,
                            vertical = spacing().vertical.extraLarge,
                        ),
                    )
                } else {
                    // Only checkbox items can be laid out in the grid.
                    SquareLogger.debug("Unknown list model " + option::class.simpleName)
                }
            }
        }
        // The spacer inside this block separates the message from the grid only while an error is
        // shown.
        error?.let { message ->
            Column {
                Spacer(Modifier.height(spacing().vertical.extraLarge))
                SegmentedText(
                    message,
                    Modifier.padding(horizontal = spacing().horizontal.huge),
                    style = AppTheme2.typography.caption,
                )
            }
        }
    }
}

// ValidatedOptionField under the names the grid reads it by: its validation message, the holder error propagation
// writes the failing field's code into (ErrorPropagation writes a String there, whatever the declared type), and the
// optional row drawn above the options (the gift card form passes it as its header).
private val ValidatedOptionField.errorText get() = errorMessage

/**
 * Generic types are erased at runtime, so the cast checks only that the value is a
 * ReadOnlyStateHolder and not what type it holds.
 */
@Suppress("UNCHECKED_CAST")
private val ValidatedOptionField.errorFocus get() = focusOnError as ReadOnlyStateHolder<String?>

private val ValidatedOptionField.header get() = nested

/**
 * Forwards to the item's own Widget, so every grid cell is drawn the same way as that item's
 * standalone widget.
 */
@Composable
private fun widget(item: InteractiveCheckboxItem, modifier: Modifier) = item.Widget(modifier)
