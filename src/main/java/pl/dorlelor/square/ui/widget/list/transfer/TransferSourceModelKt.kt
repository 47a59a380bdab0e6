/*
 * Renders a product picker row model as a picker accordion; selecting its placeholder passes that
 * same model back to the caller.
 */
package pl.dorlelor.square.ui.widget.list.transfer

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.ui.widget.picker.ProductPickerAccordion

@Composable
fun ProductPickerRowModel.Widget(
    onClickListener: (ProductPickerRowModel) -> Unit,
) {
    ProductPickerAccordion(
        model = this,
        onPlaceholderSelected = { onClickListener(this) },
    )
}
