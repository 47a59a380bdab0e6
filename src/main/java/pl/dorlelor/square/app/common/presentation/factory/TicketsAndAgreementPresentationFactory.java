/*
 * Joins the tickets and ticket agreement factories and adds a parameterless agreement presenter
 * builder.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.feature.agreement.presentation.AgreementPresenter;

public interface TicketsAndAgreementPresentationFactory extends TicketsPresentationFactory, TicketsAgreementPresentationFactory {
    AgreementPresenter createAgreementPresentation();
}
