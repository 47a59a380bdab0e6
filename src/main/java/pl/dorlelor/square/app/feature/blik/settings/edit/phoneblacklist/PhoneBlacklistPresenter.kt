/*
 * Runs the screen for editing a list of blocked phone numbers. The domain task loads a skeleton,
 * builds the form presenter from it and exposes the form's settings. Each incoming action is
 * turned into a screen state: adding opens a recipients multi-picker that feeds its picks back
 * into the form, while removing and clearing edit the form and dismiss. Submitting runs the
 * blacklist use case, whose operation deletes cheques for the submitted numbers, and maps its
 * result through an authorization mapper. The form and skeleton are set only by the domain task,
 * so that task must run before any action or submit.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.phoneblacklist

import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.phone.toPhoneNumbers
import pl.dorlelor.square.app.common.domain.phone.PhoneRecipient
import pl.dorlelor.square.app.common.permission.AppPermissionObserver
import pl.dorlelor.square.app.common.presentation.ActionPresentation
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.refresher.RefreshListener
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.blik.domain.blacklist.BlacklistInput
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneblacklist.presentation.form.PhoneBlacklistFormPresenter
import pl.dorlelor.square.app.feature.blik.settings.phoneblacklist.PhoneBlacklistScreen2
import pl.dorlelor.square.app.feature.blik.settings.phoneblacklist.PhoneBlacklistState
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PhoneSelection
import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.mapper.ModeParams
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class PhoneBlacklistPresenter(
    private val skeletonUseCase: NoArgUseCase<BlacklistInput>,
    private val blikSetPhoneBlacklistUseCase: PostprocessedUseCase,
    private val presentationRefresher: RefreshListener,
    private val authorizationResultFactory: () -> ProcessResultMapper,
    private val presentationFactory: AppComponent,
    private val permissionService: AppPermissionObserver,
    private val blikRepository: BlikApiService,
) : BasePresentation(), PhoneBlacklistScreen2, ActionPresentation {

    /**
     * Assigned only inside the getDomain task; reading it before that task runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var form: PhoneBlacklistFormPresenter
    /**
     * Loaded once per getDomain run and shared by the form and the picker's selection data.
     */
    private lateinit var skeleton: BlacklistInput

    override fun getHeader() = header
    private val header: RichText = Translations.instance.blik.phoneBlacklist().header()

    override fun getDomainResult(): StateHolder<*>
        = presentationRefresher.domainResult

    /**
     * Creates a fresh form on each run, so earlier edits in the form are dropped when the domain
     * is reloaded.
     */
    override fun getDomain(): GuardedTask
        = GuardedTask {
            // Queries the contacts permission state before the form is built, which hands the same
            // observer to the form.
            permissionService.fetchRequestState(AppPermission.PHONE_CONTACTS)
            skeleton = skeletonUseCase.execute()
            form = PhoneBlacklistFormPresenter(
                skeleton,
                lifecycle,
                permissionService,
                skeletonUseCase,
            )
            // The task's result is the form's settings, not the skeleton itself.
            form.settings
        }

    /**
     * The form is read when the task runs, not when it is built, so building the task early is
     * harmless as long as getDomain ran first.
     */
    private fun buildSubmitAction() = GuardedTask {
        form
            .submit()
            .map { it.phone }
            .run {
                // Converts the submitted recipients, each reduced to its phone field, into the
                // number list the delete call takes.
                val numbers = toPhoneNumbers(this)

                // The deleteCheques lambda is not called here; it runs only if and when the use
                // case invokes it.
                val params =
                    ExecuteOperationUseCaseParams(
                        FeatureAction.BlikAction.IncomingRequestAction.Dismissal,
                        { blikRepository.deleteCheques(numbers) },
                    )

                // A mapper is taken from the factory on each submit.
                authorizationResultFactory().mapResult(
                    blikSetPhoneBlacklistUseCase.execute(params),
                )
            }
    }

    override fun createPresenter(entity: Placeholder): PhoneBlacklistState {
        return when (entity) {
            is EditAction.AddPhones ->
                PhoneBlacklistState.ShowRecipientsPicker(
                    GuardedTask {
                        // Numbers come from the form's current state, so the picker reflects edits
                        // made since loading.
                        val phoneList = form.loadNumbers()
                        val data = PhoneSelection.PhoneBlacklistFactory.create(phoneList, skeleton)

                        presentationFactory
                            .createRecipientsMultiPicker(ModeParams(data)) {
                                // The picker's confirmed selection goes straight back into the
                                // same form instance.
                                form.addPhones(it)
                            }
                    },
                )

            is EditAction.RemovePhoneFromList -> {
                // Edits the form in place; nothing is sent until Submit.
                form.removeNumber(entity.item)
                PhoneBlacklistState.Dismissed
            }

            is EditAction.ClearAll -> {
                // Delegates to the form's reload and then closes any open state.
                form.reload()
                PhoneBlacklistState.Dismissed
            }

            is EditAction.Submit ->
                PhoneBlacklistState.UpdateBlacklist(buildSubmitAction())

            else -> {
                // Any other action is handed to the shared handler, with Dismissed as the fallback
                // state it can return.
                InteractionUtils.handleUnhandledInteraction(entity) { PhoneBlacklistState.Dismissed }
            }
        }
    }
}

// The BLIK texts under the chain the header reads (Translations.instance.blik.phoneBlacklist().header()):
// the blocked numbers' bundle, whose title ("Zablokowane numery") heads the screen.
private val Translations.TranslationsRoot.blik get() = BlikBlockedNumbers

private object BlikBlockedNumbers {
    /**
     * Returns itself so the header chain can go on to header().
     */
    fun phoneBlacklist() = this
    /**
     * Reads the title from the blocked-numbers translation bundle.
     */
    fun header(): RichText = Translations.BlikTranslations.blockedNumbers.title
}

// The submitted entries' phones as a plain argument, the form the submit task calls.
private fun toPhoneNumbers(recipients: List<PhoneRecipient>) = recipients.toPhoneNumbers()
