/*
 * Package-private enum of two modes; entries caches the values as EnumEntries.
 */
package pl.dorlelor.square.ui.instantonboarding;

enum OnboardingMode {
    CANVAS_WITH_RECT,
    POPUP;

    private static final kotlin.enums.EnumEntries<OnboardingMode> entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
