/*
 * Backs the screen for suspending a standing order by passing all its work to a SuspendPresenter
 * built from the constructor arguments. The dependencies are handed straight to it and not kept as
 * fields. The view methods return the delegate's state, its date pickers, and a guarded task that
 * runs the delegate's submit.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.suspend

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.di.processauthorization.AuthorizationProcessFactory
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultActionHandler
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersDetails
import pl.dorlelor.square.app.feature.payments.standingorders.repository.StandingOrdersRepository
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView
import pl.dorlelor.square.lib.DateTimeProvider

class StandingOrderSuspendPresenter(
    dateTimeProvider: DateTimeProvider,
    standingOrder: StandingOrdersDetails.Item,
    factory: AuthorizationProcessFactory,
    processResultActionHandler: ProcessResultActionHandler,
    standingOrderRepository: StandingOrdersRepository,
    executeOperationUseCase: PostprocessedUseCase,
) : BasePresentation(), SuspendStandingOrderView {

    /**
     * The base class constructor runs before this initializer, so lifecycle is ready when the
     * delegate is built.
     */
    private val delegate = SuspendPresenter(
        dateProvider = dateTimeProvider,
        lifecycle = lifecycle,
        standingOrder = standingOrder,
        presentationFactory = factory,
        processResultActionHandler = processResultActionHandler,
        standingOrderRepository = standingOrderRepository,
        executeOperationUseCase = executeOperationUseCase,
    )

    /**
     * The state is read once, so getPresenter returns the same object on every call.
     */
    private val state = delegate.state

    override fun getStartDatePicker(): DatePickerView = delegate.createEndDatePicker()
    override fun getEndDatePicker(): DatePickerView = delegate.createStartDatePicker()

    override fun getPresenter(): SuspendPeriodState {
        return state
    }

    /**
     * Each call wraps submit in a new task, and submission runs only when that task is executed.
     */
    override fun getSuspendState(): GuardedTask {
        return GuardedTask(function = { delegate.submit() })
    }
}
