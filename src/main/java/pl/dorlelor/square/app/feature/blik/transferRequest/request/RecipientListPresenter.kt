/*
 * Keeps the editable list of phone recipients for a transfer request and checks each number the
 * user adds before it joins the list. Numbers arrive two ways: from the phone field's stream of
 * validated values once a scope is attached, and from validate() when the form is submitted. Both
 * paths go through addNumber, which runs the duplicate, own-number, limit and status checks in
 * that order and reports the outcome on the field. A Loading/Idle state flow brackets every list
 * change; validate() waits for Idle, and the recipient stream is restarted on each Idle. Private
 * top-level helpers at the end adapt validator, field and result calls to the names the presenter
 * uses.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.request

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.errorResolver.ErrorResolver
import pl.dorlelor.square.app.feature.blik.common.phonelist.NumberAlreadyExistsValidator
import pl.dorlelor.square.app.feature.blik.common.phonelist.OwnNumberValidator
import pl.dorlelor.square.app.feature.blik.transferRequest.common.PhoneNumberStatusChecker
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestSource
import pl.dorlelor.square.app.feature.recipients.repository.RecipientStatusRepository
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/**
 * validate() is the FormSubmitter entry point the form calls on submit. maxRecipients defaults to
 * Int.MAX_VALUE, so without a value the list has no practical limit. phoneRecipientMapper turns a
 * number's whole string into the recipient each list item wraps.
 */
class RecipientListPresenter(
    scopeProvider: ChangeNotifier,
    ownNumber: String?,
    phoneNumberStatusRepository: RecipientStatusRepository,
    initialNumbers: List<PhoneNumber> = listOf(),
    private val newPhoneAddedSource: FormFieldValidator,
    private val maxRecipients: Int = Int.MAX_VALUE,
    private val phoneRecipientMapper: (String) -> PhoneRecipient
) : FormSubmitter {
    /**
     * Idle marks the list as settled and Loading is set around each change; Error is only the
     * flow's starting value.
     */
    sealed class ScreenState {
        object Idle : ScreenState()
        object Error : ScreenState()
        object Loading : ScreenState()
    }

    /**
     * Starts as Error, but init moves it through Loading to Idle, so by the time construction ends
     * it is Idle.
     */
    private val state: MutableStateFlow<ScreenState> = MutableStateFlow(ScreenState.Error)
    /**
     * Newest recipient first. Items compare by identity because RecipientItem has no equals, which
     * removeRecipient and distinctUntilChanged rely on.
     */
    private val recipients = MutableStateFlow<List<TransferRequestSource>>(listOf())
    /**
     * Holds the limit dialog once the list is full; nothing in this class sets it back to null.
     */
    private val summary = MutableStateFlow<DialogPresentation?>(null)
    val summaryField = ValidationStateSource(::observeSummary)
    val stateField = ValidationStateSource(::observeState)

    init {
        // The field's stream is collected in whatever scope the notifier hands over, and launchIn
        // ties that collection to the scope's lifetime.
        scopeProvider.addOnChangeListener(::attach)
        state.value = ScreenState.Loading
        // Only recipients and phoneRecipientMapper are used here, and both are ready; the
        // validators and lookup declared below are not initialized yet, so nothing in init may
        // reach addNumber.
        updateRecipients(*initialNumbers.mapRecipients().toTypedArray())
        state.value = ScreenState.Idle
    }

    private val recipientLookup = PhoneNumberStatusChecker(
        phoneNumberStatusRepository,
        Translations.BlikTranslations.common().phoneList().messages().statusError(),
        Translations.BlikTranslations.transferRequest.statusMessage(),
        Translations.BlikTranslations.transferRequest.statusTitle()
    )
    private val phoneListFactory: (List<PhoneNumber>) -> NumberAlreadyExistsValidator = { list ->
        NumberAlreadyExistsValidator(
            message = Translations.BlikTranslations.common().phoneList().messages().alreadyAdded(),
            list = list
        )
    }
    private val phoneList: OwnNumberValidator =
        OwnNumberValidator(
            message = Translations.BlikTranslations.common().phoneList().messages().ownNumber(),
            number = ownNumber,
        )

    /**
     * Each validated number the field emits is added as if submitted, with errors shown on the
     * field by addNumber. NumberFlow skips values that are not a PhoneNumber, so a field with no
     * valid value yet emits nothing.
     */
    private fun attach(scope: CoroutineScope) {
        newPhoneAddedSource
            .getFlowProvider()
            .getNumberFlow()
            .asStateFlow()
            .onEach { addNumber(it) }
            .launchIn(scope)
    }

    /**
     * Replaces the whole list without running any checks, so duplicates, the own number and the
     * limit are not enforced here.
     */
    fun setNumbers(input: List<PhoneRecipient>) {
        state.value = ScreenState.Loading
        updateRecipients(*input.mapPhoneRecipients().toTypedArray())
        state.value = ScreenState.Idle
    }

    fun removeRecipient(item: TransferRequestSource) {
        state.value = ScreenState.Loading
        // Removes by identity: only the very item passed in goes, not another item with the same
        // number.
        recipients.value = recipients.value.filter { it != item }
        state.value = ScreenState.Idle
    }

    /**
     * Each Idle restarts collection of recipients, so an observer gets the current list after
     * every settled change. A list holding the same item objects as the last one emitted is
     * dropped.
     */
    private fun observeState() = state.filterIsInstance<ScreenState.Idle>()
        .transformLatest { emitAll(recipients) }
        .distinctUntilChanged()

    private fun observeSummary() = summary.asStateFlow()

    fun clearRecipients() {
        state.value = ScreenState.Loading
        recipients.value = listOf()
        state.value = ScreenState.Idle
    }

    override suspend fun validate(): ValidationResult<Unit> {
        // Waits until no list update is in progress.
        state.filterIsInstance<ScreenState.Idle>().first()
        // A blank field means nothing is pending, so submit passes with the list as it is.
        if (newPhoneAddedSource.getBridge().getText().isBlank()) {
            return ValidationResult.Valid(Unit)
        }
        // The field's own error is returned unchanged, and no lookup or list change happens.
        val phoneNumber = when (val result = newPhoneAddedSource.validate()) {
            is ValidationResult.Invalid -> return ValidationResult.Invalid(result.error)
            is ValidationResult.Valid -> result.value
        }
        // A valid but empty field value passes without adding anything.
        if (phoneNumber == null) {
            return ValidationResult.Valid(Unit)
        }
        return addNumber(phoneNumber).consume {  }
    }

    /**
     * Example: with maxRecipients 3 and three listed numbers, a new number that is neither listed
     * nor the user's own sets the summary dialog. It also returns Invalid with no message, adds
     * nothing and skips the status lookup.
     */
    private suspend fun addNumber(
        phoneNumber: PhoneNumber
    ): ValidationResult<Unit> {
        state.value = ScreenState.Loading
        // runCatching turns a throwing status lookup into Invalid through ErrorResolver, so the
        // state still goes back to Idle below and select() is not left waiting; a cancellation
        // goes back to Idle and is rethrown.
        val result = runCatching {
            // Duplicate and own-number errors win over the limit, and the status lookup runs only
            // for a number that passed all three checks.
            checkNumber(phoneNumber)
                .compute {
                    // With maxRecipients 5, a fifth number is still accepted (size 4) and the
                    // sixth opens the dialog (size 5).
                    if (recipients.value.size == maxRecipients) {
                        summary.value = buildSummary()
                        // The null error reaches setError as null, so the field shows no message
                        // and the dialog is the only notice.
                        ValidationResult.Invalid<PhoneNumber>(null)
                    } else {
                        ValidationResult.Valid(it)
                    }
                }
                .compute { phoneNumber -> recipientLookup.checkPhoneNumberStatus(phoneNumber) }
        }.getOrElse {
            if (it is CancellationException) {
                state.value = ScreenState.Idle
                throw it
            }
            ValidationResult.Invalid(ErrorResolver.resolve(it))
        }
        when (result) {
            is ValidationResult.Invalid -> newPhoneAddedSource
                .getBridge()
                .setError(message = result.error, source = this)
            is ValidationResult.Valid -> {
                newPhoneAddedSource
                    .getBridge()
                    .setError(message = null, source = this)
                // The recipient is built from the number in the lookup's result, not from the
                // value typed.
                val phoneRecipient = result.data.phoneNumber.whole.toRecipient()
                // Checked again because the lookup suspends: the field stream and validate() can
                // both add the same number, and the earlier duplicate check may have run before
                // the other insert. Numbers are compared by their whole string.
                if (recipients.value.none { it.getPhone().number.whole == phoneRecipient.getPhone().number.whole }) {
                    recipients.value = listOf(phoneRecipient) + recipients.value
                }
            }
        }
        // Restoring Idle on both outcomes releases validate()'s wait and restarts observeState's
        // collection.
        state.value = ScreenState.Idle
        return result.map { Unit }
    }

    /**
     * The number is first checked against the current list; only a number not yet listed is then
     * checked against the user's own number.
     */
    private suspend fun checkNumber(
        phoneNumber: PhoneNumber
    ): ValidationResult<PhoneNumber> {
        // A new duplicate validator is built on each call, so it sees the list as it is at that
        // moment.
        return phoneListFactory(recipients.value.map { it.getPhone().number })
            .validate(phoneNumber)
            .compute { phoneList.validate(it) }
    }

    /**
     * Replaces the list rather than appending to it.
     */
    private fun updateRecipients(vararg recipients: RecipientItem) {
        this.recipients.value = recipients.toList()
    }

    /**
     * maxRecipients goes into the dialog message as its decimal string.
     */
    private fun buildSummary() = DialogPresentation(
        title = Translations.BlikTranslations.transferRequest.limitDialog().title(),
        text = Translations.BlikTranslations.transferRequest.limitDialog().message(maxRecipients.toString()),
        positiveButton = Translations.BlikTranslations.common().phoneList().messages().buttons().ok()
    )

    /**
     * Initial numbers go through phoneRecipientMapper by their whole string, while setNumbers'
     * recipients are wrapped as given.
     */
    private fun List<PhoneNumber>.mapRecipients(): List<RecipientItem> = map { it.whole.toRecipient() }

    private fun List<PhoneRecipient>.mapPhoneRecipients(): List<RecipientItem> = map { RecipientItem(it, false) }

    private fun String.toRecipient() = RecipientItem(phoneRecipientMapper(this), false)

    /**
     * Every item is created unselected, so isAllowed is false for each listed recipient.
     */
    private class RecipientItem(
        private val recipient: PhoneRecipient,
        private val selected: Boolean
    ) : TransferRequestSource {

        override fun isAllowed() = selected

        override fun getPhone(): PhoneRecipient = recipient
    }

    /** The phone field's validated value, which its phone validator gives as a PhoneNumber. */
    private suspend fun addNumber(phoneNumber: Any): ValidationResult<Unit> = addNumber(phoneNumber as PhoneNumber)
}

// The presenter's calls in the form written above; each hands on to the declaration under its own names.

private fun NumberAlreadyExistsValidator(message: RichText, list: List<PhoneNumber>) =
    NumberAlreadyExistsValidator(numberAlreadyExistsErrorText = message, existingNumbers = list.map { it.whole })

private fun OwnNumberValidator(message: RichText, number: String?) =
    OwnNumberValidator(ownNumberErrorText = message, ownNumber = number)

/** A listed recipient's number. */
private val PhoneRecipient.number get() = toPhoneNumber()

/** The field's validated values (FormFieldValidator.flowProvider). */
private fun FormFieldValidator.getFlowProvider() = flowProvider

private fun ValidationStateSource.getNumberFlow() = NumberFlow(this)

/** The phone field's validated numbers; a value that is no phone number (none validated yet) is skipped. */
private class NumberFlow(private val source: ValidationStateSource) {
    // Streams the field's validation state and drops anything that is not a PhoneNumber.
    fun asStateFlow(): Flow<PhoneNumber> = source.validationState.filterIsInstance<PhoneNumber>()
}

private fun FormFieldValidator.getBridge() = bridge

private fun FormBridge.getText() = currentText

/** Shows [message] on the field under [source] (null clears it). */
private fun FormBridge.setError(message: RichText?, source: Any) = registerWithCaller(message, source)

/** The next check on a valid value; an invalid result is passed on with its message. */
private inline fun <T, R> ValidationResult<T>.compute(next: (T) -> ValidationResult<R>): ValidationResult<R> =
    when (this) {
        is ValidationResult.Valid -> next(value)
        is ValidationResult.Invalid -> ValidationResult.Invalid(error)
    }

/** A failed lookup's message (the form's error for the exception). */
private fun ErrorResolver.resolve(throwable: Throwable) = resolveErrorMessage(throwable)

/** The valid value mapped by [transform]; an invalid result is passed on with its message. */
private inline fun <T, R> ValidationResult<T>.map(transform: (T) -> R): ValidationResult<R> = compute { ValidationResult.Valid(transform(it)) }
