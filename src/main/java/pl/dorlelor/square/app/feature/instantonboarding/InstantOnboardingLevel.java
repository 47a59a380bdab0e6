/*
 * Lists three instant onboarding levels: NONE, SMALL and NORMAL.
 */
package pl.dorlelor.square.app.feature.instantonboarding;

public enum InstantOnboardingLevel {

    NONE,
    SMALL,
    NORMAL
}
