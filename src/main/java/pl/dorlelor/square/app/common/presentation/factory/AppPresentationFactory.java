/*
 * Combines six feature factory interfaces into one type and adds no methods of its own.
 */
package pl.dorlelor.square.app.common.presentation.factory;

public interface AppPresentationFactory
	extends CompositePresentationFactory, TicketsPresentationFactory, ProfilePresentationFactory, ExternalServicePresentationFactory, ParkingPresentationFactory2, AuthorizationPresentationFactory {
}
