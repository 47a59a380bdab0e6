/*
 * Holds the fields of a cheque-creation request; expiryDictionaryId and title are serialized under
 * the JSON keys id_dict_blik_checks_expiry and description.
 */
package pl.dorlelor.square.app.feature.blik.domain.cheques

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money

@Serializable
data class CreateBlikChequeRequest(

    @SerialName("id_dict_blik_checks_expiry")
    val expiryDictionaryId: String,

    @SerialName("description")
    val title: String,

    val amount: Money,

    val pin: String,
)
