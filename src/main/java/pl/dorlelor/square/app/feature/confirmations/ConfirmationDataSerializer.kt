/*
 * Decides which ConfirmationData subtype to decode by inspecting the JSON object's keys before any
 * field is read.
 */
package pl.dorlelor.square.app.feature.confirmations

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

object ConfirmationDataSerializer :
    JsonContentPolymorphicSerializer<ConfirmationData>(ConfirmationData::class) {

    /**
     * The keys are tested in order, so an object holding both check_ticket and type becomes
     * CheckTicket, and an element that is not an object makes jsonObject throw.
     */
    override fun selectDeserializer(element: JsonElement): KSerializer<out ConfirmationData> = when {
        "check_ticket" in element.jsonObject -> ConfirmationData.CheckTicket.serializer()
        "type" in element.jsonObject -> ConfirmationData.ConfirmationDataBase.serializer()
        else -> ConfirmationData.Unknown.serializer()
    }


}
