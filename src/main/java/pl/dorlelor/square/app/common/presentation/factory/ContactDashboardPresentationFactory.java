/*
 * Builds the contact dashboard view through one method that takes no arguments.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.feature.contact.dashboard.presentation.DashboardView;

public interface ContactDashboardPresentationFactory {
	DashboardView createContactDashboardPresentation();
}
