/*
 * Builds the agreement presenter for picking a ticket account from a pick-account type and an
 * account number that may be null.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter;
import pl.dorlelor.square.app.feature.tickets.presentation.activation.TicketActivationPresenter;

public interface TicketsAgreementPresentationFactory {
    AgreementPresenter createTicketsPickAccountPresentation(TicketActivationPresenter.PickAccountType pickAccountType, String accountNumber);

    abstract class TicketsAgreementDefaults {
        public static /* synthetic */ AgreementPresenter createTicketsPickAccountPresentation$default(TicketsAgreementPresentationFactory ticketsAgreementPresentationFactory, TicketActivationPresenter.PickAccountType pickAccountType, String accountNumber, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createTicketsPickAccountPresentation");
            }
            // Only mask value 2 has a default: it nulls accountNumber, while pickAccountType is
            // always forwarded. For example, mask 2 gives
            // createTicketsPickAccountPresentation(type, null).
            if ((mask & 2) != 0) {
                accountNumber = null;
            }
            return ticketsAgreementPresentationFactory.createTicketsPickAccountPresentation(pickAccountType, accountNumber);
        }
    }
}
