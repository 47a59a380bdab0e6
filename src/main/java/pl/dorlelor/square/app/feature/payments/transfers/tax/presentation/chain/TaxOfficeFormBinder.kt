package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel
import pl.dorlelor.square.app.common.dictionary.domain.TaxOfficeModel
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.set
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValueFlowSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.feature.history.TransferTaxInfo
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.TaxTransferData
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.createDefaulted

/**
 * Handles the Tax Office form field logic.
 *
 * Responsibilities:
 * - Clears all tax-office fields when form type is null
 * - Populates tax-office-specific fields when form type is IRP (isIrp = true)
 * - Shows a placeholder state when form type is non-IRP (isIrp = false)
 * - Auto-selects initial tax office and account number
 */
class TaxOfficeFormBinder(
    private val params: TaxIdentifierChainInputs,
    private val translations: TaxIdentifierChainTranslations,
    private val formChain: TaxTransferData? = null,
    private val initialTaxOffices: List<TaxOfficeModel.Item> = emptyList(),
    scopeProvider: ChangeNotifier,
) {

    /**
     * Makes selectInitialOffice act only on the first form-type emission; every path through it
     * sets this.
     */
    private var initialized = false

    init {
        scopeProvider.attach {
            // updateForm runs first because it may select null on the office picker, so the
            // initial selection made afterwards survives.
            params.formTypePickerBridge.source
                .current
                .onEach { updateForm(it); selectInitialOffice(it) }
                .launchIn(this)

            // Nulls are dropped, so clearing the picker leaves the account number as it was.
            params.taxOfficePickerBridge.selectionProvider
                .current
                .filterNotNull()
                .onEach { item ->
                    val accountNumberInput = params.accountNumberValidation.bridge.uiModel
                    accountNumberInput.setText(item.accountNumber.number)
                    params.accountNumberModel.set(accountNumberInput)
                    setAccountNumber(item.description)
                }
                .launchIn(this)
        }
    }

    private fun selectInitialOffice(item: TaxFormTypesModel.Item?) {
        if (initialized) return

        val isIrp = item?.isIrp == true

        // An office whose id equals the transfer's taxInfo.country is restored as the pick.
        val restoredOffice = initialTaxOffices
            .find { it.id == formChain?.taxInfo?.country }
            ?.also {
                params.taxOfficePickerBridge.updatePick(it, updatePickState = true)
            }

        // If IRP — prefill the microaccount number from the recipient
        if (isIrp) {
            // IRP with a recipient IBAN returns here, so no default office is selected.
            val accountNumber = formChain?.recipient?.iban?.number
            if (accountNumber != null) {
                params.microAccountNumberValidation.bridge.uiModel.setText(accountNumber)
                params.accountNumberModel.set(params.microAccountNumberValidation.bridge.uiModel)
                initialized = true
                return
            }
        }

        // Otherwise select the restored office (outside IRP) or the first one, and fill in its account number
        if (initialTaxOffices.isNotEmpty()) {
            val defaultOffice = restoredOffice?.takeUnless { isIrp } ?: initialTaxOffices.firstOrNull()

            params.taxOfficePickerBridge.select(defaultOffice)

            if (defaultOffice != null) {
                val accountNumber = defaultOffice.accountNumber.number

                // IRP without a recipient IBAN falls back to the first office's number in the
                // micro-account field.
                if (isIrp) {
                    // Microaccount
                    params.microAccountNumberValidation.bridge.uiModel.setText(accountNumber)
                    params.accountNumberModel.set(params.microAccountNumberValidation.bridge.uiModel)
                } else {
                    params.accountNumberValidation.bridge.uiModel.setText(accountNumber)
                    params.accountNumberModel.set(params.accountNumberValidation.bridge.uiModel)
                }
            }
        }

        // Set even when there are no offices, so later emissions never retry.
        initialized = true
    }

    private fun populateFormFields() {
        params.taxOfficePickerBridge.select(null)

        val taxOfficeNameTaxOffice = translations.taxOfficeNameTaxOffice
        val taxOfficeNameLabel = translations.taxOfficeNameLabel

        params.taxOfficeNameModel.set(
            createDefaulted(
                taxOfficeNameTaxOffice,
                taxOfficeNameLabel,
                false,
            ),
        )
        params.taxOfficePickerModel.set(null)
        params.accountNumberModel.set(params.microAccountNumberValidation.bridge.uiModel)
        params.microAccountInfoModel.set(
            AccordionInfoBoxModel(
                headline = translations.microAccountNumberInfoboxTitle,
                copy = translations.microAccountNumberInfoboxText,
            ),
        )
        // The form bridge receives the office name text here, not an account number.
        setAccountNumber(taxOfficeNameTaxOffice.toString())
    }

    /**
     * Non-IRP: the picker stands in for the name field, and no account number is shown until an
     * office is picked.
     */
    private fun showPlaceholderState() {
        // Hide form name field, show picker as placeholder
        params.taxOfficeNameModel.set(null)
        // The picker's row (the screen draws it as an ItemPicker), not its option list's widget.
        params.taxOfficePickerModel.set(params.taxOfficePickerBridge.placeholder)

        // Hide account number + microaccount fields
        params.microAccountInfoModel.set(null)
        params.accountNumberModel.set(null)
    }

    private fun clearFormFields() {
        // Hide all tax-office fields
        params.taxOfficeNameModel.set(null)
        params.taxOfficePickerModel.set(null)
        params.accountNumberModel.set(null)
        params.microAccountInfoModel.set(null)
    }

    private fun updateForm(item: TaxFormTypesModel.Item?) {
        // No item clears every tax-office field.
        when (item?.isIrp) {
            null -> {
                clearFormFields()
            }

            true -> {
                populateFormFields()
            }

            false -> {
                params.taxOfficePickerBridge.select(null)
                showPlaceholderState()
            }
        }
    }

    private fun setAccountNumber(value: String) {
        // No-op when formBridge is absent.
        params.formBridge?.uiModel?.setText(value)
    }
}

// The pickers hand their picks on as untyped flows: the form-type picker's source holds form
// types, and the office picker's selection holds tax offices.
@Suppress("UNCHECKED_CAST")
private val ValidationStateSource.current: Flow<TaxFormTypesModel.Item?>
    get() = validationState as Flow<TaxFormTypesModel.Item?>

@Suppress("UNCHECKED_CAST")
private val ValueFlowSource.current: Flow<TaxOfficeModel.Item?>
    get() = valueFlow as Flow<TaxOfficeModel.Item?>

// The inputs hold their models untyped; each is written with the model (or none) the form shows.
@Suppress("UNCHECKED_CAST")
private fun StateHolder<*>.set(value: Any?) = (this as StateHolder<Any?>).set(value)

private fun PickerBridge.updatePick(item: TaxOfficeModel.Item, updatePickState: Boolean) =
    updatePick(item, notifySource = updatePickState)

/** The micro-account infobox: its headline is the title, its copy the text shown when expanded. */
private fun AccordionInfoBoxModel(headline: RichText, copy: RichText) =
    AccordionInfoBoxModel(title = headline, hiddenText = copy)

/** The office the transfer was made to: the only office field the transfer's tax info holds. */
private val TransferTaxInfo.country: String?
    get() = taxOffice
