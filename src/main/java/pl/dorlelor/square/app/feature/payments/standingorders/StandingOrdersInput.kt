package pl.dorlelor.square.app.feature.payments.standingorders

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.feature.recipients.DefinedRecipientsDetails

/**
 * Input data for standing orders.
 *
 * @param sources The source accounts.
 * @property product The product the standing order relates to, if any.
 * @property definedRecipients Pre-defined criteria for recipients.
 * @property title Transfer title.
 * @property onBehalfOfName A user name on whose behalf the action takes place.
 */
class StandingOrdersInput(
    val sources: List<*>,
    val product: BaseProduct?,
    val definedRecipients: DefinedRecipientsDetails,
    val title: String?,
    val onBehalfOfName: String,
    val confirmed: Boolean
)
