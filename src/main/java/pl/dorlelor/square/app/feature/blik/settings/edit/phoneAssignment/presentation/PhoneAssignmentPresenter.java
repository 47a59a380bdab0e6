/*
 * Joins loading and navigation for phone assignment into a single presenter type.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation;

public interface PhoneAssignmentPresenter extends PhoneAssignmentLoader,PhoneAssignmentNavigator {
}
