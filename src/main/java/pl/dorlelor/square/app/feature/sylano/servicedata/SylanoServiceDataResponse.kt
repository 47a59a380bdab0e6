/*
 * Decoded configuration for a session, carrying the session and document identifiers plus tuning
 * values for the liveness challenge, movie frame capture, automatic document photos, blur
 * detection and maximum photo size. Each time value arrives as a plain number, and the matching
 * Duration is built from it while decoding. The liveness timeout and auto photo delay are read as
 * seconds, and the frame interval as milliseconds.
 */
package pl.dorlelor.square.app.feature.sylano.servicedata

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Decoding fails if session_id, document_id or liveness_challenge_timeout is missing, because they
 * have no defaults. Any other missing key falls back to its default, so a missing
 * movie_frames_interval gives 125, which becomes a 125 ms interval.
 */
@Serializable
data class SylanoServiceDataResponse(
    @SerialName("session_id") val sessionId: String,
    @SerialName("document_id") val documentId: String,
    // Raw values from the service; the Duration counterparts are derived from them and not serialized.
    @SerialName("liveness_challenge_timeout") private val _livenessChallengeTimeout: Long,
    @Transient val livenessChallengeTimeout: Duration = _livenessChallengeTimeout.seconds,
    @SerialName("movie_frames_interval") private val _movieFramesInterval: Long = 125,
    @Transient val movieFramesInterval: Duration = _movieFramesInterval.milliseconds,
    @SerialName("is_document_auto_recognize_enabled") val isDocumentAutoRecognizeEnabled: Boolean = false,
    @SerialName("document_auto_photo_delay") private val _documentAutoPhotoDelay: Long = 3,
    @Transient val documentAutoPhotoDelay: Duration = _documentAutoPhotoDelay.seconds,
    @SerialName("blurry_image_detection_severity") val blurryImageDetectionSeverity: Float = 0.3f,
    @SerialName("document_photo_max_width") val documentPhotoMaxWidth: Int = 2500,
    @SerialName("document_photo_max_height") val documentPhotoMaxHeight: Int = 2500,
)
