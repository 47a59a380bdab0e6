package pl.dorlelor.square.ui.instantonboarding;

enum OnboardingMode {
    CANVAS_WITH_RECT,
    POPUP;

    /**
     * Built from values(), so adding or removing a constant changes entries too.
     */
    private static final kotlin.enums.a entries = kotlin.enums.b.a(values());
}
