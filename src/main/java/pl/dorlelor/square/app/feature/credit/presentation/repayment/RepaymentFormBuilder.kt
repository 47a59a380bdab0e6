/*
 * Assembles the repayment form, its screen model and a product picker binder, in that construction
 * order.
 */
package pl.dorlelor.square.app.feature.credit.presentation.repayment

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.ProductPickerBinder

internal class RepaymentFormBuilder(
    products: List<BaseProduct>,
    scopeProvider: ChangeNotifier,
) {

    private val form: RepaymentForm = RepaymentForm(products, scopeProvider)

    /**
     * Depends on form already being set; Kotlin runs property initialisers in declaration order.
     */
    val model: CreditRepaymentModel = RepaymentModelFactory.createModel(form)

    /**
     * Runs after both properties, so the binder is wired to a picker whose model already exists.
     */
    init {
        // The binder instance is not kept.
        ProductPickerBinder(
            accountNumber = null,
            dropDownPickerBridge = form.picker,
            sourceProducts = products
        )
    }
}
