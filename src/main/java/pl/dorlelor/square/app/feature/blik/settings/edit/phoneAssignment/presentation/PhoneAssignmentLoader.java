/*
 * One suspending load of phone assignment data, returned untyped as Object.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation;

import kotlin.coroutines.Continuation;

public interface PhoneAssignmentLoader {

    Object loadPhoneAssignment(Continuation continuation);
}
