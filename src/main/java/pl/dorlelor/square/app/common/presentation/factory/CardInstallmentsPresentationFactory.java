/*
 * Builds the credit card installments view from a CreditCardContract through its one factory
 * method.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.feature.card.domain.CreditCardContract;
import pl.dorlelor.square.app.feature.card.presentation.installments.InstallmentsView;

public interface CardInstallmentsPresentationFactory {
    InstallmentsView createCardInstallmentsPresentation(CreditCardContract creditCardContract);
}
