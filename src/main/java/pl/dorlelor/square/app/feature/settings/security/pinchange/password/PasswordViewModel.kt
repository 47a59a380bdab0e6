/*
 * Drives the password step. It loads the mask settings to build the form, supplies the header, and
 * turns form interactions into PasswordActions. The form controller exists only after the settings
 * task has run, and confirming reuses it to validate and pass the password on to the next entry.
 */
package pl.dorlelor.square.app.feature.settings.security.pinchange.password

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.util.InteractionUtils
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.settings.domain.section.SettingsSection
import pl.dorlelor.square.app.feature.settings.repository.SettingsRepository
import pl.dorlelor.square.app.feature.settings.security.pinchange.PinChangeEntry
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class PasswordViewModel(
    private val entryModel: PinChangeEntry,
    private val settingsRepository: SettingsRepository,
    private val userPresentationFactory: AppComponent
) : BasePresentation(), PasswordChangeScreen {

    /**
     * Assigned each time the settings task runs. The confirm task reads it, so settings must have
     * run before that task executes, or Kotlin throws for an uninitialized lateinit.
     */
    private lateinit var form: PasswordFormController

    private val headerText: RichText = Translations.SettingsTranslations.pinChange.toolbar().passwordTitle()

    override fun header() = headerText

    /**
     * Fetches the MASK_PASSWORD section inside the task, so nothing loads until the task runs.
     */
    override fun settings() = GuardedTask {
        form = PasswordFormController(
            lifecycle = lifecycle,
            sectionDetailsResponse = settingsRepository.updateSection(
                section = SettingsSection.MASK_PASSWORD,
            )
        )

        form.formModel
    }

    /**
     * Any other entity goes to handleUnhandledInteraction, with PasswordDoneAction as the
     * fallback.
     */
    override fun createState(entity: Placeholder): PasswordAction = when(entity) {
        is PasswordFormAction.PasswordFormContactAction -> PasswordAction.PasswordErrorAction(Translations.common.contact().phoneNumber())

        is PasswordFormAction.PasswordFormCancelAction -> PasswordAction.PasswordRetryAction

        is PasswordFormAction.PasswordFormConfirmAction -> PasswordAction.PasswordNavigateAction(
            destinationScreenSingle = GuardedTask {
                // If submitForm throws on invalid input, no new-PIN entry is created. Otherwise
                // the entry is copied with the validated data, cast to String?, as its password.
                userPresentationFactory.createNewPinEntry(
                    entry = entryModel.copy(
                        password = form.submitForm() as String?,
                    )
                )
            }
        )
        else -> InteractionUtils.handleUnhandledInteraction(entity) { PasswordAction.PasswordDoneAction }
    }
}
