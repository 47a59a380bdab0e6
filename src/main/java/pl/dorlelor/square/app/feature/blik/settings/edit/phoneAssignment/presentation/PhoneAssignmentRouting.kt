package pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation

/**
 * What the phone-assignment form hands its actions to, as the screen's state holder passes it on.
 */
typealias PhoneAssignmentRouting = PhoneAssignmentPresenter
