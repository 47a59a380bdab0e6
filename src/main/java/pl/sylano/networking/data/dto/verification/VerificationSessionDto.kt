/*
 * Carries session data with snake_case property names and converts it into a VerificationSession.
 */
package pl.sylano.networking.data.dto.verification

data class VerificationSessionDto(
    val bc_name: String?,
    val client_tid: String?,
    val document_id: String,
    val lang: String?,
    val session_id: String,
    val state: String?,
    var access_token: String?,
) {
    /**
     * Copies each field one to one; documentId and sessionId stay non-null in both types.
     */
    fun toModel(): VerificationSession {
        return VerificationSession(
            bcName = bc_name,
            clientTid = client_tid,
            documentId = document_id,
            lang = lang,
            sessionId = session_id,
            state = state,
            accessToken = access_token
        )
    }
}
