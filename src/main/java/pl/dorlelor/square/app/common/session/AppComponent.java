/*
 * Defines the session-scoped graph, extending AppScope, that hands out presenters and helpers for
 * the app's screens. Most members are plain getters. The factory methods take a screen's input,
 * such as filters, a context, a contract or a feature, and return a presenter built for it.
 * Default methods give some members second names and delegate to them, so each returns exactly
 * what its underlying member returns. The nested helpers let callers omit the single argument of
 * two factories, which then receive null.
 */
package pl.dorlelor.square.app.common.session;

import pl.dorlelor.square.app.AppScope;
import pl.dorlelor.square.app.action.AccountActions;
import pl.dorlelor.square.app.action.AccountTitleFormatter;
import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.PurchaseSelection;
import pl.dorlelor.square.app.common.domain.SegmentMode;
import pl.dorlelor.square.app.feature.billingsAndStatements.presentation.BillingsStatementsView;
import pl.dorlelor.square.app.feature.card.presentation.CardScreen;
import pl.dorlelor.square.app.feature.currencyexchange.presentation.CurrencyExchangeContract;
import pl.dorlelor.square.app.feature.currencyexchange.presentation.notification.form.NotificationFormView;
import pl.dorlelor.square.app.feature.currencyexchange.presentation.order.form.OrderFormView;
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardView;
import pl.dorlelor.square.app.feature.demo.presentation.DemoModel;
import pl.dorlelor.square.app.feature.demo.presentation.DemoScreen;
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableContract;
import pl.dorlelor.square.app.feature.exchangeRatesTable.presentation.ExchangeRatesTableScreen;
import pl.dorlelor.square.app.feature.external.presentation.ExternalContract;
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen;
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest;
import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryView;
import pl.dorlelor.square.app.feature.home.headerbar.presentation.HeaderBarView;
import pl.dorlelor.square.app.feature.home.tabbar.presentation.TabBarItemsProvider;
import pl.dorlelor.square.app.feature.finance.presentation.FinanceScreen;
import pl.dorlelor.square.app.feature.notifications.NotificationsScreen;
import pl.dorlelor.square.app.feature.payments.basket.presentation.BasketScreen;
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.AddStandingOrderContract;
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.AddStandingOrderView;
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.list.StandingOrderListView;
import pl.dorlelor.square.app.feature.payments.transfers.TransfersView;
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter;
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainView;
import pl.dorlelor.square.app.feature.services.presentation.ServicesDependencies;
import pl.dorlelor.square.app.feature.tickets.presentation.archived.ArchivedTicketsScreen;
import pl.dorlelor.square.app.feature.user.login.presentation.documents.LoginDocumentsPresenter;
import pl.dorlelor.square.app.feature.user.profile.ProfileView;
import pl.dorlelor.square.app.feature.user.profile.domain.Context;
import pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.PepSurveyFirstStepPresenter;
import pl.dorlelor.square.app.feature.proposals.hub.presentation.ProposalHubView;
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder;

public interface AppComponent extends AppScope {

    /**
     * Whether the component is enabled; the implementation decides the value.
     */
    boolean isEnabled();

    /**
     * Resets the component; how much state is cleared is up to the implementation.
     */
    void reset();

    /**
     * The return type is SegmentMode, whatever the getter name suggests.
     */
    SegmentMode getSessionStore();

    /**
     * accountFormatter() delegates here, so both give whatever this returns.
     */
    AccountTitleFormatter getActionHandler();

    /**
     * edit() delegates here, so both give whatever this returns.
     */
    AccountActions getActionDispatcher();

    TabBarItemsProvider getTabBarPresenter();

    HeaderBarView getHeaderBarPresenter();

    DashboardView getDashboardPresenter();

    /**
     * Returns the contact dashboard's DashboardView, a different type from the one
     * getDashboardPresenter returns; the two share only the simple name.
     */
    pl.dorlelor.square.app.feature.contact.dashboard.presentation.DashboardView getContactDashboardPresenter();

    ServicesDependencies getServicesPresenter();

    FinanceScreen getFinancePresenter();

    TransfersView getTransfersPresenter();

    /**
     * Builds the transfers main view around the TransferMainPresenter the caller passes in.
     */
    TransferMainView createTransfersMainPresenter(TransferMainPresenter initial);

    NotificationsScreen getNotificationsPresenter();

    ProfileView getProfilePresenter();

    LoginDocumentsPresenter getDocumentsPresenter();

    /**
     * Builds a history view for the given filters; through the nested helper an omitted filter
     * arrives as null, so implementations must accept null.
     */
    TransactionHistoryView transactionHistoryPresentation(TransactionHistoryRequest.Filters filter);

    /**
     * One of two card factories: this one takes a String, the next takes an
     * IdentifiablePlaceholder.
     */
    CardScreen createDetailsPresenter(String presenter);

    CardScreen createCardPresenter(IdentifiablePlaceholder presenter);

    /**
     * Builds a GuardedTask for the given Context; getContext() below supplies a Context of the
     * same type.
     */
    GuardedTask createContextState(Context context);

    PepSurveyFirstStepPresenter getPepSurveyPresenter();

    /**
     * Builds the external screen from the ExternalContract argument.
     */
    ExternalScreen createExternalPresenter(ExternalContract factory);

    /**
     * withPurchaseSelection delegates here with the same selection.
     */
    BillingsStatementsView billingsPresentation(PurchaseSelection selection);

    /**
     * Returns the same type as getCurrencyExchangeRatesPresenter, but getExchangeContext delegates
     * to that method, not this one.
     */
    CurrencyExchangeContract getCurrencyExchangePresenter();

    NotificationFormView getCurrencyExchangeNotificationPresenter();

    OrderFormView getCurrencyExchangeOrderFormPresenter();

    /**
     * getExchangeContext delegates here, so both give whatever this returns.
     */
    CurrencyExchangeContract getCurrencyExchangeRatesPresenter();

    BasketScreen getPaymentBasketPresenter();

    /**
     * Through the nested helper, omitted params arrive as null, so implementations must accept
     * null.
     */
    AddStandingOrderView saveStandingOrderPresentation(AddStandingOrderContract params);

    StandingOrderListView getStandingOrdersListPresenter();

    ProposalHubView getProposalsHubPresenter();

    /**
     * archive() delegates here.
     */
    ArchivedTicketsScreen getArchivedTicketsPresenter();

    Context getContext();

    /**
     * foreignRatesParams delegates here with the same argument.
     */
    ExchangeRatesTableScreen createExchangeRatesPresenter(ExchangeRatesTableContract factory);

    /**
     * get(feature) delegates here with the same feature.
     */
    DemoScreen createDemoPresenter(DemoModel.DemoFeature params);

    /** The demo screen of a feature, under the name the demo screen reads it by. */
    default DemoScreen get(DemoModel.DemoFeature feature) {
        return createDemoPresenter(feature);
    }

    /** The billings of a preselected product, under the name the account details read it by. */
    default BillingsStatementsView withPurchaseSelection(PurchaseSelection selection) {
        return billingsPresentation(selection);
    }

    /** The exchange opened on its transaction form, under the name the keep-client offer drawer reads it by. */
    default CurrencyExchangeContract getExchangeContext() {
        return getCurrencyExchangeRatesPresenter();
    }

    /** The exchange rates table, under the name the deposit renewal's rates link asks for it by. */
    default ExchangeRatesTableScreen foreignRatesParams(ExchangeRatesTableContract context) {
        return createExchangeRatesPresenter(context);
    }

    /** The archived tickets, under the name the tickets list's archive link asks for them by. */
    default ArchivedTicketsScreen archive() {
        return getArchivedTicketsPresenter();
    }

    /** The account actions (an account copied to the clipboard), under the name the account details' copy button reads them by. */
    default AccountActions edit() {
        return getActionDispatcher();
    }

    /** The account title formatter, under the name the account details' share button reads it by. */
    default AccountTitleFormatter accountFormatter() {
        return getActionHandler();
    }

    // Kotlin default-argument bridges
    abstract class DefaultImpls {
        /**
         * Bit 1 of mask marks params as omitted; a non-null marker throws
         * UnsupportedOperationException before any call.
         */
        public static AddStandingOrderView saveStandingOrderPresentation$default(AppComponent component,
                AddStandingOrderContract params, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: saveStandingOrderPresentation");
            }
            // When bit 1 is set, null replaces params even if one was passed; for example, mask 1
            // with a real params object still sends null.
            return component.saveStandingOrderPresentation((mask & 1) != 0 ? null : params);
        }

        /**
         * Same pattern as the helper above: bit 1 of mask marks the filter as omitted, and a
         * non-null marker throws.
         */
        public static TransactionHistoryView transactionHistoryPresentation$default(AppComponent component,
                TransactionHistoryRequest.Filters filter, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: transactionHistoryPresentation");
            }
            // Mask 0 passes the caller's filter through; mask 1 passes null.
            return component.transactionHistoryPresentation((mask & 1) != 0 ? null : filter);
        }
    }
}
