/*
 * Builds the authorization result factory for the BLIK shortcut from two flags. presentationFor
 * adds the phone assignment's isStartedFromBlikProcess and asks appComponent for the factory of
 * that FeatureAction.ShortcutAction.Blik.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.authorization.presentation.AuthorizationResultFactory
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.BlikActivationPhoneAssignment

class PhoneAssignmentPresentationProvider(
    private val appComponent: AppComponent,
    private val phoneAssignment: BlikActivationPhoneAssignment,
) : (Boolean, Boolean) -> AuthorizationResultFactory {
    override fun invoke(
        isSetupChecked: Boolean,
        isPinLogin: Boolean,
    ): AuthorizationResultFactory {
        return presentationFor(
            isSetupChecked,
            isPinLogin,
        )
    }

    private fun presentationFor(
        isSetupChecked: Boolean,
        isPinLogin: Boolean,
    ): AuthorizationResultFactory {
        // Both flags are plain Booleans passed by position. Swapping isSetupChecked and isPinLogin
        // at a call site still compiles but passes the wrong values; isStartedFromBlikProcess is
        // read at each call, not at construction.
        return appComponent.createResultFactory(
            FeatureAction.ShortcutAction.Blik(
                isSetupChecked,
                isPinLogin,
                phoneAssignment.isStartedFromBlikProcess,
            ),
        )
    }
}
