/*
 * Turns a wealth-range answer from the PEP questionnaire into its translated label, with one text
 * per enum value.
 */
package pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.form;

import kotlin.NoWhenBranchMatchedException;

import pl.dorlelor.square.app.feature.user.pepsurvey.model.PepQuestionnaireAnswers;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.lib.translations.Translations;

public abstract class PepIncomeRangeMapper {
   /**
    * Public entry point that only forwards to the switch below, so every mapping rule lives there.
    */
   public static final RichText mapIncomeRange(PepQuestionnaireAnswers.WealthValue wealthValue) {
      return resolveIncomeRange(wealthValue);
   }

   private static final RichText resolveIncomeRange(PepQuestionnaireAnswers.WealthValue wealthValue) {
      // Each range gets its own translation; for example, FROM_500000_TO_1000000 returns the
      // from500000To1000000 text. A null argument makes the switch throw NullPointerException
      // before any case is tried.
      switch (wealthValue) {
         case UP_TO_200000:
            return Translations.PepSurveyTranslations.INSTANCE.getHome().getWealthValue().upTo200000();
         case FROM_200000_TO_500000:
            return Translations.PepSurveyTranslations.INSTANCE.getHome().getWealthValue().from200000To500000();
         case FROM_500000_TO_1000000:
            return Translations.PepSurveyTranslations.INSTANCE.getHome().getWealthValue().from500000To1000000();
         case FROM_1000000_TO_3000000:
            return Translations.PepSurveyTranslations.INSTANCE.getHome().getWealthValue().from1000000To3000000();
         case FROM_3000000_TO_5000000:
            return Translations.PepSurveyTranslations.INSTANCE.getHome().getWealthValue().from3000000To5000000();
         case OVER_5000000:
            return Translations.PepSurveyTranslations.INSTANCE.getHome().getWealthValue().over5000000();
         // Reached only by an enum value not listed above, so a range added without a case fails
         // here at runtime instead of returning a label.
         default:
            throw new NoWhenBranchMatchedException();
      }
   }
}
