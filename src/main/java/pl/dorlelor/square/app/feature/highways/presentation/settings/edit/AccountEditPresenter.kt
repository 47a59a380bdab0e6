/*
 * Builds the account edit screen: loadForm returns a GuardedTask that fetches the billing
 * preferences and creates a HighwaysSettingsForm from the lifecycle, the account number (which may
 * be null), the fetched products and the injected collaborators, then yields the form's model.
 * mapEntity turns screen interactions into EditResult values and reads form. It must only run
 * after the loadForm task has completed, or the lateinit form throws
 * UninitializedPropertyAccessException.
 */
package pl.dorlelor.square.app.feature.highways.presentation.settings.edit

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.account.domain.AccountNumber
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.form.EditFormAction
import pl.dorlelor.square.app.feature.highways.presentation.settings.edit.form.HighwaysSettingsForm
import pl.dorlelor.square.app.feature.highways.repository.HighwaysFullRepository
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

class AccountEditPresenter(
    private val accountNumber: AccountNumber?,
    private val highwaysRepository: HighwaysFullRepository,
    private val listingRepository: BillingsAndFeeStatementsApi,
    private val executeOperationUseCase: PostprocessedUseCase,
    private val authorizationResultFactory: AuthorizationResultFactory,
) : BasePresentation(), AddVehicleScreenLambdas {
    // Created in loadForm() once the listing has been fetched
    private lateinit var form: HighwaysSettingsForm
    override val state: RichText = Translations.HighwaysTranslations.root().child().child().toRichText()
    /**
     * DiscardAction yields ConfirmEdition whose task calls form.submit() only when that task is
     * run. SaveAction yields Idle, and any other entity falls through handleUnhandledInteraction
     * with Unavailable.
     */
    override fun mapEntity(entity: Placeholder): EditResult = when (entity) {
        is EditFormAction.DiscardAction -> EditResult.ConfirmEdition(GuardedTask { form.submit() })
        is EditFormAction.SaveAction -> EditResult.Idle
        else -> entity.handleUnhandledInteraction { EditResult.Unavailable }
    }

    override fun loadForm() = GuardedTask {
        val items = listingRepository.loadPreferences().products
        // If loadPreferences fails inside the task, this assignment is never reached and form
        // stays uninitialised.
        form = HighwaysSettingsForm(
            lifecycle,
            accountNumber,
            items,
            highwaysRepository,
            executeOperationUseCase,
            authorizationResultFactory,
        )
        form.model
    }
}
