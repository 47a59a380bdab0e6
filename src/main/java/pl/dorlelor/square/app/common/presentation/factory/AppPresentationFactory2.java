/*
 * Combines the feature presentation factories named in its extends clause into one interface and
 * adds short alias methods that forward to them. Each default method passes its single argument on
 * unchanged to one inherited factory method and returns that method's screen, view or presenter,
 * with no checks or conversion, so the implementing class does all real construction. Besides the
 * inherited methods, only createTransactionHistory, createExternalServicePresentation and
 * createAuthorization are left for the implementation here.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.feature.authorization.presentation.summary.presentation.SummaryPresenter;
import pl.dorlelor.square.app.feature.card.domain.SpreadableSummaryModel;
import pl.dorlelor.square.app.feature.card.presentation.spread.SpreadScreen;
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails;
import pl.dorlelor.square.app.feature.credit.presentation.repayment.RepaymentContract;
import pl.dorlelor.square.app.feature.credit.presentation.schedule.ScheduleContract;
import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails;
import pl.dorlelor.square.app.feature.deposit.presentation.edit.interestpaymentfrequency.InterestPaymentFrequencyScreen;
import pl.dorlelor.square.app.feature.deposit.presentation.edit.renewaloption.RenewalOptionScreen;
import pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.SelectAccountScreen;
import pl.dorlelor.square.app.feature.external.presentation.ExternalScreen;
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel;
import pl.dorlelor.square.app.feature.history.TransactionHistoryRequest;
import pl.dorlelor.square.app.feature.history.presentation.TransactionHistoryView;
import pl.dorlelor.square.app.feature.insurance.details.InsuranceDetailsContract;
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainPresenter;
import pl.dorlelor.square.app.feature.payments.transfers.main.presentation.TransferMainView;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.common.domain.ConfirmationResult;
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter;

/**
 * An implementation must provide every abstract method of the extended factories plus the three
 * declared in this body. The default aliases compile only because the extended interfaces declare
 * the methods they forward to.
 */
public interface AppPresentationFactory2 extends CompositePresentationFactory, AccountPresentationFactory, BillingsPresentationFactory, HistoryPresentationFactory, CardPresentationFactory, ConsentPresentationFactory, CreditPresentationFactory, CurrencyExchangePresentationFactory, DepositPresentationFactory, DocumentPresentationFactory, ExternalPresentationFactory, RateAppPresentationFactory, HistoryFiltersPresentationFactory, TransactionHistoryPresentationFactory, CardInstallmentsPresentationFactory, InsurancePresentationFactory, TicketsAndAgreementPresentationFactory, ContactMessagesPresentationFactory, MobilePaymentsPresentationFactory, MulticurrencyPresentationFactory, ParkingPresentationFactory, PepSurveyPresentationFactory, AuthorizationPresentationFactory, OffersPresentationFactory, HistoryPagesPresentationFactory, SettingsPresentationFactory, StandingOrdersPresentationFactory, TransferPresentationFactory, NotificationsPresentationFactory, LoyaltyPresentationFactory, PayByLinkPresentationFactory, LoginQrPresentationFactory {
    // The names the product presenters (credit, deposit, card spread, history) call the feature factories by.

    TransactionHistoryView createTransactionHistory(TransactionHistoryRequest.Filters filters);

    /**
     * This is declared separately from the inherited createExternalPresentation. The alias
     * createExternalService below forwards to createExternalPresentation, not to this method, so
     * the two can be implemented differently.
     */
    ExternalScreen createExternalServicePresentation(ExternalServicePresentationModel model);

    /**
     * Hands the model unchanged to ExternalPresentationFactory.createExternalPresentation.
     */
    default ExternalScreen createExternalService(ExternalServicePresentationModel model) {
        return createExternalPresentation(model);
    }

    /**
     * The credit repayment screen is built from the same CreditDetails that the schedule alias
     * below takes.
     */
    default RepaymentContract createRepayment(CreditDetails creditDetails) {
        return createCreditRepaymentPresentation(creditDetails);
    }

    /**
     * Forwards the CreditDetails to the credit factory's schedule builder.
     */
    default ScheduleContract createSchedule(CreditDetails creditDetails) {
        return createCreditSchedulePresentation(creditDetails);
    }

    /**
     * Goes through createInsuranceDetailsForIdPresentation, which needs only the string id, rather
     * than createInsuranceDetailsPresentation, which needs a full Insurance object.
     */
    default InsuranceDetailsContract createInsurance(String insuranceId) {
        return createInsuranceDetailsForIdPresentation(insuranceId);
    }

    /**
     * The TransferMainPresenter argument is handed on as is, and the transfer view is returned.
     */
    default TransferMainView createTransfers(TransferMainPresenter params) {
        return createTransferPresentation(params);
    }

    /**
     * The Placeholder entity goes straight to the card factory's createSpreadPresentation.
     */
    default SpreadScreen createCardSpread(Placeholder entity) {
        return createSpreadPresentation(entity);
    }

    /**
     * The card factory builds the summary presenter from the SpreadableSummaryModel.
     */
    default SummaryPresenter createSpreadSummary(SpreadableSummaryModel summaryModel) {
        return createCardSummaryPresentation(summaryModel);
    }

    /**
     * Money-back account selection uses the term variant,
     * createDepositSelectAccountForTermPresentation, while the interest account alias below uses
     * createDepositSelectAccountPresentation. Both return a SelectAccountScreen for the same
     * DepositDetails, so swapping them changes which deposit builder runs.
     */
    default SelectAccountScreen createMoneyBackAccountPresentation(DepositDetails depositDetails) {
        return createDepositSelectAccountForTermPresentation(depositDetails);
    }

    default SelectAccountScreen createPayInterestAccountPresentation(DepositDetails depositDetails) {
        return createDepositSelectAccountPresentation(depositDetails);
    }

    /**
     * The renewal option and interest frequency aliases only rename the deposit factory methods
     * they call.
     */
    default RenewalOptionScreen createRenewalOptionPresentation(DepositDetails depositDetails) {
        return createDepositRenewalOptionPresentation(depositDetails);
    }

    default InterestPaymentFrequencyScreen createInterestPaymentFrequencyPresentation(DepositDetails depositDetails) {
        return createDepositInterestPaymentFrequencyPresentation(depositDetails);
    }

    /** The authorization result of an operation that has already run (the bouncer's keep-client offer activation). */
    ProcessResultPresenter createAuthorization(FeatureAction action, ConfirmationResult.CompletedResult result);
}
