/*
 * Builds the BLIK code widget model that fits the ticket status and, only for an active ticket,
 * wires the live parts that run while the screen is visible. The `blikModel` property is set
 * before the `init` block runs, so the timer bridge can receive the finished model. One
 * `BlikDashboardDataSource` provides `visibleStateSupplier`, and the countdown, the dashboard
 * bridge and both chains all share it. The bridges and chains are created but never stored in
 * fields. The form itself keeps only `blikModel`.
 */
package pl.dorlelor.square.app.feature.blik.dashboard.presentation.form

import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultMapper
import pl.dorlelor.square.app.common.domain.EventBus
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.factory.BlikPresentationFactory
import pl.dorlelor.square.app.common.transaction.TransactionRegistry
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.bridge.BlikDashboardBridge
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.bridge.BlikTimerBridge
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.chain.AuthorizationChain
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.chain.BlikTransactionChain
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.datasource.BlikDashboardDataSource
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.datasource.CountdownDataSource
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.mapper.blik.BlikDashboardMapper
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.mapper.blik.DashboardBlikMapper
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.utils.expiryTime
import pl.dorlelor.square.app.feature.blik.domain.BlikStatus
import pl.dorlelor.square.app.feature.blik.repository.BlikTicketApi
import pl.dorlelor.square.app.feature.blik.usecase.BlikTicketData
import pl.dorlelor.square.app.widget.blik.BlikCodeItem
import pl.dorlelor.square.lib.DateTimeProvider

/**
 * Callers must pass a non-null `blikTicket` whenever `blikStatus` is ACTIVE. Otherwise
 * `requireNotNull` throws `IllegalArgumentException` while the object is being built. For any
 * other status the ticket is ignored and may be null.
 */
internal class BlikDashboardForm(
    lifecycle: Lifecycle,
    dateTimeProvider: DateTimeProvider,
    ticketRepo: BlikTicketApi,
    blikStatus: BlikStatus,
    enabled: Boolean,
    blikTicket: BlikTicketData?,
    blikBlockedMapper: DashboardBlikMapper,
    transactionService: TransactionRegistry,
    actionEventBus: EventBus,
    blikPresentationFactory: BlikPresentationFactory,
    resultFactory: Function1<*, *>
) {

    /**
     * Combines the status-specific `blikBlockedMapper` with the clock, so the same form can
     * produce either logged-in or logged-out variants of the model.
     */
    private val modelFactory = BlikDashboardMapper(blikBlockedMapper, dateTimeProvider)

    /**
     * ACTIVE builds the model from the ticket itself. BLOCKED gives the `loggedOut()` model. Every
     * other status falls to `loggedIn()`. Kotlin runs property initializers and `init` blocks in
     * the order they appear, so this value is ready when the bridges below use it.
     */
    val blikModel: BlikCodeItem = when (blikStatus) {
        BlikStatus.ACTIVE -> modelFactory.toBlikModel(requireNotNull(blikTicket))
        BlikStatus.BLOCKED -> modelFactory.loggedOut()
        else -> modelFactory.loggedIn()
    }

    init {
        // dla aktywnego blika podpina źródła danych, mosty i łańcuchy do cyklu życia
        if (blikStatus == BlikStatus.ACTIVE) {
            val blikTicket = requireNotNull(blikTicket)

            val dataSource = BlikDashboardDataSource(
                lifecycle = lifecycle,
                dateTimeProvider = dateTimeProvider,
                currentBlikTicket = blikTicket,
                ticketRepo = ticketRepo,
                transactionService = transactionService,
            )

            // Derives the countdown's end time from the ticket's expiry and uses the ticket's
            // `validityPeriod` as the upper bound. The last argument is positional and passes the
            // shared visible-state supplier.
            val countdownDataSource = CountdownDataSource(
                scopeProvider = lifecycle.onVisible,
                endTime = blikTicket.expiryTime(),
                dateTimeProvider = dateTimeProvider,
                maxSeconds = blikTicket.validityPeriod,
                dataSource.visibleStateSupplier
            )

            // Needs `countdownDataSource` to exist first, because it reads `remainingTimeProvider`
            // from it. It also receives the same `validityPeriod` as its total duration.
            BlikTimerBridge(
                scopeProvider = lifecycle.onVisible,
                uiModel = blikModel,
                remainingDurationDS = countdownDataSource.remainingTimeProvider,
                totalDuration = blikTicket.validityPeriod,
                blikTicket = blikTicket,
            )

            BlikDashboardBridge(
                lifecycle.onVisible,
                actionEventBus,
                ticketStatus = dataSource.visibleStateSupplier
            )

            BlikTransactionChain(
                scopeProvider = lifecycle.onVisible,
                actionEventBus = actionEventBus,
                ticketStatus = dataSource.visibleStateSupplier,
                presentationFactory = blikPresentationFactory,
                transactionService = transactionService
            )

            // Receives the `enabled` flag from the presenter: true when logged in, false when
            // logged out. The cast to a function type is unchecked at runtime because of generic
            // erasure, so the parameter and return types are not verified here.
            AuthorizationChain(
                lifecycle.onVisible,
                enabled,
                actionEventBus,
                ticketStatus = dataSource.visibleStateSupplier,
                resultFactory = resultFactory as (FeatureAction.BlikAction.AcceptTicket) -> ProcessResultMapper,
            )
        }

    }

}
