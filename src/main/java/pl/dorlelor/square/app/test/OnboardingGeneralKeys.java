/*
 * Builds a paired title key and description key for each onboarding position, e.g. 2 gives
 * onboarding.general.title_2 and onboarding.general.description_2.
 */
package pl.dorlelor.square.app.test;

public final class OnboardingGeneralKeys {

    public static final OnboardingGeneralKeys INSTANCE = new OnboardingGeneralKeys();

    private OnboardingGeneralKeys() {
    }

    public final String titleKey(int position) {
        return "onboarding.general.title_" + position;
    }

    public final String descriptionKey(int position) {
        return "onboarding.general.description_" + position;
    }
}
