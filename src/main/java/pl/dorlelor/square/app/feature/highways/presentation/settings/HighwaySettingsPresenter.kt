/*
 * Backs the highway settings screen. loadSettings fetches the settings, records the status and
 * account, and maps them to the list model, while handleAction turns the row actions from that
 * model into SettingsAction results. The two lateinit fields are shared between these paths, so
 * the load task must have run before a ChangeServiceStatus or ChangeAccount action arrives.
 * Copying a contact goes through the clipboard use case and answers with a text message.
 */
package pl.dorlelor.square.app.feature.highways.presentation.settings

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.MessageState
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.highway.HighwayStatus
import pl.dorlelor.square.app.feature.highways.repository.HighwaysFullRepository
import pl.dorlelor.square.app.feature.vas.settings.SettingsAction
import pl.dorlelor.square.app.feature.vas.settings.SettingsAction.EditAction.EditAccountAction
import pl.dorlelor.square.app.feature.vas.settings.SettingsAction.EditAction.EditStatusAction
import pl.dorlelor.square.app.feature.vas.settings.SettingsAction.ForwardAction
import pl.dorlelor.square.app.feature.vas.settings.SettingsAction.NoAction
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class HighwaySettingsPresenter(
    private val presentationFactory: AppComponent,
    private val repository: HighwaysFullRepository,
    private val copyToClipboard: ParamSupplierUseCase<String, Unit>,
) : BasePresentation(), HighwaySettingsScreen {

    /**
     * Both fields are set only inside the load task; reading either one before the task has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var serviceStatus: HighwayStatus
    private lateinit var selectedAccount: BaseProduct

    override val infoBanner: RichText = Translations.HighwaysTranslations.settingsTranslations.title

    /**
     * Entities not matched below go to handleUnhandledInteraction, with NoAction as the result.
     */
    override fun handleAction(entity: Placeholder): SettingsAction = when (entity) {
        is HighwaySettingsAction.ChangeServiceStatus -> {
            EditStatusAction(
                presentationFactory.createHighwaySettingsEdit(
                    serviceStatus = serviceStatus,
                )
            )
        }

        is HighwaySettingsAction.ChangeAccount -> {
            EditAccountAction(
                presentation = presentationFactory.createHighwaysSettingsEditPresentation(
                    selectedAccountNumber = selectedAccount.accountNumber
                ),
            )
        }

        is HighwaySettingsAction.CopyContact -> {
            // The clipboard write happens before the confirmation message is returned.
            copyToClipboard(entity.contact)
            ForwardAction(MessageState.Text(Translations.HighwaysTranslations.settingsTranslations.invoices.copyButton))
        }

        else -> handleUnhandledInteraction(entity) { NoAction }
    }

    override fun loadSettings(): GuardedTask {
        return GuardedTask {
            val settings = repository.fetchAll()
            serviceStatus = settings.serviceStatus
            // The !! requires the fetched settings to carry an account; a null account throws
            // here, before mapping.
            selectedAccount = settings.account!!

            HighwaySettingsModelMapper().map(settings)
        }
    }

    /** The screen's members, under the names this presenter writes them by. */
    override val title: RichText get() = infoBanner
    /**
     * Each read calls loadSettings, so every access yields a new task that fetches again when it
     * runs.
     */
    override val task: GuardedTask get() = loadSettings()
    override fun createSettings(placeholder: Placeholder): SettingsAction = handleAction(placeholder)
}
