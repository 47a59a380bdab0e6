/*
 * Gives each country in the foreign recipient form's country picker its label, as rich text that
 * holds only the country's description.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.add.foreign

import pl.dorlelor.square.app.common.dictionary.domain.CountriesModel
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.widget.RichText

internal object CountryLabelMapper : (CountriesModel.Country) -> RichText {
    override fun invoke(item: CountriesModel.Country): RichText = TextNodeFactory.createText(item.description)
}
