package pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.mapper

import pl.dorlelor.square.app.feature.promotions.PromotionDetails
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing
import pl.dorlelor.square.lib.translations.benefitsProgram.BenefitsProgramTranslations2
import pl.dorlelor.square.lib.translations.benefitsProgram.EditionsDetailsTranslations

// The editions table's texts under the names EditionsMapper reads them by: they are the program's
// edition details texts (benefits_program.editions_details).

/** The accordion header: the edition details. */
internal val EditionsDetailsTranslations.accordion get() = getDetails()

/** The table's two column headers: the edition number and the recommendation code. */
internal val EditionsDetailsTranslations.tableTitle get() = getEditionNumber()
internal val EditionsDetailsTranslations.tableDescription get() = getRecommendCode()

/** An edition's dates: the day the user joined it and its end. */
internal val EditionsDetailsTranslations.startDate get() = getJoinDate()
internal val EditionsDetailsTranslations.endDate get() = getEndDate()

/** The code use row: its label, the count of uses and its tooltip. */
internal val EditionsDetailsTranslations.policy get() = codeUse
internal val EditionsDetailsTranslations.CodeUseTranslations.title get() = getInfo()
internal val EditionsDetailsTranslations.CodeUseTranslations.tooltip get() = getTooltip()
internal fun EditionsDetailsTranslations.CodeUseTranslations.getValue(count: Int) = getCount(count)

/** The edition's code use, as its row shows it: how many times the code was used. */
internal val PromotionDetails.Promotion.policy get() = codeUsagesCount

internal val PromotionDetails.Promotion.isActive get() = active

/** The terms link's text. */
internal val BenefitsProgramTranslations2.termsOfService get() = terms

/**
 * The spacing of the first row under an accordion header (the edition's start date, the rewards' label): no divider
 * and no margin, so the row sits on the header, as the group's opening edge does (ListItemSpacing.Edge.Start).
 */
internal fun ListItemSpacing.Companion.compact(): ListItemSpacing = ListItemSpacing.presetMarginNone()
