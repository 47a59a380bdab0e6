/*
 * Drives the BLIK settings edit screen: it picks one of three forms by the edit type, exposes a
 * title derived from that type, and turns save and close actions into screen states. The task from
 * getGuardedTask builds the form and yields its state. The save state wraps a task that submits
 * that form, so the build task has to have run first. Every form gets the lifecycle, the operation
 * use case and the BLIK repository, plus the authorization result factory for its own type.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.common

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.blik.repository.BlikApiService
import pl.dorlelor.square.app.feature.blik.settings.edit.BlikSettingsEditScreen
import pl.dorlelor.square.app.feature.blik.settings.edit.SettingsEditState
import pl.dorlelor.square.app.feature.blik.settings.edit.common.EditAction.CloseAction
import pl.dorlelor.square.app.feature.blik.settings.edit.common.EditAction.SaveAction
import pl.dorlelor.square.app.feature.blik.settings.edit.common.EditParams.EditType
import pl.dorlelor.square.app.feature.blik.settings.edit.common.form.BlikSettingsEditForm
import pl.dorlelor.square.app.feature.blik.settings.edit.common.form.PinStatusForm
import pl.dorlelor.square.app.feature.blik.settings.edit.common.form.RelatedAccountForm
import pl.dorlelor.square.app.feature.blik.settings.edit.common.form.ServiceStatusForm
import pl.dorlelor.square.app.feature.blik.settings.edit.common.mapper.BlikSettingsEditMapper
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.Listing

class EditViewModel(
    private val params: EditParams,
    private val productListingRepository: BillingsAndFeeStatementsApi,
    private val blikRepository: BlikApiService,
    private val incomingRequestsAuthorizationResultFactory: IncomingRequestsAuthorizationResultFactory,
    private val paymentConfirmationAuthorizationResultFactory: PaymentConfirmationAuthorizationResultFactory,
    private val executeOperationUseCase: PostprocessedUseCase,
    private val relatedAccountAuthorizationResultFactory: RelatedAccountAuthorizationResultFactory,
) : BasePresentation(), BlikSettingsEditScreen {
    
    /**
     * Computed once at construction; params and its type are read-only, so getText always returns
     * this same title.
     */
    private val title = BlikSettingsEditMapper.mapTypeTitle(params.type)
    
    /**
     * Set only inside the getGuardedTask task; reading it before that task has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var form: BlikSettingsEditForm
    
    /**
     * Maps the entity by its runtime type: SaveAction gives a confirmation holding a deferred
     * submit, CloseAction gives the edit form, and any other entity gives the phone assignment
     * form.
     */
    override fun createState(entity: Placeholder) =
        when {
            // The form is read when the task runs, not when the state is created, so it submits
            // whichever form was built last.
            entity is SaveAction   -> SettingsEditState.ConfirmedState(GuardedTask { form.submitForm() })
            entity is CloseAction  -> SettingsEditState.EditForm
            else                   -> SettingsEditState.PhoneAssignmentForm
        }
    
    override fun getText() = title
    /**
     * Each run builds a fresh form, replacing any earlier one, and returns that form's state.
     */
    override fun getGuardedTask() = GuardedTask {
        form = createForm()
        form.formState
    }
    
    /**
     * Suspends because the related-account branch first loads the product listing for its choices;
     * the other two branches build their form straight away.
     */
    private suspend fun createForm() =
        when (val type = params.type) {
            is EditType.IncomingRequests     -> ServiceStatusForm(lifecycle, type, blikRepository, incomingRequestsAuthorizationResultFactory, executeOperationUseCase)
            is EditType.PaymentsConfirmation -> PinStatusForm(lifecycle, type, paymentConfirmationAuthorizationResultFactory, executeOperationUseCase, blikRepository)
            is EditType.RelatedAccount       -> RelatedAccountForm(lifecycle, type, productListingRepository.accountSelectionList().items, executeOperationUseCase, relatedAccountAuthorizationResultFactory, blikRepository)
        }
}

/** The confirmed edition in the form the edit presentation builds it: the submit task. */
private fun SettingsEditState.Companion.ConfirmedState(result: GuardedTask) = SettingsEditState.ConfirmEdition(result)

/** The accounts a related account is picked from: the BLIK product listing (as the BLIK activation loads it). */
private suspend fun BillingsAndFeeStatementsApi.accountSelectionList(): Listing = loadFees()
/**
 * The listing's products, which become the related-account form's choices.
 */
private val Listing.items: List<BaseProduct> get() = products
