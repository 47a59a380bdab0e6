/*
 * Keeps a related-account sub-picker in line with the picked source product and recipient. On each
 * scope from the change notifier, it combines both validation flows. Each pair of values yields a
 * related-account list, which then decides whether the sub-picker model is shown, what items it
 * offers and which one is picked.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFormBridge
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.info.RecipientInfo
import pl.dorlelor.square.app.widget.ProductPickerRowModel

class TransferProductPicker2(
    private val infoDataSource: ValidationStateSource,
    private var recipientTypes: List<RecipientInfo.Type> = emptyList(),
    private val productBridge: PickerFormBridge,
    private val relatedBridge: PickerBridge,
    private val transferSourceModel: ProductPickerRowModel,
    scopeProvider: ChangeNotifier,
) {

    init {
        scopeProvider.addOnChangeListener { scope ->
            combine(
                productBridge.formSource.validationState,
                infoDataSource.validationState
            ) { pickedProduct, pickedRecipient ->
                // Both sources are raw Java flows: the picked product and the recipient info.
                val product = pickedProduct as BaseProduct?
                val recipient = pickedRecipient as RecipientInfo?
                // With a type restriction, related accounts are offered only for matching recipients
                if (recipient == null && recipientTypes.isNotEmpty()) return@combine

                // With no type restriction, the product's related accounts are used, or none if no
                // product is picked. With restriction [A], a recipient of type B gets an empty
                // list.
                val relatedProducts = if (recipientTypes.isEmpty() || recipient?.type in recipientTypes) {
                    product?.relatedAccounts ?: emptyList()
                } else {
                    emptyList()
                }
                // Clears the sub-picker model when there are no related accounts. This happens
                // before items are set.
                transferSourceModel.subProductPicker.writeCurrent(
                    if (relatedProducts.isEmpty()) null else relatedBridge.uiModel
                )
                relatedBridge.setItems(relatedProducts)
                // Preselects the first related account, or null when the list is empty.
                relatedBridge.updatePick(relatedProducts.firstOrNull())
            }.launchIn(scope)
        }
    }
}
