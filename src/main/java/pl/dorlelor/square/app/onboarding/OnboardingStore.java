/*
 * Keeps the onboarding completion flag in memory only; it starts false and changes only through
 * setCompleted.
 */
package pl.dorlelor.square.app.onboarding;

public final class OnboardingStore implements OnboardingState {

    private boolean completed = false;

    @Override
    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean value) {
        completed = value;
    }
}
