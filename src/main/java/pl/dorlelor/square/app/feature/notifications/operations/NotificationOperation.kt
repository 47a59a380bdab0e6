/*
 * Describes every action the notification feature can emit, as a sealed hierarchy whose branches a
 * `when` can match exhaustively. Some branches carry only a task or nothing at all. The others
 * name a destination together with the presentation object that the destination needs.
 * Destinations inside `Screen` can be handled together by matching `is Screen`. The companion
 * objects add `screen =`/`url =` spellings that only rename the argument and build the same
 * instances.
 */
package pl.dorlelor.square.app.feature.notifications.operations

import pl.dorlelor.square.app.common.CommonMarker
import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.appstore.domain.AppStoreLink
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsStatementsView
import pl.dorlelor.square.app.feature.blik.cheques.ChequesScreen
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.detail.ReceivedRequestDetailView
import pl.dorlelor.square.app.feature.blik.transferRequest.receivedList.rejectReason.RejectReasonView
import pl.dorlelor.square.app.feature.card.presentation.repayment.RepaymentScreen
import pl.dorlelor.square.app.feature.card.presentation.spread.SpreadScreen
import pl.dorlelor.square.app.feature.contact.messages.list.presentation.MessageListRouter
import pl.dorlelor.square.app.feature.currencyexchange.presentation.CurrencyExchangeContract
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen
import pl.dorlelor.square.app.feature.history.presentation.details.TransactionDetailsView
import pl.dorlelor.square.app.feature.mobilepayments.presentation.inactiveCardList.InactiveCardListScreen
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.list.StandingOrderListView
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalHubView
import pl.dorlelor.square.app.feature.settings.consents.internal.ConsentsDependencies
import pl.dorlelor.square.app.feature.settings.security.authorizationmethod.dashboard.presentation.AuthorizationMethodDashboardDependencies
import pl.dorlelor.square.app.feature.settings.security.channel.ChannelDependencies
import pl.dorlelor.square.app.feature.tickets.presentation.TicketsScreenContract

sealed class NotificationOperation : CommonMarker {
    /**
     * Wraps a GuardedTask to be shown. The operation itself never runs it; it only passes the task
     * along.
     */
    class ShowSingle(
        val single: GuardedTask,
    ) : NotificationOperation()

    /**
     * Idle and Close carry no data. As objects, each is a single shared instance that can be
     * compared by identity.
     */
    object Idle : NotificationOperation()
    object Close : NotificationOperation()
    /**
     * Matching `is Screen` covers only the destinations nested here. OpenAuthorizationMethod,
     * OpenTransferRequestDetail, OpenRejectReason and OpenNotificationSettings sit outside this
     * branch and need their own cases.
     */
    sealed class Screen : NotificationOperation() {
        class OpenLink(val link: AppStoreLink) : Screen()
        class OpenBillingsAndStatements(val presentation: BillingsStatementsView) : Screen()
        class OpenCheques(val presentation: ChequesScreen) : Screen()
        class OpenMessages(val presentation: MessageListRouter) : Screen()
        class OpenCurrencyExchange(val presentation: CurrencyExchangeContract) : Screen()
        /**
         * The only Screen destination without a payload.
         */
        object Overview : Screen()
        class OpenExternal(val presentation: ExternalScreen) : Screen()
        class OpenInactiveCards(val presentation: InactiveCardListScreen) : Screen()
        class OpenProposals(val presentation: ProposalHubView) : Screen()
        class OpenRepayment(val presentation: RepaymentScreen) : Screen()
        class OpenSecurityChannel(val presentation: ChannelDependencies) : Screen()
        class OpenConsents(val presentation: ConsentsDependencies) : Screen()
        class OpenCardSpread(val presentation: SpreadScreen) : Screen()
        class OpenStandingOrders(val presentation: StandingOrderListView) : Screen()
        /**
         * No companion factory exists for OpenTickets, so it can only be built with `presentation
         * =` or a positional argument.
         */
        class OpenTickets(val presentation: TicketsScreenContract) : Screen()
        class OpenHistoryDetails(val presentation: TransactionDetailsView) : Screen()

        /** The destinations in the form NotificationPresenter builds them (`screen =`, `url =`). */
        companion object {
            /**
             * Each factory shares its name with a nested class, and the named argument picks the
             * target: `url =` or `screen =` resolves here, while `link =` or `presentation =`
             * resolves to the constructor. Each factory returns a new instance, and none of them
             * validates its input.
             */
            fun OpenLink(url: AppStoreLink) = OpenLink(link = url)
            fun OpenBillingsAndStatements(screen: BillingsStatementsView) = OpenBillingsAndStatements(presentation = screen)
            fun OpenCheques(screen: ChequesScreen) = OpenCheques(presentation = screen)
            fun OpenMessages(screen: MessageListRouter) = OpenMessages(presentation = screen)
            fun OpenCurrencyExchange(screen: CurrencyExchangeContract) = OpenCurrencyExchange(presentation = screen)
            fun OpenExternal(screen: ExternalScreen) = OpenExternal(presentation = screen)
            fun OpenInactiveCards(screen: InactiveCardListScreen) = OpenInactiveCards(presentation = screen)
            fun OpenProposals(screen: ProposalHubView) = OpenProposals(presentation = screen)
            fun OpenRepayment(screen: RepaymentScreen) = OpenRepayment(presentation = screen)
            fun OpenSecurityChannel(screen: ChannelDependencies) = OpenSecurityChannel(presentation = screen)
            fun OpenConsents(screen: ConsentsDependencies) = OpenConsents(presentation = screen)
            fun OpenCardSpread(screen: SpreadScreen) = OpenCardSpread(presentation = screen)
            fun OpenStandingOrders(screen: StandingOrderListView) = OpenStandingOrders(presentation = screen)
            fun OpenHistoryDetails(screen: TransactionDetailsView) = OpenHistoryDetails(presentation = screen)
        }
    }

    class OpenAuthorizationMethod(
        val presentation: AuthorizationMethodDashboardDependencies,
    ) : NotificationOperation()

    /**
     * Unlike its neighbours, this operation has no `screen =` factory below, so callers must use
     * `presentation =`.
     */
    class OpenTransferRequestDetail(
        val presentation: ReceivedRequestDetailView,
    ) : NotificationOperation()

    class OpenRejectReason(
        val presentation: RejectReasonView,
    ) : NotificationOperation()

    /** The system's notification settings: the enable-notifications button of the operations list. */
    object OpenNotificationSettings : NotificationOperation()

    /** The operations in the form NotificationPresenter builds them (`screen =`). */
    companion object {
        /**
         * Follows the same renaming pattern as the Screen factories. Only these two top-level
         * operations get one.
         */
        fun OpenAuthorizationMethod(screen: AuthorizationMethodDashboardDependencies) =
            OpenAuthorizationMethod(presentation = screen)

        fun OpenRejectReason(screen: RejectReasonView) = OpenRejectReason(presentation = screen)
    }
}
