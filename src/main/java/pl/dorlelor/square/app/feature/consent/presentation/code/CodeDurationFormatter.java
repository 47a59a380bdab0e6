package pl.dorlelor.square.app.feature.consent.presentation.code;

import pl.dorlelor.square.lib.translations.Translations;

/**
 * Stateless formatter shared through INSTANCE.
 */
public final class CodeDurationFormatter {
    public static final CodeDurationFormatter INSTANCE = new CodeDurationFormatter();

    private CodeDurationFormatter() {}

    // Formats a number of seconds as "M <minutes unit> S <seconds unit>", or "S <seconds unit>" below a minute.
    public final String formatDuration(int totalSeconds) {
        // Unit labels are read from translations on every call, so they follow the current
        // language.
        Translations.Texts texts = Translations.Texts.INSTANCE;
        String minutesUnit = texts.getUnits().getMinutes().getValue();
        String secondsUnit = texts.getUnits().getSeconds().getValue();
        double total = totalSeconds;
        // Sixty seconds or more switches to the minutes form; 60 gives "1 <min> 0 <sec>".
        if (total >= 60) {
            double secondsPerMinute = 60;
            double floor = Math.floor(total / secondsPerMinute);
            // For 125 seconds: floor(125/60) = 2 and 125 - 120 = 5, giving "2 <min> 5 <sec>".
            return ((int) floor) + " " + minutesUnit + " " + ((int) (total - (secondsPerMinute * floor))) + " " + secondsUnit;
        }
        // Zero and negative values also land here, e.g. -5 gives "-5 <sec>".
        return totalSeconds + " " + secondsUnit;
    }

    /**
     * The same formatting called on the class, as the Kotlin callers call it (the form of a Kotlin object); the boxed
     * parameter keeps it apart from the instance method.
     */
    public static String formatDuration(Integer totalSeconds) {
        return INSTANCE.formatDuration(totalSeconds.intValue());
    }
}
