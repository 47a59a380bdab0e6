/*
 * Builds the info section for the active edition. It holds a header with the product name and
 * edition number, a caption block showing the discount code, and a primary button whose CodeAction
 * carries that same code.
 */
package pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.mapper

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.DetailsAction
import pl.dorlelor.square.app.feature.benefitsProgram.details.presentation.DetailsSections
import pl.dorlelor.square.app.feature.promotions.PromotionDetails
import pl.dorlelor.square.app.widget.lists.CaptionTitleItem
import pl.dorlelor.square.app.widget.lists.button.Button
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.lib.translations.Translations

object PromotionInfoMapper {
    fun map(promotion: PromotionDetails.Promotion?): DetailsSections.InfoSection? {
        // With no active edition there is no info section; the caller passes null whenever no
        // edition is active.
        promotion ?: return null
        val header = ButtonHeader(
            promotion.productName.createPlainText(),
            null,
            Translations.BenefitsProgramTranslations.benefitsProgram.getEditionNumber(promotion.editionNumber)
        )
        val discountDescription = CaptionTitleItem(
            Translations.BenefitsProgramTranslations.benefitsProgram.activeEdition
                .caption,
            promotion.code.createPlainText(),
            Translations.BenefitsProgramTranslations.benefitsProgram.activeEdition
                .description
        )
        // The button's action holds the same promotion.code that is shown in the caption item, so
        // the displayed code and the code the action carries cannot differ.
        val activationCode = Button(
            Button.Style.primary(),
            Translations.BenefitsProgramTranslations.benefitsProgram.activeEdition
                .buttonText,
            action = DetailsAction.CodeAction(promotion.code)
        )
        return DetailsSections.InfoSection(header, discountDescription, activationCode)
    }
}
