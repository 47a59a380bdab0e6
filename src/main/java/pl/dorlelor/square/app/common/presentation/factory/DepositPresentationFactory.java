/*
 * Declares the deposit screen builders: two account selection variants, creation, termination,
 * renewal option, extension and interest payment frequency. Every builder except creation takes
 * the deposit's DepositDetails, and creation takes DepositCreateParams. AppPresentationFactory2
 * exposes four of these under alias names, mapping money-back account choice to the term variant
 * and interest account choice to the plain variant.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.feature.deposit.domain.DepositDetails;
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateParams;
import pl.dorlelor.square.app.feature.deposit.presentation.create.DepositCreateScreen;
import pl.dorlelor.square.app.feature.deposit.presentation.edit.interestpaymentfrequency.InterestPaymentFrequencyScreen;
import pl.dorlelor.square.app.feature.deposit.presentation.edit.renewaloption.RenewalOptionScreen;
import pl.dorlelor.square.app.feature.deposit.presentation.edit.selectaccount.SelectAccountScreen;
import pl.dorlelor.square.app.feature.deposit.presentation.extend.DepositExtendScreen;
import pl.dorlelor.square.app.feature.deposit.presentation.termination.DepositTerminationScreen;

public interface DepositPresentationFactory {
    SelectAccountScreen createDepositSelectAccountPresentation(DepositDetails depositDetails);

    /**
     * This is the term variant, reached through createMoneyBackAccountPresentation.
     */
    SelectAccountScreen createDepositSelectAccountForTermPresentation(DepositDetails depositDetails);

    DepositCreateScreen createDepositCreatePresentation(DepositCreateParams depositCreateParams);

    DepositTerminationScreen createDepositTerminationPresentation(DepositDetails depositDetails);

    RenewalOptionScreen createDepositRenewalOptionPresentation(DepositDetails depositDetails);

    DepositExtendScreen createDepositExtendPresentation(DepositDetails depositDetails);

    InterestPaymentFrequencyScreen createDepositInterestPaymentFrequencyPresentation(DepositDetails depositDetails);
}
