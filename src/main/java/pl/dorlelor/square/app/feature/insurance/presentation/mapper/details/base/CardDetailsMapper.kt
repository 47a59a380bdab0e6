/*
 * Produces the card product's detail rows through the shared base layout, keeping its default
 * status-based protection range and putting the card number row in the name slot.
 */
package pl.dorlelor.square.app.feature.insurance.presentation.mapper.details.base

import pl.dorlelor.square.app.common.util.toRichText
import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.app.feature.insurance.presentation.mapper.details.InsuranceRowFactory
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.lib.translations.Translations

class CardDetailsMapper(
    private val baseMapper: BaseDetailsMapper
) {

    fun map(input: Insurance): List<StateProvider?> {
        return baseMapper.buildList(
            input,
            name = {
                buildCardItem(input)
            }
        )
    }

    private fun buildCardItem(insurance: Insurance): StateProvider? {
        // An insurance without a card yields null here, and the base list then drops that slot.
        insurance.card?.let {
            return InsuranceRowFactory.createRow(
                title = Translations.InsuranceTranslations.details.card().cardNumber(),
                description = it.cardNumber.toRichText()
            )
        }
        return null
    }
}
