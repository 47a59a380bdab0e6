package pl.dorlelor.square.app.feature.payments.transfers.foreign

import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails
import pl.dorlelor.square.app.common.dictionary.domain.CountriesModel
import pl.dorlelor.square.app.common.domain.Currency

/**
 * The sources list is star-projected, so its element type is not fixed here.
 */
class ForeignTransferFormData(
    val sources: List<*>,
    val countries: List<CountriesModel.Country>,
    val reference: String?,
    val userName: String,
    val currencies: List<Currency>,
    val definedRecipients: DefinedRecipientsDetails,
)
