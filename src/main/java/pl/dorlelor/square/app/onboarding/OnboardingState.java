/*
 * A read-only view of whether onboarding is finished, as one boolean.
 */
package pl.dorlelor.square.app.onboarding;

public interface OnboardingState {
    boolean isCompleted();
}
