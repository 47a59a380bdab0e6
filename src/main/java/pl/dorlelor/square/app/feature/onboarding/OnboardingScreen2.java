/*
 * Lifecycle-owning onboarding screen contract. getData returns the OnboardingScreen model, and
 * createScreen turns a placeholder into an OnboardingResult.
 */
package pl.dorlelor.square.app.feature.onboarding;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

/**
 * Widok komunikatu onboardingowego (poradnik).
 */
public interface OnboardingScreen2 extends LifecycleOwner {

    OnboardingScreen getData();

    OnboardingResult createScreen(Placeholder placeholder);

}
