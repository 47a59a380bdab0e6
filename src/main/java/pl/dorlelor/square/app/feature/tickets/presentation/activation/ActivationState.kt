/*
 * Holds the screen state for one load. Construction first reorders the product list so the
 * selected product comes first, then builds the form, then builds the AgreementContent through
 * ActivationMapper. The activation flow gets the shortcuts and the account-change flow gets the
 * default mapper. Each time the lifecycle becomes visible, the picker and the confirm button are
 * bound again.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.activation

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.readCurrent as unwrap
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.agreement.presentation.AgreementContent
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferProposal
import pl.dorlelor.square.app.feature.tickets.presentation.activation.TicketActivationPresenter.PickAccountType
import pl.dorlelor.square.app.feature.tickets.presentation.activation.mapper.ActivationDefaultMapper
import pl.dorlelor.square.app.feature.tickets.presentation.activation.mapper.ActivationMapper
import pl.dorlelor.square.app.feature.tickets.presentation.activation.mapper.ActiveShortcuts
import pl.dorlelor.square.app.widget.ToggleItem

class ActivationState(
    pickAccountType: PickAccountType,
    lifecycle: Lifecycle,
    private val products: MutableList<BaseProduct>,
    private val offerProposal: OfferProposal?,
    private val activeShortcuts: List<Any>,
    private val selectedProductId: String?,
) {
    val pickerHolder: ActivationForm

    val mapper: AgreementContent

    init {
        // This must run before ActivationForm is built, because the form preselects the first
        // product. createMapper must run after it, because it reads pickerHolder.
        moveSelectedProductToFront()

        pickerHolder = ActivationForm(lifecycle, pickAccountType, products)
        mapper = createMapper(pickAccountType)

        lifecycle.onVisible.attach {
            ActivationBinder.bind(this, pickerHolder.pickerState, mapper.confirmButton)
        }
    }

    private fun createMapper(pickAccountType: PickAccountType) = when (pickAccountType) {
        PickAccountType.ACTIVATION ->
            ActivationMapper.map(ActiveShortcuts(activeShortcuts), pickerHolder, offerProposal)
        PickAccountType.CHANGE_ACCOUNT ->
            ActivationMapper.map(ActivationDefaultMapper.instance, pickerHolder, offerProposal)
    }

    private fun moveSelectedProductToFront() {
        val product = products.find { it.accountName == selectedProductId }

        // The null check stops a null id from matching a product whose accountName is null. For
        // example, [A, B, C] with id "C" becomes [C, A, B]. An id that matches no product leaves
        // the order unchanged.
        if (selectedProductId != null && product != null && products.remove(product)) {
            products.add(0, product)
        }
    }

    /**
     * This reads the checkbox's current value. The cast relies on ActivationForm supplying a
     * ToggleItem model.
     */
    fun isChecked(): Boolean = (pickerHolder.formState.model as ToggleItem).isChecked.unwrap()
}
