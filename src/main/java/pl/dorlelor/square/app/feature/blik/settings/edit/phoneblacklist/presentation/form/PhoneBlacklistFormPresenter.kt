package pl.dorlelor.square.app.feature.blik.settings.edit.phoneblacklist.presentation.form

import kotlinx.coroutines.flow.first

import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.FormValidation
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.util.normalizePhone
import pl.dorlelor.square.app.feature.blik.common.ContactsStateHolder
import pl.dorlelor.square.app.feature.blik.common.phonelist.buildPhoneContact
import pl.dorlelor.square.app.feature.blik.domain.blacklist.BlacklistInput
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneblacklist.presentation.mapper.PhoneBlacklistMapper
import pl.dorlelor.square.app.feature.blik.transferRequest.common.TransferRequestSource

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
     * A refresh re-runs the use case and takes only its blockedPhones; the initial input seeds the
     * list.
     */
    private val permissions = ContactsStateHolder(
        permissionService = permissionService,
        listener = lifecycle.onStack,
        refresh = { skeletonUseCase().blockedPhones },
        phoneList = initialSkeleton.blockedPhones,
    )

    private val controller = PhoneBlacklistController(
        listener = lifecycle.onStack,
        value = requireNotNull(initialSkeleton.reference),
        resolve = { resolveContact(it) },
        form = form,
        format = mapper::mapPhoneNumbers,
        sourceItems = initialSkeleton.contacts,
    )

    // Fills in missing contact details from a matching known recipient
    private fun resolveContact(phone: String): PhoneRecipient {
        val resolved = phone.normalizePhone()

        return resolved.buildPhoneContact(permissions.contacts).let { contact ->
            val existing = skeleton.allRecipients.firstOrNull {
                // The first recipient with the same number wins; with no match, the contact is
                // returned unchanged.
                it.phoneNumber == contact.phoneNumber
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
