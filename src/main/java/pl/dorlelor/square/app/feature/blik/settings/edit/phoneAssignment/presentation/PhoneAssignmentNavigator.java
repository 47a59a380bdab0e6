/*
 * Synchronously provides the PhoneAssignmentState to navigate to, with no suspension.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation;

import pl.dorlelor.square.app.feature.blik.settings.phoneAssignment.PhoneAssignmentState;

public interface PhoneAssignmentNavigator {

    PhoneAssignmentState getPhoneAssignmentTarget();
}
