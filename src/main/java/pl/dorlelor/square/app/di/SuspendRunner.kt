/*
 * Resolves the recipient list for a phone multi-picker inside a coroutine. SuspendRunner keeps a
 * ModeParams and the app component, and runSuspend hands both to the top-level resolveMode.
 * resolveMode picks the source by the selection type and takes the user from appComponent's
 * session scope in both branches.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.common.mapper.toPhoneNumber
import pl.dorlelor.square.app.feature.blik.domain.blacklist.toRecipients
import pl.dorlelor.square.app.feature.blik.usecase.BlikRecipientsUseCase
import pl.dorlelor.square.app.feature.blik.usecase.PhoneNumberStatusUseCase
import pl.dorlelor.square.app.feature.blik.usecase.phone.FetchPhoneContactsUseCase
import pl.dorlelor.square.app.feature.recipients.RecipientsState
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PhoneSelection
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.mapper.ModeParams

class SuspendRunner(private val mode: ModeParams, private val appComponent: AppComponent) {

    /**
     * Calling runSuspend again re-runs resolveMode; for modes other than the blacklist it builds
     * and executes a new use case each time, and nothing is cached.
     */
    suspend fun runSuspend() = resolveMode(mode, appComponent)
}

/**
 * The recipients a phone multi-picker offers: the blacklist editor already holds them (its
 * skeleton), the BLIK transfer request and receipt pickers load the session's recipients and
 * contacts.
 */
suspend fun resolveMode(mode: ModeParams, appComponent: AppComponent): RecipientsState = with(appComponent) {
    when (val selection = mode.mode) {
        is PhoneSelection.PhoneBlacklist -> selection.blackListSkeleton.toRecipients(sessionScope.session.user)
        else -> BlikRecipientsUseCase(
            FetchPhoneContactsUseCase(repositories.contactsRepository) { it.toPhoneNumber() },
            repositories.recipientsLocalRepository,
            PhoneNumberStatusUseCase(repositories.recipientsRepository),
            repositories.blikCodeRepository,
            sessionScope.session.user,
        ) { it.toPhoneNumber() }.execute()
    }
}
