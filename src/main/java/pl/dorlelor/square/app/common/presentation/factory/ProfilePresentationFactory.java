/*
 * Declares profile-related builders. These cover activation and activation configuration views
 * from an ActivationState, two ProcessResultPresenter variants (a plain result action and one
 * built from a RichText), the user activation presenter and the language settings dependencies.
 * ProfileDefaults supplies a fresh ActivationState when the caller omits one.
 */
package pl.dorlelor.square.app.common.presentation.factory;

import pl.dorlelor.square.app.feature.activation.ActivationState;
import pl.dorlelor.square.app.feature.activation.ActivationView;
import pl.dorlelor.square.app.feature.activation.configuration.ActivationConfigurationView;
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter;
import pl.dorlelor.square.app.feature.settings.language.LanguageDependencies;
import pl.dorlelor.square.app.feature.user.activation.presentation.ActivationPresenter;
import pl.dorlelor.square.app.widget.RichText;

public interface ProfilePresentationFactory {
    /**
     * Callers that go through ProfileDefaults with mask 1 get a view built from a newly
     * constructed ActivationState, never null.
     */
    ActivationView createProfileActivationPresentation(ActivationState activationState);

    ProcessResultPresenter createResultActionPresentation();

    ActivationConfigurationView createActivationConfigurationPresentation(ActivationState activationState);

    ProcessResultPresenter createAuthorizationPresentationForWidget(RichText richTextProviderView);

    ActivationPresenter createUserActivationPresentation();

    LanguageDependencies createLanguagePresentation();

    abstract class ProfileDefaults {
        /**
         * Fills in omitted arguments from the mask. Bit 1 set means activationState was left out. A
         * non-null obj is rejected with UnsupportedOperationException before the mask is read.
         */
        public static /* synthetic */ ActivationView createProfileActivationPresentation$default(ProfilePresentationFactory profilePresentationFactory, ActivationState activationState, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: createProfileActivationPresentation");
            }
            if ((mask & 1) != 0) {
                // A new instance is created on each defaulted call, so two defaulted views never
                // share the same ActivationState object.
                activationState = new ActivationState();
            }
            return profilePresentationFactory.createProfileActivationPresentation(activationState);
        }
    }
}
