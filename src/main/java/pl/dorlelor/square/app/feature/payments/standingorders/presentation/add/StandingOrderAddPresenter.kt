/*
 * Drives the add-or-edit standing order screen. The load task builds the form from the params and
 * keeps it, and the submit task turns the form's state into a summary presenter to navigate to.
 * The stored form is the shared state: every picker getter and the submit task require it, so the
 * load task must run first or they throw. The screen title is picked once from the params' mode,
 * and offer and external-screen calls are handed straight to the given factory.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.add

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.currentValue
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.di.AppComponent
import pl.dorlelor.square.app.feature.authorization.presentation.result.AuthorizationResult
import pl.dorlelor.square.app.feature.authorization.presentation.result.SummaryPresentationResult
import pl.dorlelor.square.app.feature.external.ExternalPresenterFactory
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.form.StandingOrderAddForm
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView
import pl.dorlelor.square.app.feature.proposals.hub.domain.OfferType
import pl.dorlelor.square.app.feature.proposals.hub.repository.ProposalHubRepository
import pl.dorlelor.square.app.feature.recipients.presentation.singlePicker.SingleRecipientPickerView
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.DateTimeProvider
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.get
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.lib.translations.standingOrder.EditTranslations
import pl.dorlelor.square.lib.translations.standingOrder.StandingOrderTranslations as CreateTranslations
import pl.dorlelor.square.app.feature.payments.standingorders.CheckStandingOrderRequest
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferDetails
import pl.dorlelor.square.app.feature.payments.transfers.info.TransferInfo

class StandingOrderAddPresenter(
    private val params: AddStandingOrderContract,
    private val presentationFactory: ValueSupplier<*>,
    private val dateTimeProvider: DateTimeProvider,
    private val transferInfoUseCaseT: ParamSuspendUseCase<TransferDetails, TransferInfo>,
    private val skeletonUseCase: NoArgUseCase<*>,
    private val checkStandingOrder: ParamSuspendUseCase<CheckStandingOrderRequest, Unit>,
    private val offerRepository: ProposalHubRepository,
    private val currentContext: Context,
    private val orderProduct: ExternalPresenterFactory
) : BasePresentation(), AddStandingOrderView, ExternalPresenterFactory {

    /**
     * Null until loadForm runs. Each run replaces it, so later pickers and submits use the latest
     * form.
     */
    private var form: StandingOrderAddForm? = null

    /**
     * Edit mode gets the edit title, and any other params, including Prefilled, get the new-order
     * title, resolved once at construction.
     */
    private val styles = when (params) {
        is StandingOrderFormMode.Edit -> Translations.StandingOrderTranslations.editOrder().editOperationTabLabel()
        else -> Translations.StandingOrderTranslations.newOrder().createOperationTabLabel()
    }

    override fun getAmountField(): RichText = styles

    /**
     * A new task is made on each read. When it runs, the form is built with the skeleton use
     * case's result at that moment, stored in form, and its model is returned.
     */
    val loadForm: GuardedTask
        get() = GuardedTask {
            // the form works only with form-mode params
            params as StandingOrderFormMode
            StandingOrderAddForm(
                params,
                skeletonUseCase.execute(),
                checkStandingOrder,
                offerRepository,
                dateTimeProvider,
                lifecycle,
                transferInfoUseCaseT,
                currentContext
            ).also { form = it }.formModel
        }

    /**
     * Also built anew on each read, and running it before loadForm throws from requireNotNull. The
     * form's state becomes a standing-order summary presenter from the app component, wrapped as a
     * navigation result.
     */
    val submitForm: GuardedTask
        get() = GuardedTask {
            requireNotNull(form)
                .buildFormState()
                .let {
                    AuthorizationResult.Navigate(
                        SummaryPresentationResult.Presenter(
                            presentationFactory.get<AppComponent>()
                                .createStandingOrderSummary(it)
                        )
                    )
                }
        }

    /**
     * Throws if loadForm has not run yet.
     */
    override fun getPeriodPicker(): DatePickerView = requireNotNull(form).periodPicker

    override fun getEndDatePickerView(): DatePickerView =
        requireNotNull(form).run {
            // The end-date picker is only handed out while the end-date switch is on; otherwise
            // check throws IllegalStateException.
            check(formModel.setEndDateSwitch.isChecked.currentValue())
            endDatePicker
        }

    /**
     * Builds a fresh recipient picker from the form on each call, using the app presentation
     * factory taken from the supplier.
     */
    override fun getRecipientPicker(): SingleRecipientPickerView =
        requireNotNull(form).createRecipientPicker(presentationFactory.get<AppPresentationFactory2>())

    /**
     * Both external-factory calls go straight to orderProduct, and this presenter adds nothing to
     * them.
     */
    override suspend fun resolveOffer(type: OfferType) = orderProduct.resolveOffer(type)
    override fun createScreenPresenter(id: Placeholder): ExternalScreen = orderProduct.createScreenPresenter(id)

    // The view's members under the names the screen reads: the form task, the submit task and the two date pickers.
    override fun getStartDateState(): GuardedTask = loadForm

    /**
     * Each call returns a new submit task, since submitForm builds one per read.
     */
    override fun getEndDateState(): GuardedTask = submitForm

    override fun startDatePicker(): DatePickerView = getPeriodPicker()

    override fun endDatePicker(): DatePickerView = getEndDatePickerView()
}

// The screen titles: the edit form's title (standing_order.edit title) and the new order's (standing_order.create title).
private fun Translations.StandingOrderTranslations.editOrder(): EditTranslations = edit

private fun EditTranslations.editOperationTabLabel(): RichText = title

private fun Translations.StandingOrderTranslations.newOrder(): CreateTranslations = create

private fun CreateTranslations.createOperationTabLabel(): RichText = getTitle()
