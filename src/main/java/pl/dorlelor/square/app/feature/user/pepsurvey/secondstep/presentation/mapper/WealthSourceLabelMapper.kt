/*
 * Turns each WealthSource answer into its translated label. The when covers every constant with no
 * else branch. A new WealthSource constant therefore stops compilation until it gets its own
 * translation call, and no source can fall back to a default text. WealthSourceItemsMapper uses
 * the same label twice: as a checkbox row's title, and, as lowercase plain text, as that row's
 * search key.
 */
package pl.dorlelor.square.app.feature.user.pepsurvey.secondstep.presentation.mapper

import pl.dorlelor.square.app.feature.user.pepsurvey.model.PepQuestionnaireAnswers.WealthSource
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations.PepSurveyTranslations

/**
 * Stateless, so both the object itself and its instance property refer to the same single mapper.
 */
object WealthSourceLabelMapper {

    /** The mapper itself, under the singleton name the second-step form reaches it by. */
    val instance: WealthSourceLabelMapper get() = this

    /**
     * The result is looked up on each call and not cached. For example, SALARY_PENSION yields
     * wealthSources().salaryPension().
     */
    fun toLabel(wealthSource: WealthSource): RichText =
        when (wealthSource) {
            // All nineteen branches follow one pattern: the constant selects the identically
            // placed getter of wealthSources(). A constant matched here without its own getter
            // would not compile.
            WealthSource.SALARY_PENSION -> PepSurveyTranslations.pepSurvey().wealthSources().salaryPension()
            WealthSource.JDG -> PepSurveyTranslations.pepSurvey().wealthSources().jdg()
            WealthSource.BUSINESS -> PepSurveyTranslations.pepSurvey().wealthSources().business()
            WealthSource.FARMER -> PepSurveyTranslations.pepSurvey().wealthSources().farmer()
            WealthSource.SAVINGS -> PepSurveyTranslations.pepSurvey().wealthSources().savings()
            WealthSource.RENTIER -> PepSurveyTranslations.pepSurvey().wealthSources().rentier()
            WealthSource.INHERITANCE -> PepSurveyTranslations.pepSurvey().wealthSources().inheritance()
            WealthSource.ALIMONY -> PepSurveyTranslations.pepSurvey().wealthSources().alimony()
            WealthSource.DONATION -> PepSurveyTranslations.pepSurvey().wealthSources().donation()
            WealthSource.PRIZE_REWARD -> PepSurveyTranslations.pepSurvey().wealthSources().prizeReward()
            WealthSource.REAL_ESTATE_RENTING -> PepSurveyTranslations.pepSurvey().wealthSources().realEstateRenting()
            WealthSource.REAL_ESTATE_SELLING -> PepSurveyTranslations.pepSurvey().wealthSources().realEstateSelling()
            WealthSource.SELLING -> PepSurveyTranslations.pepSurvey().wealthSources().selling()
            WealthSource.SECURITIES_SELLING -> PepSurveyTranslations.pepSurvey().wealthSources().securitiesSelling()
            WealthSource.CREDIT -> PepSurveyTranslations.pepSurvey().wealthSources().credit()
            WealthSource.MONEY_FROM_FAMILY_MEMBER -> PepSurveyTranslations.pepSurvey().wealthSources().moneyFromFamilyMember()
            WealthSource.MAINTAINED_BY_FAMILY_MEMBER -> PepSurveyTranslations.pepSurvey().wealthSources().maintainedByFamilyMember()
            WealthSource.COMPENSATION -> PepSurveyTranslations.pepSurvey().wealthSources().compensation()
            // OTHER gets its own generic label like any other constant. Nothing in this mapper
            // adds the text a user may type.
            WealthSource.OTHER -> PepSurveyTranslations.pepSurvey().wealthSources().other()
        }
}
