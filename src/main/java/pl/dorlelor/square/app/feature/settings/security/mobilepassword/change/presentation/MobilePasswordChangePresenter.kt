/*
 * Presents the mobile password change screen. getPasswordSource builds the form controller from
 * the stored mobile profile and keeps it, and onEvent turns submit and cancel events into actions.
 * The submit task reads that stored form, so the password source task must have run before any
 * submit task runs.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.SettingsPresentationFactory
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.mobileprofile.repository.MobileProfileDataSource
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.PasswordChangeAction.Dismiss
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.PasswordChangeAction.NoOp
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.PasswordChangeAction.RunAction
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.form.ChangePasswordFormController
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.translations.Translations.SettingsTranslations

internal class MobilePasswordChangePresenter(
    private val mobileProfileRepository: MobileProfileDataSource,
    private val presentationFactory: SettingsPresentationFactory
) : BasePresentation(), ChangeMobilePasswordView {
    /**
     * Set only inside the getPasswordSource task; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var form: ChangePasswordFormController

    private val title = SettingsTranslations.mobilePassword.change.title

    override fun getState() = title

    override fun onEvent(entity: Placeholder): PasswordChangeAction = when (entity) {
        // The form is submitted only when the returned task runs, not when the event arrives, and
        // its result feeds the type picker presentation.
        PasswordChangeEntity.SubmitEntity -> RunAction(
            action = GuardedTask(
                function = { presentationFactory.createMobilePasswordTypePickerPresentation(form.submit()) }
            )
        )

        PasswordChangeEntity.CancelEntity -> Dismiss
        else -> handleUnhandledInteraction(entity) { NoOp }
    }

    override fun getPasswordSource(): GuardedTask
        = GuardedTask {
            ChangePasswordFormController(
                profile = requireNotNull(mobileProfileRepository.getStatus()),
                lifecycle = lifecycle
            ).also { form = it }.formState
        }
}
