package pl.dorlelor.square.app.feature.sylano

/**
 * The verification service's error report, copied field by field from the SDK's errors.
 */
data class SylanoErrorsResponse(
    val errorDetail: String?,
    val httpCode: Int?,
    val imageErrors: List<ImageErrorResponse>?,
    val livenessError: List<String>?,
    val side: String?,
    val uuid: String?,
) {
    data class ImageErrorResponse(
        val code: String?,
        val message: String?,
    )
}
