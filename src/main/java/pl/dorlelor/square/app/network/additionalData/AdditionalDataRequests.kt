/*
 * Enriches an already built request: withAdditionalData merges device details into its JSON body,
 * and withSegment adds the upper-cased segment name as a query parameter.
 */
package pl.dorlelor.square.app.network.additionalData

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer
import pl.dorlelor.square.app.common.domain.AdditionalData
import pl.dorlelor.square.app.common.repository.additional_data.AdditionalDataRepository
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment
import pl.dorlelor.square.app.network.withQueryParam
import pl.dorlelor.square.lib.network.GetRequest
import pl.dorlelor.square.lib.serialization.JsonParser
import pl.dorlelor.square.lib.serialization.json

fun GetRequest.withAdditionalData(additionalDataSource: AdditionalDataRepository): GetRequest {
    // A missing body counts as an empty object, and jsonObject throws when the body's root is not
    // a JSON object, such as an array.
    val bodyMap = JsonParser.parse(body ?: "{}").jsonObject.toMutableMap()
    val additionalData = additionalDataSource.getAdditionalData()

    // Overwrites any additional_data key the body already had, while every other key is kept.
    bodyMap["additional_data"] =
        json.encodeToJsonElement(AdditionalData.serializer(), additionalData)

    val updatedBody = json.encodeToString(
        serializer = serializer<Map<String, JsonElement>>(),
        value = bodyMap.toMap(),
    )

    return copy(body = updatedBody)
}

fun GetRequest.withSegment(segment: UserSegment?): GetRequest {
    val segmentValue = segment?.name?.uppercase()
    return withQueryParam(key = "segment", value = segmentValue)
}
