/*
 * Keeps a form's editable list of blacklisted phone numbers and syncs it with the phone-list
 * screen. The recipients live in one state flow, seeded from the initial numbers. Numbers picked
 * through the screen's field validator pass a duplicate check and an own-number check, and are
 * then either prepended to the list or shown as a field error. Each list change resets the text
 * input and pushes the mapped list into the screen's domain state. Picked numbers are only handled
 * once attach has run through the change listener registered at construction.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.phoneblacklist.presentation.form

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.domain.updateValue
import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidatorSource
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.feature.blik.common.phonelist.NumberAlreadyExistsValidator
import pl.dorlelor.square.app.feature.blik.common.phonelist.OwnNumberValidator
import pl.dorlelor.square.app.feature.blik.common.phonelist.PhoneListScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestSource
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PhoneSelection
import pl.dorlelor.square.lib.translations.Translations

class PhoneBlacklistForm2(
    scopeProvider: ChangeNotifier,
    private val currentAttachedPhone: String,
    private val mapProvidedNumberWithPhoneContact: (String) -> PhoneRecipient,
    private val bridge: PhoneListScreen,
    private val listMapper: (List<TransferRequestSource>) -> List<PhoneRecipient>,
    initialNumbers: List<String>
) : FormValidatorSource {

    /**
     * Loading lasts only until init ends. Picking covers the checks on a picked number, and
     * valueFlow lets only Idle through.
     */
    private val state = MutableStateFlow<SelectionState>(SelectionState.Loading)
    /**
     * Holds RecipientItem entries. Those built from initialNumbers report isAllowed false, and
     * later ones report true.
     */
    private val recipients = MutableStateFlow<List<TransferRequestSource>>(emptyList())

    init {
        // The picker and list collectors start only when the notifier calls attach with a scope,
        // and each call launches a fresh pair in that scope.
        scopeProvider.addOnChangeListener(::attach)
        recipients.value = initialNumbers.map { RecipientItem(mapProvidedNumberWithPhoneContact(it), false) }
        state.value = SelectionState.Idle
    }

    /**
     * The getter builds a new source on every read, each wrapping a fresh valueFlow.
     */
    override val validationStateSource: ValidationStateSource
        get() = ValidationStateSource { valueFlow() }

    // Emits the current recipients only while no number is being processed.
    private fun valueFlow(): Flow<List<TransferRequestSource>> {
        return state
            .filter { it is SelectionState.Idle }
            .transformLatest {
                // Each Idle that passes the filter restarts this collection. Because recipients is
                // a StateFlow, the current list is emitted first and later changes follow.
                emitAll(recipients)
            }
    }

    override suspend fun validate(): ValidationResult<List<TransferRequestSource>> {
        // Waits for the first non-null list from the gated flow. The cast is unchecked.
        val result = source.observe().filterNotNull().first() as List<TransferRequestSource>
        // The result is always Valid, since the duplicate and own-number checks run when a number
        // is picked, not here.
        return ValidationResult.Valid(result)
    }

    fun setRecipients(input: List<PhoneSelection.PhoneEntry>) {
        // Replaces the whole list, and every entry is marked as new.
        recipients.value = input.map { RecipientItem(it.recipient, true) }
    }

    fun attach(scope: CoroutineScope) {
        // Picking is set before the checks and Idle only after the result is applied. A number
        // that passes is therefore already in the list when valueFlow resumes.
        bridge.validator.picker
            .pickedNumbers
            .filterNotNull()
            .onEach { state.value = SelectionState.Picking }
            .map { checkCanAddNumber(it) }
            .map { checkAttachedNumber(it) }
            .onEach { applyNewValue(it) }
            .onEach { state.value = SelectionState.Idle }
            .launchIn(scope)

        // A StateFlow replays its value on collection, so the current list is reset into the field
        // and pushed to the domain state as soon as attach runs.
        recipients
            .onEach { recipients ->
                bridge.validator
                    .inputField
                    .textInput
                    .reset()

                updateValue(bridge.domainState, listMapper(recipients))
            }
        .launchIn(scope)
    }

    fun clear() {
        recipients.value = emptyList()
    }

    fun removeRecipient(item: TransferRequestSource) {
        // RecipientItem does not override equals, so entries match by reference and every
        // occurrence of that instance is dropped. If nothing matches, the new list equals the old
        // one, and the StateFlow emits nothing.
        recipients.value = recipients.value.filter { it != item }
    }

    private fun addRecipient(recipient: PhoneRecipient) {
        val itemToAdd = RecipientItem(recipient, true)
        // Newest first: adding B to [A] gives [B, A].
        recipients.value = listOf(itemToAdd) + recipients.value
    }

    private fun addPhoneNumber(number: String) {
        addRecipient(mapProvidedNumberWithPhoneContact(number))
    }

    private suspend fun checkCanAddNumber(number: PhoneNumber): ValidationResult<PhoneNumber> {
        // The duplicate check compares the formatted numbers of the listed phones.
        val numbers = recipients.value.map { it.recipient.phoneNumber }
        return NumberAlreadyExistsValidator(Translations.Messages.blik.validation.duplicateNumber, numbers).validate(number)
    }

    private suspend fun checkAttachedNumber(result: ValidationResult<PhoneNumber>): ValidationResult<PhoneNumber> {
        // An Invalid result skips the own-number check and passes through unchanged.
        return when (result) {
            is ValidationResult.Invalid -> result
            is ValidationResult.Valid ->
                OwnNumberValidator(Translations.Messages.blik.validation.ownNumber, currentAttachedPhone).validate(result.value)
        }
    }

    private fun applyNewValue(result: ValidationResult<PhoneNumber>) {
        when (result) {
            is ValidationResult.Invalid<*> -> {
                // The form itself is passed as the owner of the error.
                bridge.validator.inputField.setError(result.error, this)
            }
            is ValidationResult.Valid<*> -> {
                bridge.validator.inputField.setError(null, this)
                addPhoneNumber((result.value as PhoneNumber).value)
            }
            else -> Unit
        }
    }

    /**
     * The list entry type: getPhone exposes the wrapped phone, and isAllowed reports the isNew
     * flag.
     */
    private class RecipientItem(
        private val recipient: PhoneRecipient,
        private val isNew: Boolean
    ) : TransferRequestSource {
        override fun getPhone() = recipient

        override fun isAllowed() = isNew
    }

    private sealed class SelectionState {
        object Idle : SelectionState()
        object Loading : SelectionState()
        object Picking : SelectionState()
    }
}

// The form's calls in the form written above; each hands on to the declaration under its own names.

/** The list's validated state (the recipients while no number is being checked). */
private val PhoneBlacklistForm2.source get() = validationStateSource

/**
 * Gives the validation state of a source as an untyped flow.
 */
private fun ValidationStateSource.observe(): Flow<*> = validationState

/** A picked entry's phone. */
private val PhoneSelection.PhoneEntry.recipient get() = phone

/** A listed number's recipient, read by its number. */
private val TransferRequestSource.recipient get() = ListedNumber(getPhone())

/**
 * The wrapper through which the duplicate check reads a listed phone's formatted number.
 */
private class ListedNumber(phone: PhoneRecipient) {
    val phoneNumber: String = phone.formattedNumber
}

/** The phone field of the list (the screen's field validator). */
private val pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator.inputField get() = bridge

/**
 * The text input reset on each list change is the bridge's uiModel.
 */
private val pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge.textInput get() = uiModel

/** Shows [error] on the field under [owner] (null clears it). */
private fun pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge.setError(
    error: pl.dorlelor.square.app.widget.RichText?,
    owner: Any,
) = registerWithCaller(error, owner)

/** The numbers the phone field gives: its validated values, a valid phone number each (anything else is null). */
private val pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator.picker
    get() = PickedNumbers(flowProvider)

private class PickedNumbers(source: ValidationStateSource) {
    // Values that are not a PhoneNumber become null here, and attach filters them out.
    @Suppress("UNCHECKED_CAST")
    val pickedNumbers: Flow<PhoneNumber?> = (source.validationState as Flow<Any?>).map { it as? PhoneNumber }
}

/** The number as the list stores it (prefix and number). */
private val PhoneNumber.value get() = whole

/** The list's validation texts: the duplicate and own-number messages (transfer_common recipients_list errors). */
private val Translations.Messages get() = BlacklistMessages

private object BlacklistMessages {
    /**
     * Both properties return the object itself, so
     * Translations.Messages.blik.validation.duplicateNumber resolves to duplicateNumber below.
     */
    val blik get() = this
    val validation get() = this
    val duplicateNumber get() = Translations.BlikTranslations.common().phoneList().alreadyAdded()
    val ownNumber get() = Translations.BlikTranslations.common().phoneList().ownNumber()
}
