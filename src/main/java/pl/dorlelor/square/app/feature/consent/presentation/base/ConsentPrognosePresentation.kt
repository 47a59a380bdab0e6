/*
 * Base for consent screens that need a fee and time prognosis before they can build an authorized
 * presentation. loadPrognose returns a guarded task that checks the owner picker, narrows the
 * consent to one owner and one product, reuses or fetches a prognosis, and passes both to the
 * subclass's buildResult. The owner picker is read afresh through getBundleSummary each time. On a
 * failed check the task writes the error into the picker and yields null.
 */
package pl.dorlelor.square.app.feature.consent.presentation.base

import kotlinx.coroutines.flow.MutableStateFlow
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.current
import pl.dorlelor.square.app.common.domain.update
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.util.timer.FlowTimer
import pl.dorlelor.square.app.common.util.validation.base.FunctionValidator
import pl.dorlelor.square.app.feature.consent.domain.ConsentEntryModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentGetModel
import pl.dorlelor.square.app.feature.consent.domain.ConsentRedirectResponseModel
import pl.dorlelor.square.app.feature.consent.domain.PrognoseFeeAndTimeModel
import pl.dorlelor.square.app.feature.consent.presentation.ConsentItemMapper
import pl.dorlelor.square.app.feature.consent.presentation.ConsentView
import pl.dorlelor.square.app.feature.consent.presentation.mapper.ConsentMapper2
import pl.dorlelor.square.app.feature.consent.usecase.PrognoseFeeUseCase
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.app.common.error.ErrorContainer
import pl.dorlelor.square.app.common.domain.MutableStateValue
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.consent.ConsentTranslations as ConsentGeneralTranslations

abstract class ConsentPrognosePresentation(
    presentationFactory: ValueSupplier<*>,
    entryModel: ConsentEntryModel,
    consentModel: ConsentGetModel,
    timer: FlowTimer,
    cancelConsentUseCase: ParamSuspendUseCase<String, ConsentRedirectResponseModel>,
    private val prognoseFeeAndTimeUseCase: ParamSuspendUseCase<PrognoseFeeUseCase.ConsentTransferInput, PrognoseFeeAndTimeModel?>,
) : ConsentBasePresentation(presentationFactory, entryModel, consentModel, timer, cancelConsentUseCase) {

    /**
     * This is read anew on every access through the bundleSummary property at the end of the file.
     * The validator, loadPrognose and applyAgreement all read its ownerName holder.
     */
    abstract fun getBundleSummary(): ConsentView
    /**
     * A null value means no product is chosen, and loadPrognose then yields null without fetching
     * a prognosis.
     */
    abstract val selectedProduct: BaseProduct?
    protected abstract val prognoseFlow: MutableStateFlow<PrognoseFeeAndTimeModel?>

    /**
     * The supplier gives the picked owner's current value. It gives null when the summary holds no
     * owner model or nothing is picked.
     */
    private val validator = FunctionValidator(
        errorMessage = Translations.ConsentTranslations.errors().ownerNotSelected(),
        supplier = { (bundleSummary.state.current as ConsentItemMapper.OwnerNameModel?)?.picker?.currentlyPicked?.current }
    )

    /**
     * This sends the whole consent model plus the product's account number, and the result may be
     * null.
     */
    protected suspend fun fetchPrognose(product: BaseProduct) =
        prognoseFeeAndTimeUseCase.execute(
            PrognoseFeeUseCase.ConsentTransferInput(consentModel, product.accountNumber)
        )

    /**
     * This is called only with a non-null prognosis and the narrowed consent model.
     */
    abstract fun buildResult(model: ConsentGetModel, prognose: PrognoseFeeAndTimeModel): ConsentAuthorizedPresentation


    /**
     * The task yields the built presentation, or null if the owner check fails, no product is
     * selected, or no prognosis is available.
     */
    fun loadPrognose() = GuardedTask {

        // Each first() throws NoSuchElementException if the consent lacks an agreement, a detail
        // or a payment, so at least one of each is required.
        val isSplitPayment = consentModel.agreements.first().details.first().payments.first().isSplitPayment
        val validationResult = validator.validate()
        val picker = (bundleSummary.state.current as ConsentItemMapper.OwnerNameModel?)?.picker

        // An invalid owner blocks progress only when the payment is not split and a picker exists.
        // For example, with isSplitPayment false, a picker present and validation failing, this
        // branch runs. A split payment continues even when invalid.
        if (isSplitPayment.not() && picker != null && validationResult.isValid.not()) {
            // The error text goes to the picker, then the picker code goes to its focus holder,
            // and finally the error is propagated through the summary.
            picker.domainError?.update(validationResult.error)
            picker.details.update(picker.code)
            bundleSummary.close()
            null
        } else {
            // This clears any earlier owner error before continuing.
            picker?.domainError?.update(null)

            //UPDATE CONSENT WITH SELECTED OWNER (IF NEW) AND SELECTED PRODUCT

            val selectedProduct = selectedProduct
            // This local shadows the property, so buildResult receives the narrowed model.
            val consentModel = applyAgreement(consentModel, selectedProduct)

            //SKIP IF NO PRODUCT IS SELECTED
            if (selectedProduct == null) {
                // With no product selected, the narrowed model is discarded.
                null
            } else {

                // A cached prognoseFlow value wins, and a fetch happens only when it is null. The
                // fetched value is not stored back into prognoseFlow here.
                val prognose = prognoseFlow.value ?: fetchPrognose(selectedProduct)
                prognose?.let { buildResult(consentModel, it) }
            }
        }
    }

    private fun applyAgreement(
        model: ConsentGetModel,
        product: BaseProduct?,
    ): ConsentGetModel {
        // This requires at least one agreement with at least one product, otherwise first()
        // throws.
        val agreement = model.agreements.first()
        val paymentProduct = agreement.products.first()
        val possibleOwners = ConsentMapper2.filterOwners(consentModel, product ?: paymentProduct)
        // A picked value that is neither null nor an Owner makes this cast throw
        // ClassCastException. The owner is the agreement's owner whose accountName matches the
        // picked one, otherwise the first owner from filterOwners, which is tested against the
        // class property rather than model.
        val newSelectedOwner = (bundleSummary.state.current as ConsentItemMapper.OwnerNameModel?)?.picker?.currentlyPicked?.value as ConsentGetModel.Agreement.Owner?
        val singleOwner = agreement.owners.firstOrNull { it.accountName == newSelectedOwner?.accountName } ?: possibleOwners.firstOrNull()
        // This picks the product whose accountName matches the selected product's, otherwise the
        // agreement's first product.
        val singlePayment = agreement.products.firstOrNull { it.accountName == product?.accountName } ?: paymentProduct
        // The result keeps one agreement, with at most one owner and exactly one product, and
        // drops any other agreements. copy keeps only primary-constructor properties, so countries
        // is set again from the input model.
        return model.copy(agreements = listOf(
            agreement.copy(
                owners = if (singleOwner != null) listOf(singleOwner) else emptyList(),
                products = listOf(singlePayment),
            )
        )).apply { countries = model.countries }
    }

}

/** The owner picker's required-field error (consent general picker_owner_name_error). */
private fun Translations.ConsentTranslations.errors() = general
private fun ConsentGeneralTranslations.ownerNotSelected() = pickerOwnerNameError

/**
 * This adapts the supplier argument to FunctionValidator's func parameter.
 */
private fun FunctionValidator(errorMessage: RichText, supplier: () -> Any?) = FunctionValidator(errorMessage, func = supplier)

/**
 * Validation is a refresh, and loadPrognose reads isValid and error from its result.
 */
private fun FunctionValidator.validate() = refresh()

/** The owner section's state: the holder of the owner picker model. */
private val ConsentView.state get() = ownerName

/** Shows the owner error: its code goes to the screen and to the picker, as ErrorPropagation writes it. */
private fun ConsentView.close() = ErrorContainer.ErrorPropagation.propagate(this)

/** The picker's error text, as ItemSubmitter writes it. */
private fun StateHolder<String?>.update(error: RichText?) = update(error?.text)

/** The picker's focus-on-error holder takes the error code, as ErrorPropagation writes it. */
@Suppress("UNCHECKED_CAST")
private fun ReadOnlyStateHolder<*>.update(code: String) {
    (this as? MutableStateValue<Any?>)?.value = code
}

/** The picked owner: the holder's current value. */
private val StateHolder<Any?>.value get() = current

/** The editable screen model, read through the subclasses' getter (their Java screens declare getBundleSummary()). */
private val ConsentPrognosePresentation.bundleSummary get() = getBundleSummary()
