/*
 * Enum with a single constant, plus a Kotlin EnumEntries list built once from values().
 */
package pl.dorlelor.square.app.feature.onboarding;

public enum OnboardingFeature {

    ONBOARDING;

    private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());


}
