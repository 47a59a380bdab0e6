/*
 * Wraps one serializable status value, whose enum uses a custom serializer object built from every
 * constant and from ERROR.
 */
package pl.dorlelor.square.app.feature.consent.domain

import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable
data class GetinCodeStatusModel(val status: Status) {

    @Serializable(with = Status.StatusEnumSerializer::class)
    enum class Status {
        ACTIVE, IN_PROGRESS, EXPIRED, USED, ERROR;

        object StatusEnumSerializer : StringEnumSerializer<Status>(values(), ERROR)
    }
}
