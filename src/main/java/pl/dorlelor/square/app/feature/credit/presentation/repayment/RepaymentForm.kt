package pl.dorlelor.square.app.feature.credit.presentation.repayment

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerFactory
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.widget.ProductPickerRowModel
import pl.dorlelor.square.lib.translations.Translations

internal class RepaymentForm(products: List<BaseProduct>, scopeProvider: ChangeNotifier) {

    /**
     * No product is preselected, so the picker starts empty. The picker and the row below share
     * the same label.
     */
    val picker: PickerBridge = PickerFactory.createProductPicker(
        scopeProvider = scopeProvider,
        list = products,
        label = Translations.TransferTranslations.general.form.productLabel,
        initiallySelected = null
    )

    /**
     * Wraps picker.uiModel, so the presenter reads the picked product from this row's
     * productPicker.
     */
    val infoWidget: ProductPickerRowModel = ProductPickerRowModel(
        label = Translations.TransferTranslations.general.form.productLabel,
        productPicker = picker.uiModel
    )
}
