package pl.dorlelor.square.ui.widget.list.transfer

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.ui.widget.picker.ProductPickerRow

/**
 * Lets a model render itself. The click callback receives this same model.
 */
@Composable
fun ProductPickerRowModel.Widget(
    onClickListener: (ProductPickerRowModel) -> Unit,
) {
    ProductPickerRow(
        model = this,
        onClickListener = onClickListener,
    )
}
