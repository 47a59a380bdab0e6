/*
 * Enumerates three answer options, each acting as an identifiable placeholder with a translated
 * label and an id.
 */
package pl.dorlelor.square.app.feature.user.pepsurvey.firststep.presentation.form;

import kotlin.NoWhenBranchMatchedException;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.lib.translations.Translations;

public enum PepSurveyAnswer implements IdentifiablePlaceholder {
    YES,
    NO,
    NOT_SUBMITTING;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * YES and NO reuse the common yes/no translations, while NOT_SUBMITTING uses the survey's own
     * text. The default branch matches no current constant.
     */
    public final RichText getWidget() {
        RichText text;
        switch (this) {
            case YES:
                text = Translations.INSTANCE.getCommon().getYes();
                break;
            case NO:
                text = Translations.INSTANCE.getCommon().getNo();
                break;
            case NOT_SUBMITTING:
                text = Translations.PepSurveyTranslations.INSTANCE.getHome().notSubmittingAnswer();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }

    @Override
    public String getId() {
        return name();
    }
}
