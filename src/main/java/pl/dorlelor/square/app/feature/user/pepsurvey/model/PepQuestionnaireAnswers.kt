/*
 * Holds a pep questionnaire's answers as a kotlinx.serialization model whose JSON keys come from
 * the SerialName annotations rather than the property names. The first step holds nullable yes/no
 * flags with names and job positions. The optional second step holds picked wealth sources, their
 * origins, free texts, a value bracket and an amount, and can be built from a form's untyped
 * results. Both enums expose their constant name as the id.
 */
package pl.dorlelor.square.app.feature.user.pepsurvey.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

@Serializable
data class PepQuestionnaireAnswers(
    @SerialName("first_step")
    val firstStep: FirstStep,
    @SerialName("second_step2")
    val secondStep: SecondStep? = null,
) {
    /**
     * Every field is nullable with a null default, so a missing key decodes as null and the names
     * and positions can stay empty when their flag is false or unset.
     */
    @Serializable
    data class FirstStep(
        @SerialName("is_pep")
        val isPep: Boolean? = null,
        @SerialName("pep_job_position")
        val pepJobPosition: String? = null,
        @SerialName("is_pep_family")
        val isPepFamily: Boolean? = null,
        @SerialName("pep_family_name_surname")
        val pepFamilyName: String? = null,
        @SerialName("pep_family_job_position")
        val pepFamilyJopPosition: String? = null,
        @SerialName("is_pep_worker")
        val isPepWorker: Boolean? = null,
        @SerialName("pep_worker_name_surname")
        val pepWorkerName: String? = null,
        @SerialName("pep_worker_job_position")
        val pepWorkerJobPosition: String? = null,
    )

    @Serializable
    data class SecondStep(
        @SerialName("wealth_sources")
        val wealthSources: List<WealthSource>,
        @SerialName("other_wealth_sources")
        val otherWealthSources: String? = null,
        @SerialName("wealth_sources_origin")
        val wealthSourcesOrigin: List<WealthSource>,
        @SerialName("jdg_type")
        val soleBusinessActivityType: String? = null,
        @SerialName("other_wealth_sources_origin")
        val otherWealthSourcesOrigin: String? = null,
        @SerialName("wealth_value")
        val wealthValue: WealthValue?,
        @SerialName("wealth_amount")
        val wealthAmount: Money? = null,
    ) {
        /**
         * The second step under the names its form's presenter passes, with the validators' untyped results: the
         * picked sources, the "other source" text, the picked origins, the sole business text, the "other origin"
         * text, the wealth value and the amount.
         */
        companion object {
            /**
             * The casts to List check only that the value is a List, since generic types are
             * erased, so a list of the wrong element type fails only when an element is read. A
             * null list or wrong type throws here, while null is accepted for the String? and
             * WealthValue? arguments.
             */
            @Suppress("UNCHECKED_CAST")
            operator fun invoke(
                wealthSources: Any?,
                otherSourceText: Any?,
                originSources: Any?,
                soleBusinessText: Any?,
                originText: Any?,
                wealthValue: Any?,
                wealthText: Money?,
            ) = SecondStep(
                wealthSources = wealthSources as List<WealthSource>,
                otherWealthSources = otherSourceText as String?,
                wealthSourcesOrigin = originSources as List<WealthSource>,
                soleBusinessActivityType = soleBusinessText as String?,
                otherWealthSourcesOrigin = originText as String?,
                wealthValue = wealthValue as WealthValue?,
                wealthAmount = wealthText,
            )
        }
    }

    enum class WealthSource : IdentifiablePlaceholder {
        SALARY_PENSION,
        JDG,
        BUSINESS,
        FARMER,
        SAVINGS,
        RENTIER,
        INHERITANCE,
        ALIMONY,
        DONATION,
        PRIZE_REWARD,
        REAL_ESTATE_RENTING,
        REAL_ESTATE_SELLING,
        SELLING,
        SECURITIES_SELLING,
        CREDIT,
        MONEY_FROM_FAMILY_MEMBER,
        COMPENSATION,
        MAINTAINED_BY_FAMILY_MEMBER,
        OTHER,

        ;

        /**
         * The id is the constant's name, which is also kotlinx.serialization's default enum
         * encoding, so renaming a constant changes both.
         */
        override val id: String get() = name

        /**
         * Both lists keep declaration order. Of the 19 constants, the sources list drops 2 and has
         * 17, and the origins list drops 3 and has 16.
         */
        companion object {
            // Choices offered for the wealth sources question
            val sources = WealthSource.entries.filter { it != JDG && it != MAINTAINED_BY_FAMILY_MEMBER }
            // Choices offered for the wealth sources origin question
            val originSources = WealthSource.entries.filter { it != SALARY_PENSION && it != BUSINESS && it != MONEY_FROM_FAMILY_MEMBER }
        }
    }

    enum class WealthValue : IdentifiablePlaceholder {
        UP_TO_200000,
        FROM_200000_TO_500000,
        FROM_500000_TO_1000000,
        FROM_1000000_TO_3000000,
        FROM_3000000_TO_5000000,
        OVER_5000000,

        ;

        override val id: String get() = name

        companion object {
            /**
             * This is built once, when the companion is first used, and is one whole unit above
             * the 5000000 named in OVER_5000000.
             */
            val overThreshold = Amount.parse("5000001.00")
        }
    }
}
