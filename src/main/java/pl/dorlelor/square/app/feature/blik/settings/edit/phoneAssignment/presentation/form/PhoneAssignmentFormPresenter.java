/*
 * Adds access to the phone assignment form screen to a presenter that already loads data and
 * supplies the navigation target.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation.form;

import pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation.PhoneAssignmentPresenter;
import pl.dorlelor.square.app.feature.blik.settings.phoneAssignment.PhoneAssignmentScreen2;

public interface PhoneAssignmentFormPresenter extends PhoneAssignmentPresenter {

    PhoneAssignmentScreen2 getPhoneAssignmentForm();
}
