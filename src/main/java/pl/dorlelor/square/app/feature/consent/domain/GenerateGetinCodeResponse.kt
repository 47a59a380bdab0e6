/*
 * Response holding a newly generated code and three timings, each decoded through
 * DurationSecondsSerializer under its snake_case key.
 */
package pl.dorlelor.square.app.feature.consent.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.lib.serialization.DurationSecondsSerializer
import kotlin.time.Duration

/**
 * The code field uses GetinCode's own serializer, so it is read as a plain string rather than a
 * nested object.
 */
@Serializable
data class GenerateGetinCodeResponse(
    val code: GetinCode,
    @SerialName("time_left")
    @Serializable(with = DurationSecondsSerializer::class)
    val timeLeft: Duration,
    @SerialName("total_time")
    @Serializable(with = DurationSecondsSerializer::class)
    val totalTime: Duration,
    @SerialName("regenerate_in")
    @Serializable(with = DurationSecondsSerializer::class)
    val regenerateIn: Duration,
)
