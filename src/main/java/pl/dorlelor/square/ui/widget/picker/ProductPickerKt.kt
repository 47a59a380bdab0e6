package pl.dorlelor.square.ui.widget.picker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.lists.base.ListWithErrors
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.ui.AppTheme
import pl.dorlelor.square.ui.SegmentedText
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.util.collectAsState
import pl.dorlelor.square.ui.view.tagged
import pl.dorlelor.square.ui.widget.list.styleguide.ListItem
import pl.dorlelor.square.ui.widget.list.styleguide.ListItems

/**
 * A form's product picker: its header row (the picked product, or the prompt its bridge writes)
 * opens the rows of the other products below it; the product of a row picked there goes to the
 * picker's `picked` and the rows close. Nothing opens while the picker is disabled or has no
 * other products. The picker's error, when it holds one, is shown under it, unless its header shows an error itself
 * (a header bound to the picker's error, as the cheque's expiry prompt is, draws it in its own place).
 */
@Composable
fun ProductPicker(model: PickerWidget) {
    val enabled = model.isEnabled.collectAsState().value
    val header = model.header.collectAsState().value
    val items = model.items.collectAsState().value.filterIsInstance<StateProvider>()
    val error = model.domainError.collectAsState().value
    val headerError = (header as? ListWithErrors)?.error?.collectAsState()?.value
    var expanded by remember(model) { mutableStateOf(false) }

    Column(modifier = Modifier.fillMaxWidth().tagged(model.testTag)) {
        ListItem(
            item = header,
            modifier = Modifier.clickable(enabled = enabled && items.isNotEmpty()) { expanded = !expanded },
        )
        if (expanded && enabled) {
            ListItems(items = items) { product ->
                expanded = false
                model.picked(product)
            }
        }
        error?.takeIf { headerError == null }?.let {
            SegmentedText(
                text = createPlainText(it),
                modifier = Modifier.padding(horizontal = getPadding().horizontal.medium),
                style = AppTheme.typography.captionError,
            )
        }
    }
}

/** A form's picker under the name the filter screens draw it by (the period and type pickers). */
@Composable
fun Widget(model: PickerWidget) = ProductPicker(model)

/** A form's product picker ([ProductPicker]) under the header its screen draws above it, as the billing tabs call it. */
@Composable
fun AccordionSection(model: PickerWidget, header: @Composable () -> Unit) {
    Column {
        header()
        ProductPicker(model)
    }
}
