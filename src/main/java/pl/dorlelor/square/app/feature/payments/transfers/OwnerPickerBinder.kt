package pl.dorlelor.square.app.feature.payments.transfers

import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.ProductPickerRowModel

/**
 * TransferProductPicker2 under the names the own VAT form passes: the picked product's related (VAT) accounts fill
 * the owner picker, which the product's row shows as its sub picker while there are any.
 */
fun OwnerPickerBinder(
    infoDataSource: ValidationStateSource,
    productPicker: PickerBridge,
    ownerPicker: PickerBridge,
    row: ProductPickerRowModel,
    scope: ChangeNotifier,
) = TransferProductPicker2(
    infoDataSource = infoDataSource,
    productBridge = productPicker,
    relatedBridge = ownerPicker,
    transferSourceModel = row,
    scopeProvider = scope,
)
