/*
 * Keeps the list of phone recipients for a transfer request and checks each new number before
 * adding it. The list starts with the user's own number (if any) followed by the initial numbers.
 * When a scope arrives through scopeProvider, a collector runs checkNumber for every valid number
 * the input field produces. checkNumber rejects duplicates and numbers over the limit, looks up
 * the number's status, shows any error on the field and puts an accepted recipient at the head of
 * the list. The shared state flow makes submit wait for a running check and controls when
 * phonesSource emits.
 */
package pl.dorlelor.square.app.feature.blik.transferRequest.receipt.presentation.chain

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.PhoneNumber
import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.uitl.form.FormSubmitter
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.FormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FormFieldValidator
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.mutableStateFlowOf
import pl.dorlelor.square.app.common.util.validation.base.ValidationResult
import pl.dorlelor.square.app.errorResolver.ErrorResolver
import pl.dorlelor.square.app.feature.blik.common.phonelist.NumberAlreadyExistsValidator
import pl.dorlelor.square.app.feature.blik.transferRequest.common.PhoneNumberStatusChecker
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestSource
import pl.dorlelor.square.app.feature.recipients.domain.phonenumberstatus.PhoneNumberStatusResponse
import pl.dorlelor.square.app.feature.recipients.repository.RecipientStatusRepository
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/**
 * A form step holding the recipient list; maxPhones defaults to Int.MAX_VALUE, and the own-number
 * entry never counts towards it.
 */
class ReceiptChainItem(
    private val scopeProvider: ChangeNotifier,
    private val newPhoneAddedSource: FormFieldValidator,
    private val maxPhones: Int = Int.MAX_VALUE,
    private val phoneRecipientMapper: (String) -> PhoneRecipient,
    private val ownNumber: String?,
    private val userProfile: UserProfile,
    phoneNumberStatusRepository: RecipientStatusRepository,
    initialNumbers: List<PhoneNumber> = emptyList(),
) : FormSubmitter {
    /**
     * isAllowed reports showIsNewIndicator, so items built by ownRecipient answer true and the
     * Normal items built in this class answer false.
     */
    sealed class RecipientItem : TransferRequestSource {
        abstract val recipient: PhoneRecipient
        abstract val showIsNewIndicator: Boolean

        override fun getPhone() = recipient

        override fun isAllowed() = showIsNewIndicator

        data class Normal(
            override val recipient: PhoneRecipient,
            override val showIsNewIndicator: Boolean,
        ) : RecipientItem()

        data class Own(
            override val recipient: PhoneRecipient,
            override val showIsNewIndicator: Boolean,
        ) : RecipientItem()
    }

    /**
     * Loading lasts only from construction until the first init block sets Idle; Submitting covers
     * each checkNumber run.
     */
    private sealed class State {
        object Idle : State()
        object Loading : State()
        object Submitting : State()
    }

    private val state = mutableStateFlowOf<State>(State.Loading)
    private val phones = mutableStateFlowOf<List<RecipientItem>>(emptyList())
    private val dialog = mutableStateFlowOf<DialogPresentation?>(null)
    /**
     * amountSource reads this list behind the same Idle gate as phonesSource.
     */
    private val amountState = mutableStateFlowOf<List<RecipientItem>>(emptyList())

    /**
     * A null dialog is filtered out, so observers see only the limit dialogs set by checkNumber.
     */
    val dialogSource: ValidationStateSource = ValidationStateSource {
        dialog.filterNotNull()
    }

    // Emits the recipient list only while no number is being checked
    val phonesSource: ValidationStateSource = ValidationStateSource {
        // Nothing is emitted until state first reaches Idle; each later return to Idle restarts
        // the collection of phones, and distinctUntilChanged drops the repeat of an unchanged
        // list.
        state.filterIsInstance<State.Idle>().flatMapLatest { phones }.distinctUntilChanged()
    }

    private val amountSource: ValidationStateSource = ValidationStateSource {
        state.filterIsInstance<State.Idle>().flatMapLatest { amountState }.distinctUntilChanged()
    }

    init {
        // Every scope handed to the listener starts its own collector of typed numbers through
        // attach.
        scopeProvider.addOnChangeListener(::attach)
        // The list is filled before state becomes Idle, so the first list phonesSource emits
        // already holds the own and initial numbers.
        phones.value = buildRecipients(initialNumbers)
        state.value = State.Idle
    }

    private val statusChecker: PhoneNumberStatusChecker

    init {
        val translations = Translations.BlikTranslations
        val statusError = translations.recipients.phoneNumber.form.statusError
        val recipientNotFound = translations.blik.recipientNotFound
        val recipientUnavailable = translations.blik.recipientUnavailable
        // The checker gets the repository and the three messages it reports for a failed lookup,
        // an unavailable recipient and one that is not found.
        statusChecker = PhoneNumberStatusChecker(
            phoneNumberStatusRepository,
            statusError,
            recipientUnavailable,
            recipientNotFound,
        )
    }

    /**
     * A fresh validator is built for each check, because the numbers it compares against change as
     * the list changes.
     */
    private val numberValidator: (List<String>) -> NumberAlreadyExistsValidator = { existingNumbers ->
        NumberAlreadyExistsValidator(
            errorMessage = Translations.BlikTranslations.recipients.phoneNumber.form.numberAlreadyAdded,
            existingNumbers = existingNumbers,
        )
    }

    /**
     * onEach suspends on checkNumber, so the next number is handled only after the previous check
     * returns.
     */
    private fun attach(scope: CoroutineScope) {
        newPhoneAddedSource.getFlowProvider().phoneNumberFlow()
            .filterNotNull()
            .onEach { checkNumber(it) }
            .launchIn(scope)
    }

    /**
     * Replaces the list as given, without duplicate or limit checks.
     */
    fun setRecipients(input: List<RecipientItem>) {
        phones.value = input
    }

    /** The phones the list holds as the user's own number (its Own entries). */
    val ownRecipients: List<PhoneRecipient>
        get() = phones.value.filterIsInstance<RecipientItem.Own>().map { it.recipient }

    /**
     * Drops every Normal entry and keeps the Own ones, e.g. [Own, A, B] becomes [Own].
     */
    fun removeAddedRecipients() {
        phones.value = phones.value.filter {
            it is RecipientItem.Own
        }
    }

    /**
     * Data-class equality is used, so every entry equal to item is removed.
     */
    fun removeRecipient(item: TransferRequestSource) {
        phones.value = phones.value.filter { it != item }
    }

    /**
     * The limit is passed to the message as text, e.g. maxPhones = 5 gives "5".
     */
    private fun summary(): DialogPresentation {
        val translations = Translations.BlikTranslations
        return DialogPresentation(
            title = translations.blik.recipientLimit.title,
            message = translations.blik.recipientLimit.message(maxPhones.toString()),
            buttonText = translations.recipients.phoneNumber.form.limitDialog.button,
        )
    }

    /**
     * Moving to Submitting pauses phonesSource and amountSource, so observers never see the list
     * mid-check. Cancellation resets to Idle and is rethrown; any other Throwable from validation
     * or the status lookup becomes an Invalid result, so execution reaches the reset to Idle below.
     */
    private suspend fun checkNumber(number: PhoneNumber): ValidationResult<Unit> {
        // Set first so that submit, waiting for Idle, cannot run while this check is in progress.
        state.value = State.Submitting
        val statusResult = try {
            val validated = when (val result = validateNumber(number)) {
                is ValidationResult.Valid -> {
                    // The own number does not count towards the limit
                    if (phones.value.filterNot { it is RecipientItem.Own }.size == maxPhones) {
                        // The limit is reported through the dialog only; Invalid(null) carries no
                        // text, so the field error is cleared further down.
                        dialog.value = summary()
                        ValidationResult.Invalid(null)
                    } else {
                        ValidationResult.Valid(result.value)
                    }
                }

                is ValidationResult.Invalid -> {
                    // Re-wrapped only to change the result's value type; the error passes through
                    // unchanged.
                    ValidationResult.Invalid(result.error)
                }
            }

            when (validated) {
                is ValidationResult.Valid -> {
                    // Only a number that passed the duplicate and limit checks reaches the status
                    // lookup.
                    statusChecker.checkPhoneNumberStatus(validated.value)
                }

                is ValidationResult.Invalid -> {
                    ValidationResult.Invalid(validated.error)
                }
            }
        } catch (e: CancellationException) {
            // Reset before rethrowing, since the rethrow skips the reset to Idle at the end.
            state.value = State.Idle
            throw e
        } catch (e: Throwable) {
            // The error is turned into a message that the field can show.
            ValidationResult.Invalid(ErrorResolver.resolveErrorMessage(e))
        }

        when (statusResult) {
            is ValidationResult.Invalid -> {
                // The error is registered with this item as its source, so it can be cleared by
                // the same source.
                newPhoneAddedSource.input().setError(statusResult.error, this)
            }

            is ValidationResult.Valid -> {
                newPhoneAddedSource.input().setError(null, this)
                // A status marked as the own phone becomes an Own entry, anything else a Normal
                // one.
                val item = statusToRecipient(statusResult.value)
                // The contains test compares whole items, so an equal entry is not added twice.
                if (item != null && !phones.value.contains(item)) {
                    // The new item goes first, e.g. [Own, A] plus B gives [B, Own, A].
                    phones.value = buildList {
                        add(item)
                        addAll(phones.value)
                    }
                }
            }
        }

        state.value = State.Idle

        // The status value is dropped; only success or the error is returned.
        return when (statusResult) {
            is ValidationResult.Valid -> ValidationResult.Valid(Unit)
            is ValidationResult.Invalid -> ValidationResult.Invalid(statusResult.error)
        }
    }

    private fun statusToRecipient(status: PhoneNumberStatusResponse.Status): RecipientItem? {
        return if (status.isOwnPhone) {
            ownRecipient(status.phoneNumber.whole)
        } else {
            RecipientItem.Normal(
                recipient = phoneRecipientMapper(status.phoneNumber.whole),
                showIsNewIndicator = false,
            )
        }
    }

    /**
     * The own number comes first, then the given numbers in order, e.g. ownNumber X and [A, B]
     * give [Own(X), A, B]; with no own number the result is [A, B].
     */
    private fun buildRecipients(list: List<PhoneNumber>): List<RecipientItem> {
        val allowedNumbers = list.map { number ->
            RecipientItem.Normal(
                recipient = phoneRecipientMapper(number.whole),
                showIsNewIndicator = false,
            )
        }
        val ownNumberItem = ownRecipient(
            number = ownNumber
        )
        return buildList {
            if (ownNumberItem != null) {
                add(ownNumberItem)
            }
            addAll(allowedNumbers)
        }
    }

    private fun ownRecipient(
        number: String?,
    ): RecipientItem.Own? {
        // A null number gives no entry; otherwise the name and the description both come from the
        // profile's phone number, while the contact number is the one given.
        return number?.let { nr ->
            RecipientItem.Own(
                recipient = PhoneRecipient(
                    firstName = userProfile.phoneNumber,
                    contactNumber = nr,
                    description = Translations.BlikTranslations.blik.ownNumber
                        .description(userProfile.phoneNumber).asString(),
                ),
                showIsNewIndicator = true,
            )
        }
    }

    override suspend fun submit(): ValidationResult<Unit> {
        // Wait until no number check is running
        state.filterIsInstance<State.Idle>().first()

        // An empty field is treated as a success
        if (newPhoneAddedSource.input().text().isBlank()) {
            return ValidationResult.Valid(Unit)
        }

        // Reached only with text in the field, so a null value here means the text held no number.
        return when (val result = newPhoneAddedSource.validateCurrentText()) {
            is ValidationResult.Valid -> {
                when (val number = result.value) {
                    // no number typed in, we ignore the result
                    null -> {
                        ValidationResult.Valid(Unit)
                    }

                    else -> {
                        // mapError with an empty block maps the error to null, since Unit is not
                        // RichText; checkNumber has already shown the error on the field.
                        checkNumber(
                            number = number as PhoneNumber
                        ).mapError { }
                    }
                }
            }

            // The validation failed while there is some user input present, so we can propagate
            is ValidationResult.Invalid -> ValidationResult.Invalid(result.error)
        }
    }

    /** The item is checked by submitting it: a number left in the field goes through the same check. */
    override suspend fun validate() = submit()

    /**
     * The existing numbers include the Own entries, so typing the user's own number again is
     * rejected as already added.
     */
    private suspend fun validateNumber(newPhoneNumber: PhoneNumber): ValidationResult<PhoneNumber> {
        return numberValidator(
            phones.value.map { it.recipient.whole }
        ).validate(newPhoneNumber)
    }
}

// The field, validator and recipient under the names this item reads; each hands them on under the declaration's own names.

private fun NumberAlreadyExistsValidator(errorMessage: RichText, existingNumbers: List<String>?) =
    NumberAlreadyExistsValidator(numberAlreadyExistsErrorText = errorMessage, existingNumbers = existingNumbers)

/** The field's validated values (FormFieldValidator.flowProvider). */
private fun FormFieldValidator.getFlowProvider() = flowProvider

/** The validated phone numbers; anything else (no valid number yet) is null. */
@Suppress("UNCHECKED_CAST")
private fun ValidationStateSource.phoneNumberFlow(): Flow<PhoneNumber?> =
    (validationState as Flow<Any?>).map { it as? PhoneNumber }

/**
 * The field's bridge, where checkNumber sets errors and submit reads the typed text.
 */
private fun FormFieldValidator.input() = bridge

/** Shows [error] on the field under [source] (null clears it). */
private fun FormBridge.setError(error: RichText?, source: Any) = registerWithCaller(error, source)

/**
 * The text currently in the field, tested for blankness in submit.
 */
private fun FormBridge.text() = currentText

/** The result with its error mapped; a Valid result stays as it is. */
private fun <T> ValidationResult<T>.mapError(transform: (RichText?) -> Any?): ValidationResult<T> = when (this) {
    is ValidationResult.Valid -> this
    is ValidationResult.Invalid -> ValidationResult.Invalid(transform(error) as? RichText)
}

/** The recipient's name, its number as typed and the description shown under it. */
private fun PhoneRecipient(firstName: PhoneNumber?, contactNumber: String, description: String) =
    PhoneRecipient(name = firstName?.whole, displayName = description, phoneNumberPlain = contactNumber)

/** The recipient's whole number, the plain one first (as PhoneRecipient normalises it). */
private val PhoneRecipient.whole get() = (phoneNumberPlain ?: phoneNumber?.whole).orEmpty()

/** The limit dialog: its one button closes it. */
private fun DialogPresentation(title: RichText, message: RichText, buttonText: RichText) =
    DialogPresentation(title = title, text = message, positiveButtonText = buttonText)
