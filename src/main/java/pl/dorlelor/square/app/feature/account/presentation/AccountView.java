/*
 * View contract for one account page that is a lifecycle owner, a pager page and a history
 * presenter at once. It exposes account values such as balances, the summary and debit card
 * figures as GuardedTask instances. It hands out sub-views for blockades, standing orders and the
 * date picker, and it creates child screens and navigation from placeholders, cards and hub items.
 */
package pl.dorlelor.square.app.feature.account.presentation;

import pl.dorlelor.square.app.common.domain.CompanyProxy;
import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.account.domain.AccountNumber;
import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter;
import pl.dorlelor.square.app.feature.card.domain.Card;
import pl.dorlelor.square.app.feature.card.presentation.CardScreen;
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen;
import pl.dorlelor.square.app.feature.history.presentation.HistoryPresenter;
import pl.dorlelor.square.app.feature.history.presentation.blockades.BlockadesHistoryView;
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.AddStandingOrderData;
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.add.AddStandingOrderView;
import pl.dorlelor.square.app.feature.payments.standingorders.presentation.list.StandingOrderListView;
import pl.dorlelor.square.app.feature.picker.date.presentation.DatePickerView;
import pl.dorlelor.square.app.feature.proposals.hub.ProposalHubItem;
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder;
import pl.dorlelor.square.app.widget.PagerState;
import pl.dorlelor.square.app.widget.Placeholder;

public interface AccountView extends
        LifecycleOwner,
        PagerState.Page,
        HistoryPresenter {

    boolean isPrivileged();

    AccountNumber getAccountNumber();

    StateHolder getStateHolder();

    GuardedTask getAvailableBalance();

    GuardedTask getBalance();

    AccountActions getActions();

    BlockadesHistoryView getBlockades();

    StandingOrderListView getStandingOrders();

    DatePickerView getDatePicker();

    /**
     * Builds an AddStandingOrderView from the given AddStandingOrderData.
     */
    AddStandingOrderView createStandingOrder(AddStandingOrderData standingOrder);

    GuardedTask getSummary();

    SummaryPresenter createSummary(CompanyProxy companyProxy);

    /**
     * Formatting a raw double amount comes back as a GuardedTask, not as plain text.
     */
    GuardedTask formatAmount(double amount);

    CardScreen createCardView(IdentifiablePlaceholder card);

    ExternalScreen createExternalView(ProposalHubItem hubItem);

    AccountNavigation createAction(Placeholder placeholder);

    /**
     * Unlike the amount and limit getters below, the balance also takes an AmountOption from the
     * related cards section model along with the card.
     */
    GuardedTask getDebitCardBalance(Card.RelatedDebitCard relatedDebitCard, AccountScreenModel.RelatedCardsSection.RelatedCardItem.AmountOption amountOption);

    GuardedTask getDebitCardAmount(Card.RelatedDebitCard relatedDebitCard);

    GuardedTask getDebitCardLimit(Card.RelatedDebitCard relatedDebitCard);
}
