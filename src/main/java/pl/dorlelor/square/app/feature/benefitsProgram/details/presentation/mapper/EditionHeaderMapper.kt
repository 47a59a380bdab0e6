/*
 * Builds the optional copy section shown above the edition details from a promotion's available
 * edition and its edition list. map picks one of three outcomes: an edition-specific section with
 * a terms link, a generic empty-state section, or nothing. Both builders share the same icon
 * header layout and differ only in their texts and the trailing button.
 */
package pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.mapper

import pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.DetailsAction
import pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.DetailsSections
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.promotions.PromotionDetails
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.lib.translations.Translations

object EditionHeaderMapper {
    /**
     * The when branches are checked in order. An available edition that is not marketingOptional
     * wins first. With no available edition and no active edition in the list, the empty state is
     * returned. Every other combination returns null, for example an available edition with
     * marketingOptional true, or no available edition while one edition is active.
     */
    fun map(promotionDetails: PromotionDetails): DetailsSections.CopySection? {
        val availableEdition = promotionDetails.availableEdition
        when {
            availableEdition != null &&
                !availableEdition.marketingOptional -> {
                return mapAvailableEdition(availableEdition)
            }

            availableEdition == null &&
                promotionDetails.editions.find { it.active } == null -> {
                return emptyState()
            }

            else -> return null
        }
    }

    private fun emptyState(): DetailsSections.CopySection {
        val header = IconContentHeader(
            ImageSource.IconImage(
                value = Icon.ServiceIcon.NEW_OFFERS
            ),
            ButtonHeader(Translations.BenefitsProgramTranslations.benefitsProgram.noPromotion.title)
        )
        val description = TaggedFlagRow(Translations.BenefitsProgramTranslations.benefitsProgram.noPromotion.description)
        // Passes null as the third argument, so the empty state carries no button, unlike the
        // section built by mapAvailableEdition.
        return DetailsSections.CopySection(header, description, null)
    }

    private fun mapAvailableEdition(edition: PromotionDetails.AvailableEdition): DetailsSections.CopySection {
        val header = IconContentHeader(
            ImageSource.IconImage(
                value = Icon.ServiceIcon.NEW_OFFERS,
            ),
            ButtonHeader(Translations.BenefitsProgramTranslations.benefitsProgram.noPromotion.editionTitle)
        )
        val description = TaggedFlagRow(Translations.BenefitsProgramTranslations.benefitsProgram.noPromotion.editionDescription)
        // The terms link carries the edition's termsOfServicePath in a UriAction. It is the only
        // element that differs in shape from the empty state.
        val promotionTerms = Button(
            Button.Style.textLink(),
            Translations.BenefitsProgramTranslations.benefitsProgram.promotionTerms,
            action = DetailsAction.UriAction(edition.termsOfServicePath)
        )
        return DetailsSections.CopySection(header, description, promotionTerms)
    }
}
