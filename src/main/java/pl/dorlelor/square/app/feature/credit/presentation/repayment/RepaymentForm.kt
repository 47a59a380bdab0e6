/*
 * Holds the source-account picker for the repayment, built over the given products with the change
 * notifier as its scope, and wraps the picker's UI model in a titled row. The caption, test tag
 * and row title all reuse the same from-account label.
 */
package pl.dorlelor.square.app.feature.credit.presentation.repayment

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFactory
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.lib.translations.Translations

internal class RepaymentForm(products: List<BaseProduct>, scopeProvider: ChangeNotifier) {

    val picker: PickerBridge = PickerFactory.createProductPicker(
        scopeProvider = scopeProvider,
        caption = Translations.TransferTranslations.general.labels.fromAccount,
        parentTestTag = Translations.TransferTranslations.general.labels.fromAccount,
        initialItems = products
    )

    /**
     * The row shares picker.uiModel, so it shows what the picker holds; the presenter later reads
     * the picked product through this row.
     */
    val infoWidget: ProductPickerRowModel = ProductPickerRowModel(
        title = Translations.TransferTranslations.general.labels.fromAccount,
        productPicker = picker.uiModel
    )
}
