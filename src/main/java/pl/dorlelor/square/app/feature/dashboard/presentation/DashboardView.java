/*
 * Declares everything the dashboard screen offers: state holders for balances, limits and offers;
 * GuardedTask handles for each loading area; factories that build account, card, credit and
 * history views; and presenter-side methods for product tasks, banners and navigation. It joins
 * ActionPresentation, HistoryPresenter and LifecycleOwner. It adds two default no-op lifecycle
 * hooks, so an implementer must implement every method declared here except those two.
 */
package pl.dorlelor.square.app.feature.dashboard.presentation;

import pl.dorlelor.square.app.common.domain.AccountHolder;
import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.common.presentation.ActionPresentation;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.account.presentation.AccountScreen;
import pl.dorlelor.square.app.feature.card.presentation.CardScreen;
import pl.dorlelor.square.app.feature.credit.presentation.CreditScreenContract;
import pl.dorlelor.square.app.feature.history.presentation.HistoryPresenter;
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder;
import pl.dorlelor.square.app.widget.Placeholder;

public interface DashboardView extends ActionPresentation, HistoryPresenter, LifecycleOwner {

    StateHolder getAvailableLimit();

    GuardedTask getBannerState();

    CreditScreenContract createCreditView(IdentifiablePlaceholder placeholder);

    StateHolder getBalance();

    GuardedTask getSettingsState();

    AccountScreen createAccountView(AccountHolder accountHolder);

    /**
     * Returns a ReadOnlyStateHolder, whereas offers() below returns a StateHolder, so check which
     * one a caller needs before swapping them.
     */
    ReadOnlyStateHolder getOffers();

    StateHolder getOverdraft();

    /**
     * Takes the same IdentifiablePlaceholder and returns the same CardScreen type as
     * createCardView; createAccountView takes an AccountHolder instead, and createHistoryView
     * takes a plain Placeholder.
     */
    CardScreen createCardDetails(IdentifiablePlaceholder placeholder);

    StateHolder getTotalBalance();

    CardScreen createCardView(IdentifiablePlaceholder placeholder);

    GuardedTask getWelcomeState();

    GuardedTask getProfileState();

    GuardedTask getCardsState();

    GuardedTask getNotificationsState();

    GuardedTask getBannerVisibility();

    GuardedTask getHistoryState();

    DashboardAction createHistoryView(Placeholder placeholder);

    DashboardEntry getSectionMenu();

    // The dashboard presenter's own surface (DashboardPresenter2): product tasks, banners, overlays,
    // where an entity leads, and the attach/detach of its side-effect queue.

    GuardedTask initialize();

    /**
     * accountDetails, cardDetailsById, creditDetails and refreshState return bare Object, so
     * callers must cast the result; cardDetails alone returns a typed CardScreen.
     */
    Object accountDetails(pl.dorlelor.square.app.feature.finance.domain.Finances.Product product);

    StateHolder bottomBanner();

    GuardedTask topBanner();

    GuardedTask accounts();

    GuardedTask cards();

    GuardedTask credits();

    GuardedTask deposits();

    GuardedTask insurances();

    GuardedTask shortcuts();

    StateHolder offers();

    StateHolder overlays();

    StateHolder contextualProposal();

    StateHolder instantOnboardingBanner();

    CardScreen cardDetails(pl.dorlelor.square.app.common.domain.ProductItem card);

    Object cardDetailsById(pl.dorlelor.square.app.common.domain.ProductItem card);

    Object creditDetails(pl.dorlelor.square.app.common.domain.ProductItem credit);

    DashboardDestination destination(IdentifiablePlaceholder entity);

    DashboardEntry entry();

    Object refreshState();

    /**
     * Both hooks are empty by default, so an implementer that needs no scope work can leave them
     * alone; overriding one does not override the other.
     */
    default void onAttach(kotlinx.coroutines.CoroutineScope scope) {
    }

    default void onDetach(kotlinx.coroutines.CoroutineScope scope) {
    }
}
