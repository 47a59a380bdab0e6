/*
 * Declares the activation presenter: a view state, a list of authorization types with their
 * picker, a login result task, and two login calls that each return a GuardedTask. The nested
 * DefaultImpls class lets Java callers invoke either login call with the authorization type
 * omitted. Each bridge then forwards to the matching interface method.
 */
package pl.dorlelor.square.app.feature.user.activation.presentation;

import java.util.List;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.feature.login.temporary.repository.Alias;
import pl.dorlelor.square.app.feature.mobileprofile.domain.AuthorizationType;
import pl.dorlelor.square.app.feature.picker.single.presentation.SinglePickerView;

public interface ActivationPresenter extends LifecycleOwner {

    ActivationViewState getActivationState();

    List getAuthorizationTypes();

    SinglePickerView getAuthorizationPicker();

    GuardedTask getLoginResult();

    GuardedTask loginWithAuthorization(AuthorizationType authorizationType);

    GuardedTask loginWithTemporaryToken(Alias alias, AuthorizationType authorizationType);

    // Bridges for Kotlin default arguments; a missing authorization type falls back to TRADITIONAL_PASSWORD.
    abstract class DefaultImpls {
        /**
         * Bit 2 of defaultMask marks the second parameter, authorizationType, as omitted. With
         * mask 2 the passed value is replaced by TRADITIONAL_PASSWORD; with mask 0 it is kept.
         * alias has no default, so bit 1 is never checked.
         */
        public static GuardedTask loginWithTemporaryTokenDefaults(ActivationPresenter activationPresenter, Alias alias, AuthorizationType authorizationType, int defaultMask, Object superCallMarker) {
            // A non-null marker means a super call, which the bridge rejects before reading any
            // argument.
            if (superCallMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: login");
            }
            if ((defaultMask & 2) != 0) {
                authorizationType = AuthorizationType.TRADITIONAL_PASSWORD;
            }
            return activationPresenter.loginWithTemporaryToken(alias, authorizationType);
        }

        /**
         * Here authorizationType is the only parameter, so bit 1 marks it as omitted. Mask 1
         * substitutes the default; mask 0 keeps the argument.
         */
        public static GuardedTask loginWithAuthorizationDefaults(ActivationPresenter activationPresenter, AuthorizationType authorizationType, int defaultMask, Object superCallMarker) {
            if (superCallMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: login");
            }
            if ((defaultMask & 1) != 0) {
                authorizationType = AuthorizationType.TRADITIONAL_PASSWORD;
            }
            return activationPresenter.loginWithAuthorization(authorizationType);
        }
    }
}
