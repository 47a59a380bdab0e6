/*
 * Assembles the whole details screen model from one PromotionDetails by handing each section to
 * its own mapper. The first active edition is passed to the info and rewards mappers, and the full
 * edition list goes to the table.
 */
package pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.mapper

import pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.DetailsSections
import pl.dorlelor.square.app.feature.promotions.PromotionDetails
import pl.dorlelor.square.lib.DateTimeProvider

object PromotionDetailsMapper {
    fun map(
        promotions: PromotionDetails,
        dateTimeProvider: DateTimeProvider,
    ): DetailsSections {
        // If several editions are active, only the first in list order is used. If none is active,
        // null flows on and PromotionInfoMapper returns null.
        val activeEdition = promotions.editions.firstOrNull { it.active }
        // A null rewards list is treated as an empty one.
        val activeEditionRewards = promotions.editionRewards ?: listOf()
        return DetailsSections(
            BenefitsDetailsMapper.instance.map(promotions.availableEdition),
            EditionHeaderMapper.map(promotions),
            PromotionInfoMapper.map(activeEdition),
            EditionsMapper.map(promotions.editions),
            RewardsMapper(dateTimeProvider).map(activeEdition, activeEditionRewards)
        )
    }
}
