/*
 * Holds two regexes, built once when the class loads, from the same character-set text. That text
 * covers ASCII letters and space, a run of non-ASCII letters written as Unicode escapes, digits
 * and punctuation. One regex is built through charClassPattern and the other through
 * negatedCharClassPattern, and the singleton INSTANCE hands them out through plain getters.
 */
package pl.dorlelor.square.app.feature.parking.presentation.vehicleDetails.validation;

import kotlin.text.Regex;

import pl.dorlelor.square.app.common.util.CaseUtils;

public final class VehicleValidationPatterns {

    /**
     * Backslashes are doubled for Java, so the pattern text receives escaped hyphens, an escaped
     * backslash and a plain quote. Inside a regex character class an unescaped hyphen between two
     * characters marks a range, and the A-Za-z and 0-9 parts rely on that.
     */
    private static final Regex allowedCharsRegex = CaseUtils.INSTANCE.charClassPattern(
            "A-Za-z \u0105\u0107\u0119\u0142\u0144\u00f3\u015b\u017a\u017c\u0104\u0106\u0118\u0141\u0143\u00d3\u015a\u0179\u017b\u0410\u0430\u0411\u0431\u0412\u0432\u0413\u0433\u0414\u0434\u0415\u0435\u0401\u0451\u0416\u0436\u0417\u0437\u0418\u0438\u0419\u0439\u041a\u043a\u041b\u043b\u041c\u043c\u041d\u043d\u041e\u043e\u041f\u043f\u0420\u0440\u0421\u0441\u0422\u0442\u0423\u0443\u0424\u0444\u0425\u0445\u0426\u0446\u0427\u0447\u0428\u0448\u0429\u0449\u042a\u044a\u042b\u044b\u042c\u044c\u042d\u044d\u042e\u044e\u042f\u044f\u0490\u0491\u0404\u0454\u0406\u0456\u0407\u0457" +
                    "0-9" +
                    ":!@%()+\\-\\\\\"?',./#:$\\-~_|"
    );

    /**
     * Uses the same text as allowedCharsRegex, so any change to the allowed characters must be
     * made in both strings to keep the two regexes in step.
     */
    private static final Regex strictAllowedCharsRegex = CaseUtils.INSTANCE.negatedCharClassPattern(
            "A-Za-z \u0105\u0107\u0119\u0142\u0144\u00f3\u015b\u017a\u017c\u0104\u0106\u0118\u0141\u0143\u00d3\u015a\u0179\u017b\u0410\u0430\u0411\u0431\u0412\u0432\u0413\u0433\u0414\u0434\u0415\u0435\u0401\u0451\u0416\u0436\u0417\u0437\u0418\u0438\u0419\u0439\u041a\u043a\u041b\u043b\u041c\u043c\u041d\u043d\u041e\u043e\u041f\u043f\u0420\u0440\u0421\u0441\u0422\u0442\u0423\u0443\u0424\u0444\u0425\u0445\u0426\u0446\u0427\u0447\u0428\u0448\u0429\u0449\u042a\u044a\u042b\u044b\u042c\u044c\u042d\u044d\u042e\u044e\u042f\u044f\u0490\u0491\u0404\u0454\u0406\u0456\u0407\u0457" +
                    "0-9" +
                    ":!@%()+\\-\\\\\"?',./#:$\\-~_|"
    );

    /**
     * Declared after both regex fields, so static initialisation has already set them when
     * INSTANCE is constructed.
     */
    public static final VehicleValidationPatterns INSTANCE = new VehicleValidationPatterns();

    private VehicleValidationPatterns() {
    }

    /**
     * Returns the regex built with charClassPattern; the same object is returned on every call.
     */
    public Regex getAllowedCharsRegex() {
        return allowedCharsRegex;
    }

    /**
     * Returns the regex built with negatedCharClassPattern from the same character text.
     */
    public Regex getStrictAllowedCharsRegex() {
        return strictAllowedCharsRegex;
    }
}
