/*
 * Links the tax form type picker to the national identifier fields. On construction it builds a
 * NationalIdentifierChain over the same form, then watches the form-type picker's selection inside
 * the scope that the notifier attaches. While an IRP form type is selected, it follows the
 * micro-account number field. A number that yields a PESEL or NIP selects that type, fills its
 * field and disables the picker and that field. Otherwise the fields are re-enabled.
 */
package pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.chain

import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

import pl.dorlelor.square.app.common.dictionary.domain.TaxFormTypesModel
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.set
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge3
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.feature.account.domain.AccountIdentifier
import pl.dorlelor.square.app.feature.history.NationalIdentifierType
import pl.dorlelor.square.app.feature.payments.transfers.tax.presentation.form.NationalIdentifierForm
import kotlinx.coroutines.flow.Flow
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.PickerBridge
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.TextInputModel

/**
 * The constructor parameters are not kept as properties; all later behaviour runs in the
 * coroutines started in init.
 */
class TaxIdentifierChain(
    formType: PickerBridge3,
    secondaryIdentifier: NationalIdentifierForm,
    microAccountNumberValidation: FormFieldValidator,
    emitterIdentifierInputModel: StateHolder<*>,
    prefilled: String? = null,
    scopeProvider: ChangeNotifier,
) {
    init {
        // This resolves to the private overload below, which casts the emitter holder to a text
        // input model holder before delegating.
        NationalIdentifierChain(
            secondaryIdentifier,
            emitterIdentifierInputModel,
            prefilled,
            scopeProvider,
        )

        scopeProvider.attach {
            // transformLatest cancels the running micro-account collection when a new form type
            // arrives, so an earlier IRP watch stops writing to the fields after a switch.
            formType
                .source
                .current
                .transformLatest { item ->
                    if (item?.isIrp == true) {
                        // While IRP stays selected, each micro-account value updates the
                        // identifier fields; the emitted Unit values carry no data.
                        emitAll(
                            createTypeFlow(
                                microAccountNumberValidation,
                                secondaryIdentifier,
                            ),
                        )
                    } else {
                        // A non-IRP or null form type re-enables whatever an IRP identifier had
                        // disabled.
                        enableFields(secondaryIdentifier)
                        emit(Unit)
                    }
                }.launchIn(this)
        }
    }

    /**
     * Re-enables the type picker and both identifier inputs, used for non-IRP types and for
     * numbers with no identifier.
     */
    private fun enableFields(form: NationalIdentifierForm) {
        form.picker.convert.isEnabled.set(true)
        form.pesel.bridge.uiModel.isEnabled.set(true)
        form.nip.bridge.uiModel.isEnabled.set(true)
    }

    /**
     * A null number skips the mapping and becomes a null identifier, which re-enables the fields.
     */
    private fun createTypeFlow(
        validation: FormFieldValidator,
        form: NationalIdentifierForm,
    ) = validation
        .flowProvider
        .current
        .map { number ->
            number?.let(AccountIdentifier::fromAccountNumber)
        }
        .onEach { identifier ->
            when (identifier) {
                is AccountIdentifier.Pesel -> {
                    // The picker is disabled, the PESEL type is selected, and then the PESEL field
                    // is disabled and filled; the NIP branch below follows the same order.
                    form.picker.convert.isEnabled.set(false)
                    form.picker.select(NationalIdentifierType.PESEL)
                    form.pesel.bridge.uiModel.isEnabled.set(false)
                    form.pesel.setText(identifier.value)
                }

                is AccountIdentifier.Nip -> {
                    form.picker.convert.isEnabled.set(false)
                    form.picker.select(NationalIdentifierType.NIP)
                    form.nip.bridge.uiModel.isEnabled.set(false)
                    form.nip.setText(identifier.value)
                }

                // This covers both an empty micro-account field and a number from which no
                // identifier is derived.
                null -> {
                    enableFields(form)
                }
            }
        }
}

// The emitter input is held untyped; it holds the identifier's text input model, or none.
@Suppress("UNCHECKED_CAST")
private fun NationalIdentifierChain(
    nationalIdentifier: NationalIdentifierForm,
    emitterIdentifierInputModel: StateHolder<*>,
    prefillText: String?,
    scopeProvider: ChangeNotifier,
) = NationalIdentifierChain(
    nationalIdentifier,
    emitterIdentifierInputModel as StateHolder<TextInputModel?>,
    prefillText,
    scopeProvider,
)

// Both sources hand on untyped values: the form-type picker its form types, the micro-account
// field its valid account number (the account number validators' data).
@Suppress("UNCHECKED_CAST")
private val ValidationStateSource.current: Flow<Any?>
    get() = validationState as Flow<Any?>

/**
 * The receiver is cast to TaxFormTypesModel.Item, so any other picker value throws
 * ClassCastException; callers reach it only through a safe call.
 */
private val Any.isIrp: Boolean
    get() = (this as TaxFormTypesModel.Item).isIrp

/**
 * The value is cast to AccountNumber before delegating to the typed fromAccountNumber; it is
 * reached only through let, so it never receives null.
 */
private fun AccountIdentifier.Companion.fromAccountNumber(input: Any): AccountIdentifier? =
    fromAccountNumber(input as AccountNumber)

/** The picker's widget, whose enabled state the identifier fields' models share. */
private val PickerBridge.convert: PickerWidget
    get() = uiModel
