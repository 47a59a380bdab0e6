/*
 * Builds the details screen for one credit and turns the entities tapped on it into navigation,
 * action or message events. At construction it builds an editable name row and a name editor bound
 * to that row. It also builds a screen state by mapping the credit through a
 * CreditDetailsScreenMapper, which is fed the default-product flow and a row presenter chosen by
 * type and company flag. onStack then repeats that mapping whenever the event bus announces the
 * same credit id again. History handling is delegated to the injected HistoryPresenter, and the
 * file-level private helpers below the class give named-argument forms for the constructors and
 * calls the class makes.
 */
package pl.dorlelor.square.app.feature.credit.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onEach
import pl.dorlelor.square.app.common.domain.CodedValue
import pl.dorlelor.square.app.action.AccountActions
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.createReadOnlyValue
import pl.dorlelor.square.app.common.domain.writeCurrent
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.MessageState
import pl.dorlelor.square.app.common.presentation.factory.AccountPresentationFactory
import pl.dorlelor.square.app.common.presentation.factory.AppPresentationFactory2
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.common.presentation.usecase.ParamSupplierUseCase
import pl.dorlelor.square.app.common.presentation.usecase.SupplierUseCase
import pl.dorlelor.square.app.common.util.createText
import pl.dorlelor.square.app.feature.account.domain.AccountListEntryModel
import pl.dorlelor.square.app.feature.banner.presentation.provider.BannerPlacementProvider
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.feature.credit.presentation.CreditEvent.AccountScreen
import pl.dorlelor.square.app.feature.credit.presentation.CreditEvent.ActionEvent
import pl.dorlelor.square.app.feature.credit.presentation.CreditEvent.Closed
import pl.dorlelor.square.app.feature.credit.presentation.CreditEvent.ExternalServiceScreen
import pl.dorlelor.square.app.feature.credit.presentation.CreditEvent.HistoryScreen
import pl.dorlelor.square.app.feature.credit.presentation.CreditEvent.InsuranceScreen
import pl.dorlelor.square.app.feature.credit.presentation.CreditEvent.OtherActionEvent
import pl.dorlelor.square.app.feature.credit.presentation.CreditEvent.PresentationEvent
import pl.dorlelor.square.app.feature.credit.presentation.CreditEvent.RepaymentScreen
import pl.dorlelor.square.app.feature.credit.presentation.CreditEvent.ScheduleScreen
import pl.dorlelor.square.app.feature.credit.presentation.CreditEvent.TransfersScreen
import pl.dorlelor.square.app.feature.credit.repository.CreditRepository
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel
import pl.dorlelor.square.app.feature.history.presentation.HistoryPresenter
import pl.dorlelor.square.app.feature.product.presentation.ProductBannerFactory
import pl.dorlelor.square.app.feature.product.presentation.ProductEntity
import pl.dorlelor.square.app.feature.product.presentation.ProductNameEditor
import pl.dorlelor.square.app.feature.product.presentation.ProductState
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.createDefaulted
import pl.dorlelor.square.app.widget.lists.option.EditableInputOption
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations

/**
 * Several calls in the class, such as EditableInputOption(titleInputOption = …) or
 * ProductNameEditor(product = …), resolve to the file-private adapters below it. eventEmitUseCase
 * is used only to build the name editor, while sendUserBehaviour carries the repayment behaviour
 * events.
 */
class CreditDetailsPresenter(
    historyInteraction: HistoryPresenter,
    creditRepository: CreditRepository,
    eventEmitUseCase: ParamSupplierUseCase<UserBehaviour, Unit>,
    private val creditDetails: CreditDetails,
    private val presentationFactory: ValueSupplier<AppPresentationFactory2>,
    private val getDefaultProductUseCase: SupplierUseCase<out StateFlow<CodedValue?>>,
    private val sendUserBehaviour: ParamSupplierUseCase<UserBehaviour, Unit>,
    private val toggleDefaultProductUseCaseT: ParamSuspendUseCase<CreditDetails, Boolean>,
    private val copyAccountNumberAction: AccountActions,
    private val eventBroadcast: SupplierUseCase<Flow<Any>>,
    private val context: Context,
    private val marketingBannerProvider: BannerPlacementProvider,
) : BasePresentation(),
    CreditContract,
    CreditRepaymentContract,
    HistoryPresenter by historyInteraction {

    /**
     * The same row instance goes to the name editor and to every CreditDetailsSelector, including
     * those built in onStack rebuilds, so each screen version shows this one row. Its placeholder
     * comes from resolveCreditTitle, which reads the constructor's creditDetails.
     */
    private val summary = EditableInputOption(
        titleInputOption = createDefaulted(
            text = creditDetails.label.createText(),
            placeholder = resolveCreditTitle(),
        ),
        editAction = createReadOnlyValue(
            when (creditDetails.hasPermission(ActionType.EDIT_NAME)) {
                // The edit button exists only when the credit grants ActionType.EDIT_NAME.
                true -> TextAction(
                    id = ProductEntity.Edit,
                    text = Translations.common().edit(),
                )

                // Without that permission the holder contains null, so no edit action is offered,
                // while save and cancel are still built.
                false -> null
            }
        ),
        saveAction = TextAction(
            id = ProductEntity.Save,
            text = Translations.common().save(),
        ),
        cancelAction = TextAction(
            id = ProductEntity.Cancel,
            text = Translations.common().cancel(),
        ),
    )

    /**
     * This must stay below summary, because Kotlin runs property initializers in declaration
     * order. Declared earlier, the editor would receive an uninitialized (null) summary. lifecycle
     * comes from BasePresentation.
     */
    private val productPresenter = ProductNameEditor(
        product = creditDetails,
        summary = summary,
        eventEmitUseCase = eventEmitUseCase,
        creditRepository = creditRepository,
        lifecycle = lifecycle,
    )

    /**
     * Built once from the constructor's creditDetails. getDefaultProductUseCase.get() is called
     * here, so this mapper holds the flow returned at construction; onStack calls get() again for
     * each rebuild.
     */
    private val state = createReadOnlyValue(
        CreditDetailsScreenMapper(
            getDefaultProductUseCase.get(),
            CreditDetailsSelector(
                creditDetails = creditDetails,
                isCompany = context.isCompany,
                summary = summary
            ).selectPresenter(),
            marketingBannerProvider,
        ).createScreen(creditDetails)
    )

    /**
     * Every credit type except INVESTMENT and REVOLVING_LOAN counts as repayable; for example,
     * LIMIT does.
     */
    override val isRepayable: Boolean
        get() = creditDetails.type != CreditDetails.Type.INVESTMENT &&
            creditDetails.type != CreditDetails.Type.REVOLVING_LOAN

    /**
     * The collector lives in the passed scope and stops when that scope is cancelled. Each call to
     * onStack starts another collector on the broadcast flow.
     */
    override fun onStack(scope: CoroutineScope) {
        // The base setup runs before the subscription starts.
        super.onStack(scope)

        // Rebuild the screen whenever this credit is broadcast again with fresh details.
        eventBroadcast.get()
            .filterIsInstance<EventBusEvent.ProductEvent.ProductOpened>()
            .filter { event -> event.product.id == creditDetails.id }
            .onEach { event ->
                val details = event.product as CreditDetails
                // The rebuild maps the details carried by the event rather than the constructor's
                // creditDetails. createPresenter, isRepayable and the name editor keep using the
                // constructor value. The cast above throws ClassCastException if a product with
                // this id is not a CreditDetails.
                writeCurrent(
                    stateHolder = getSummary(),
                    value = CreditDetailsScreenMapper(
                        getDefaultProductUseCase.get(),
                        CreditDetailsSelector(
                            creditDetails = details,
                            isCompany = context.isCompany,
                            summary = summary,
                        ).selectPresenter(),
                        marketingBannerProvider,
                    ).createScreen(details),
                )
            }
            .launchIn(scope)
    }

    /**
     * Branches are tried in order, and any entity matching none of them yields Closed. The only
     * side effects are behaviour events for ShowOffer, Refresh and OpenTransfer, and the clipboard
     * copy for ShowAccountNumber. OpenAccount casts the supplied factory to
     * AccountPresentationFactory, which throws if that factory does not implement it.
     */
    override fun createPresenter(entity: Placeholder): CreditEvent {
        return when (entity) {
            is CreditAction.Retry -> {
                // The toggle call sits inside the block handed to GuardedTask, so it runs whenever
                // that task runs its block, not while the event is mapped.
                ActionEvent(
                    task = GuardedTask {
                        // The Boolean returned by toggleDefaultProductUseCaseT picks the banner
                        // that ProductBannerFactory creates.
                        ProductBannerFactory.createBanner(
                            toggleDefaultProductUseCaseT.execute(creditDetails)
                        )
                    }
                )
            }

            is CreditAction.ShowOffer -> {
                // The behaviour event is sent when the entity is mapped, before the screen is
                // created.
                sendRepaymentBehaviour()

                // This branch and ShowProposal build the same kind of external-service screen from
                // entity.proposal; only this one records a repayment behaviour.
                ExternalServiceScreen(
                    presentationFactory
                        .get()
                        .createExternalService(ExternalServicePresentationModel(url = entity.proposal))
                )
            }

            is CreditAction.Refresh -> {
                sendRepaymentBehaviour()

                // The repayment screen is built from the constructor's creditDetails, not from an
                // onStack rebuild.
                RepaymentScreen(presentationFactory.get().createRepayment(creditDetails))
            }

            is CreditAction.ShowProposal -> {
                ExternalServiceScreen(
                    presentationFactory.get().createExternalService(
                        ExternalServicePresentationModel(entity.proposal)
                    )
                )
            }

            is CreditAction.OpenTransfer -> {
                sendRepaymentBehaviour()

                // Transfers are built from the entity's own params, not from the credit.
                TransfersScreen(presentationFactory.get().createTransfers(entity.params))
            }

            is CreditAction.ShowInsurance -> InsuranceScreen(
                presentationFactory
                    .get()
                    .createInsurance(entity.creditInsurance.id)
            )

            is CreditAction.ShowCredit ->
                HistoryScreen(historyListProvider = getHistoryListProvider())

            is CreditAction.OpenAccount -> AccountScreen(
                (presentationFactory.get() as AccountPresentationFactory).createAccountDetails(
                    AccountListEntryModel(account = entity.account)
                )
            )

            is CreditAction.Dismiss ->
                ScheduleScreen(
                    presentationFactory.get().createSchedule(creditDetails)
                )

            is CreditAction.ShowAccountNumber -> {
                // The account number is handed to the copy action before the "copied" message
                // event is returned.
                copyAccountNumberAction.onAccountNumberSelected(entity.accountNumber)
                PresentationEvent(
                    MessageState.Text(
                        Translations.common().clipboard().copied()
                    )
                )
            }

            is ProductEntity -> mapProductResult(productEvent = entity)

            else -> Closed
        }
    }

    /**
     * This returns the same holder that onStack writes to, so observers see each rebuild.
     */
    override fun getSummary(): StateHolder<CreditScreenState> = state

    private fun mapProductResult(productEvent: ProductEntity): CreditEvent {
        // Only a ConfirmAction result produces an event: its confirm task becomes the
        // OtherActionEvent action. Every other editor result maps to Closed.
        return when (val result = productPresenter.handleAction(event = productEvent)) {
            is ProductState.ConfirmAction ->
                OtherActionEvent(confirm = result.confirm)

            else -> Closed
        }
    }

    /**
     * This runs only while summary is built, to supply the name row's placeholder.
     */
    private fun resolveCreditTitle(): RichText {
        return when (creditDetails.type) {
            // LIMIT gets the limit title; every other type, including ones without a dedicated
            // mapper, gets the loan title.
            CreditDetails.Type.LIMIT ->
                Translations.CreditsTranslations.credits().details().limitTitle()

            else ->
                Translations.CreditsTranslations.credits().details().loanTitle()
        }
    }

    private fun sendRepaymentBehaviour() {
        // It is called by three branches: ShowOffer, Refresh and OpenTransfer.
        sendUserBehaviour(
            UserBehaviour(
                type = UserBehaviour.UserBehaviourType.CREDIT_REPAYMENT
            )
        )
    }

    /** The type's row mapper, chosen with the presenter's company flag and its shared name row (the selector's flag and editor). */
    @Suppress("FunctionName")
    private fun CreditDetailsSelector(creditDetails: CreditDetails, isCompany: Boolean, summary: EditableInputOption) =
        pl.dorlelor.square.app.feature.credit.presentation.CreditDetailsSelector(creditDetails, isCompany, summary)
}

// The presenter's calls in the forms they are written in.

/** The credit's name as the name editor shows it: its own display name, else the product's. */
private val CreditDetails.label: String get() = displayLabel

/** The editable name row: the input, its edit button, and the save (confirm) and cancel buttons. */
private fun EditableInputOption(
    titleInputOption: pl.dorlelor.square.app.widget.TextInputModel,
    editAction: StateHolder<*>,
    saveAction: TextAction,
    cancelAction: TextAction,
) = EditableInputOption(input = titleInputOption, editButton = editAction, confirmButton = saveAction, cancelButton = cancelAction)

/**
 * Maps the task parameter to ActionEvent's action argument.
 */
private fun ActionEvent(task: GuardedTask) = ActionEvent(action = task)

/**
 * Maps confirm to OtherActionEvent's action argument, the form mapProductResult uses.
 */
private fun OtherActionEvent(confirm: GuardedTask) = OtherActionEvent(action = confirm)

/** [StateHolder.writeCurrent] called with the holder as a named argument. */
private fun <T> writeCurrent(stateHolder: StateHolder<T>, value: T) = stateHolder.writeCurrent(value)

/** The account list opened with the credit's account preselected. */
private fun AccountListEntryModel(account: pl.dorlelor.square.app.common.domain.AccountHolder) =
    AccountListEntryModel(preSelectedProduct = account)

/**
 * The name editor for this credit: its id, the shared name row, the event use case and the credit repository (a product
 * repository). The presenter's event use case is the event bus publisher (AppComponent hands an EventPublishUseCase), which
 * the editor takes as such to announce the renamed product.
 */
@Suppress("UNCHECKED_CAST")
private fun ProductNameEditor(
    product: CreditDetails,
    summary: EditableInputOption,
    eventEmitUseCase: ParamSupplierUseCase<UserBehaviour, Unit>,
    creditRepository: CreditRepository,
    lifecycle: pl.dorlelor.square.app.common.presentation.Lifecycle,
) = ProductNameEditor(
    productId = product,
    listOptionButtonModel = summary,
    emitUseCase = eventEmitUseCase as ParamSupplierUseCase<pl.dorlelor.square.app.common.eventbus.EventBusEvent, Unit>,
    changeProductNameRepository = creditRepository,
    lifecycle = lifecycle,
)

/**
 * Renames event to entity for the editor's handleAction.
 */
private fun ProductNameEditor.handleAction(event: ProductEntity) = handleAction(entity = event)

/** The credit's operation history: the delegated history presenter's view, shown by the history screen. */
private fun HistoryPresenter.getHistoryListProvider() = view

/**
 * Maps historyListProvider to HistoryScreen's presentation argument.
 */
private fun HistoryScreen(historyListProvider: pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryView) =
    HistoryScreen(presentation = historyListProvider)

/** The product banner factory's one instance, under the name the Retry branch calls it by. */
private val ProductBannerFactory: ProductBannerFactoryClass get() = ProductBannerFactoryClass.INSTANCE

/**
 * The alias names the imported class, so the property above can share its simple name.
 */
private typealias ProductBannerFactoryClass = pl.dorlelor.square.app.feature.product.presentation.ProductBannerFactory

/** The offer's external service: the model built from the proposal (its id resolves, its name titles the screen). */
private fun ExternalServicePresentationModel(url: pl.dorlelor.square.app.feature.proposals.hub.ProposalHubItem) =
    ExternalServicePresentationModel(proposal = url)

/** The account's screen: the account list with the credit's account preselected. */
private fun AccountPresentationFactory.createAccountDetails(entryModel: AccountListEntryModel) =
    createAccountListPresentation(entryModel, null)
