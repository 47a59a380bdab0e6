/*
 * Presents one standing order's details screen and the actions reachable from it. The screen state
 * is built once at construction and exposed through getPresenter, while the history, add and
 * suspend views are created on demand through the supplied presentation factory. The two
 * GuardedTask operations follow one pattern: take a result mapper from its supplier, wrap a
 * repository call in a suspend lambda, hand it with a FeatureAction to the operation use case, and
 * map the outcome. Dialed phone numbers from the screen become a details action, and getNavigator
 * supplies the delete confirmation dialog.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.details

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.presentation.factory.StandingOrdersPresentationFactory
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.feature.communication.call.CallAction
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetails
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.StandingOrderMapper
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.AddStandingOrderView
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.history.StandingOrderHistoryView
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.suspend.SuspendStandingOrderView
import pl.dorlelor.square.app.feature.payments.standingorders.repository.StandingOrdersRepository
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.ValueSupplier
import pl.dorlelor.square.lib.translations.Translations.StandingOrderTranslations

/**
 * Implementacja warstwy prezentera cyklu życia zlecenia stałego
 * @param user - obecny użytkownik
 * @param standingOrder - model biznesowy zlecenia stałego
 * @param deleteStandingOrderAuthorizationResultFactory - publiczna forma funkcji anonimej, tworzącej warstwę procesu autoryzacji
 * @param resumeStandingOrderAuthorizationResultFactory - jw.
 * @param standingOrderPresentationFactory - wartość dostarczona z zewnętrznego obiektu
 * @param executeOperationUseCase - domenowy mechanizm wykonywania operacji autoryzacji
 * @param standingOrdersRepository - repozytorium odpowiedzialne za operacje cyklu życia zlecenia stałego
 * @param isStandingOrderActive - określenie czy dane zlecenie stało jest w toku wykonywania
 * @param currentContext - bieżący kontekst użytkownika
 */
internal class StandingOrderDetailsPresenter(
    user: UserProfile,
    private val standingOrder: StandingOrdersDetails.Item,
    private val deleteStandingOrderAuthorizationResultFactory: ValueSupplier<ProcessResultMapper>,
    private val resumeStandingOrderAuthorizationResultFactory: ValueSupplier<ProcessResultMapper>,
    private val standingOrderPresentationFactory: ValueSupplier<StandingOrdersPresentationFactory>,
    private val executeOperationUseCase: PostprocessedUseCase,
    private val standingOrdersRepository: StandingOrdersRepository,
    isStandingOrderActive: Boolean,
    currentContext: Context,
) : BasePresentation(), StandingOrderDetailsView {
    /**
     * Computed once from the constructor arguments, so the state reflects the user, order, active
     * flag and context as they were when the presenter was created.
     */
    private val viewModel = StandingOrderDetailsMapper.buildScreenState(user, standingOrder, isStandingOrderActive, currentContext)

    override fun getPresenter() = presenter
    /**
     * Must stay declared after viewModel. Properties initialize in source order, so moving this
     * line above would read viewModel before it is set.
     */
    private val presenter: StandingOrderDetailsState = viewModel

    /**
     * get() is called on the supplier each time a view is requested; this class caches none of the
     * child presentations.
     */
    override fun getHistoryView(): StandingOrderHistoryView = standingOrderPresentationFactory.get().createStandingOrderHistoryPresentation(standingOrder)

    /**
     * The add view starts from the state that StandingOrderMapper.toAddState derives from this
     * order.
     */
    override fun getAddView(): AddStandingOrderView = standingOrderPresentationFactory.get().createStandingOrderAddPresentation(
        StandingOrderMapper.toAddState(standingOrder)
    )

    override fun getSuspendView(): SuspendStandingOrderView = standingOrderPresentationFactory.get().createStandingOrderSuspendPresentation(standingOrder)
    /**
     * Only CallAction.DialPhoneNumber is translated, keeping its number. Any other placeholder
     * goes to handleUnhandledInteraction with NoAction as the fallback it is given.
     */
    override fun bindItem(entity: Placeholder): StandingOrderDetailsAction {
        return when (entity) {
            is CallAction.DialPhoneNumber -> StandingOrderDetailsAction.DialPhoneNumber(entity.phoneNumber)
            else -> handleUnhandledInteraction(entity) { StandingOrderDetailsAction.NoAction }
        }
    }

    /**
     * Kontrakt operacji wznowienia zlecenia stałego
     */
    override fun getDetailsState() = GuardedTask {
        // The mapper is fetched inside the task, so each run asks the supplier afresh.
        val strategy = resumeStandingOrderAuthorizationResultFactory.get()
        // The repository call is not made here; the lambda is only passed on, and running it is
        // left to executeOperationUseCase.
        val transactionFactory = suspend {
            standingOrdersRepository.getStandingOrder(standingOrder.accountName)
        }
        // This operation runs getStandingOrder for the order's accountName under
        // FeatureAction.OrderAction.Back, and the chosen mapper turns the use case's result into
        // the task's value.
        val operation = executeOperationUseCase(ExecuteOperationUseCaseParams(FeatureAction.OrderAction.Back, transactionFactory))
        strategy.mapResult(operation)
    }

    /**
     * Kontrakt usunięcia zlecenia stałego
     */
    override fun getDeleteState() = GuardedTask {
        val strategy = deleteStandingOrderAuthorizationResultFactory.get()
        val transactionFactory = suspend {
            standingOrdersRepository.cancelStandingOrder(standingOrder.accountName)
        }
        // Same pattern as getDetailsState, but with cancelStandingOrder for the accountName, under
        // FeatureAction.OrderAction.Remove and with the delete result mapper.
        val operation = executeOperationUseCase(ExecuteOperationUseCaseParams(FeatureAction.OrderAction.Remove, transactionFactory))
        strategy.mapResult(operation)
    }

    /**
     * A confirmation dialog with positive and negative buttons. All its texts come from the
     * list's delete dialog translations.
     */
    override fun getNavigator() = DialogPresentation(
        title = StandingOrderTranslations.list.deleteDialog.deleteTitle,
        text = StandingOrderTranslations.list.deleteDialog.deleteText,
        positiveButton = TextAction(StandingOrderTranslations.list.deleteDialog.deleteConfirm),
        negativeButton = TextAction(StandingOrderTranslations.list.deleteDialog.deleteCancel)
    )
}
