package pl.dorlelor.square.app.feature.blik.settings.edit.phoneblacklist.presentation.form

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.ValidationStateSource
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.util.normalizePhone
import pl.dorlelor.square.app.feature.blik.common.ContactsStateHolder
import pl.dorlelor.square.app.feature.blik.common.phonelist.buildPhoneContact
import pl.dorlelor.square.app.feature.blik.domain.blacklist.BlacklistInput
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneblacklist.presentation.mapper.PhoneBlacklistMapper
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestSource
import pl.dorlelor.square.app.feature.contacts.PhoneContactList
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PhoneSelection

class PhoneBlacklistFormPresenter(
    initialSkeleton: BlacklistInput,
    lifecycle: Lifecycle,
    permissionService: AppPermissionObserver,
    skeletonUseCase: NoArgUseCase<BlacklistInput>,
) {
    /**
     * Kept from the constructor and never reassigned, so contact lookups use the initial
     * recipients even after a refresh.
     */
    private val skeleton = initialSkeleton

    private val form = PhoneBlacklistForm(lifecycle)
    private val mapper = PhoneBlacklistMapper(form)

    val settings = mapper.createScreenModel()

    /**
     * A refresh re-runs the use case and takes only its contacts; the initial input seeds the
     * list.
     */
    private val permissions = ContactsStateHolder(
        permissionService = permissionService,
        listener = lifecycle.onStack,
        refresh = { skeletonUseCase().contacts },
        phoneList = initialSkeleton.contacts,
    )

    private val controller = PhoneBlacklistController(
        listener = lifecycle.onStack,
        value = requireNotNull(initialSkeleton.reference),
        resolve = { resolveContact(it) },
        form = form,
        format = mapper::mapPhoneNumbers,
        sourceItems = initialSkeleton.blockedPhones,
    )

    // Fills in missing contact details from a matching known recipient
    private fun resolveContact(phone: String): PhoneRecipient {
        val resolved = phone.normalizePhone()

        return resolved.buildPhoneContact(permissions.contacts).let { contact ->
            val existing = skeleton.allRecipients.firstOrNull {
                // The first recipient with the same number wins (compared normalized: the contact
                // holds its number as plain text); with no match, the contact is returned unchanged.
                it.phoneNumber?.sanitized == contact.country
            }

            // Values already on the contact take precedence; the recipient only fills nulls.
            contact.copy(
                name = contact.name ?: existing?.name,
                accountNumber = contact.accountNumber ?: existing?.recipientAddressLine,
            )
        }
    }

    suspend fun submit() =
        FormValidation.runValidation(settings) {
            it.validate(form.validator)
            // Throws on an invalid field, so the controller's validation never runs for bad input.
            it.throwIfInvalid()

            controller.validate().data
        }

    /**
     * Suspends until the picker flow emits once; a null emission yields an empty list.
     */
    suspend fun loadNumbers() =
        controller.pickerAction
            .flow
            .first()
            ?.map { it.phone }
            ?: emptyList()

    fun addPhones(value: List<PhoneRecipient>): Unit =
        controller.setRecipients(value)

    fun reload(): Unit = controller.clear()

    fun removeNumber(number: TransferRequestSource): Unit =
        controller.removeRecipient(number)
}

// The presenter's calls in the form written above; each hands on to the declaration under its own names.

/**
 * The contacts holder under the names this presenter passes: the notifier, the reload of the
 * skeleton's contacts and the contacts it starts with. A skeleton without a contact list has no
 * contacts (as BlacklistInput.toRecipients reads it).
 */
private fun ContactsStateHolder(
    permissionService: AppPermissionObserver,
    listener: ChangeNotifier,
    refresh: suspend () -> PhoneContactList?,
    phoneList: PhoneContactList?,
) = ContactsStateHolder(
    permissionService = permissionService,
    scopeProvider = listener,
    getContacts = { refresh() ?: PhoneContactList(emptyList(), truncated = false) },
    initialContacts = phoneList,
)

/**
 * The blocked numbers' list (PhoneBlacklistForm2) under the name and argument names this presenter
 * builds it by: the user's own number, the contact lookup, the form's phone input, the rows mapper
 * and the numbers blocked so far. The mapper's rows go to the form's list state, which takes any
 * row (the form declares PhoneRecipient rows).
 */
@Suppress("UNCHECKED_CAST")
private fun PhoneBlacklistController(
    listener: ChangeNotifier,
    value: String,
    resolve: (String) -> PhoneRecipient,
    form: PhoneBlacklistForm,
    format: (List<TransferRequestSource>) -> List<*>,
    sourceItems: List<String>,
) = PhoneBlacklistForm2(
    scopeProvider = listener,
    currentAttachedPhone = value,
    mapProvidedNumberWithPhoneContact = resolve,
    bridge = form,
    listMapper = { format(it) as List<PhoneRecipient> },
    initialNumbers = sourceItems,
)

/** The number with its contact's name, looked up in [contacts]. */
private fun String.buildPhoneContact(contacts: PhoneContactList?) = buildPhoneContact(this, contacts)

/** The list's current entries, which the recipients picker opens on. */
private val PhoneBlacklistForm2.pickerAction get() = ListEntries(validationStateSource)

private class ListEntries(source: ValidationStateSource) {
    @Suppress("UNCHECKED_CAST")
    val flow = source.validationState as Flow<List<TransferRequestSource>?>
}

/** The picked phones, all plain entries as the blacklist picker gives them (PhoneSelection.PhoneBlacklist). */
private fun PhoneBlacklistForm2.setRecipients(value: List<PhoneRecipient>) = setRecipients(value.map(PhoneSelection.PhoneEntry::Normal))

/** The contact with [name] and [accountNumber] filled in (the account number is no constructor value of the contact). */
private fun PhoneRecipient.copy(name: String?, accountNumber: pl.dorlelor.square.app.feature.account.domain.AccountNumber?) =
    copy(name = name).also { it.accountNumber = accountNumber }

/** A known recipient's account number, which fills a contact's missing one. */
private val pl.dorlelor.square.app.feature.recipients.Recipient.recipientAddressLine get() = accountNumber
