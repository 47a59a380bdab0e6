package pl.dorlelor.square.ui.widget.picker

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.widget.CaptionedField
import pl.dorlelor.square.app.widget.PickerWidget

/**
 * The foreign transfer form's recipient country row: the picked country as an [ItemPicker], [onClick] opening the
 * country picker (as the defined recipient's foreign form draws the same field).
 */
@Composable
fun RecipientCountryPicker(model: CaptionedField, onClick: () -> Unit) = ItemPicker(model = model, onClickListener = onClick)

/** The account the foreign transfer's fee is paid from: a [ProductPicker] over the form's product picker widget. */
@Composable
fun FeePaymentProductPicker(model: PickerWidget) = ProductPicker(model)
