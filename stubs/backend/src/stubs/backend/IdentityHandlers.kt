// Stand-in for the new customer's identity verification, whose service can't be had: the bank's web journey of
// a new customer's product, asked before login (Urls/resolve of the new_customer group; its code_challenge kept), the
// verification session that the journey's selfie step asks the bank for (Sylano/serviceData: its code_verifier must
// hash to a journey's challenge), and the verification service's liveness challenges of that session's document
// (api/v2/documents/{id}/liveness-challenges, asked with the session as its token).
package stubs.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import java.util.UUID

class IdentityHandlers(private val proposals: ProposalsHandlers) {
    /** A verification session handed out for a journey's selfie step: [hash] is the step's selfie configuration. */
    class Session(val id: String, val documentId: String, val hash: String)

    /** The code challenges of the new customers' journeys handed out. */
    private val challenges = mutableListOf<String>()

    /** The verification sessions handed out, oldest first. */
    val sessions = mutableListOf<Session>()

    /** The liveness challenges that each document's selfie runs through, with what the screen asks. */
    private val livenessChallenges = listOf("blink" to "Mrugnij", "look_left" to "Spójrz w lewo")

    /** ResolveUrlRequest in, the journey as proposals' resolve gives it; the request's code_challenge is kept. */
    fun resolveJourney(call: Call): Reply {
        call.body.str("code_challenge")?.let { challenges += it }
        return proposals.resolveUrl(call)
    }

    /** SylanoServiceDataRequest in, SylanoServiceDataResponse out: a new session for the journey that the verifier proves. */
    fun serviceData(call: Call): Reply {
        val verifier = call.body.str("code_verifier") ?: return errorReply(400, 0, "code_verifier missing", "code_verifier")
        val hash = call.body.str("hash") ?: return errorReply(400, 0, "hash missing", "hash")
        if (sha256(verifier) !in challenges) return errorReply(403, 0, "No journey for this code verifier")
        val session = Session(UUID.randomUUID().toString(), UUID.randomUUID().toString(), hash).also { sessions += it }
        return Reply(200, buildJsonObject {
            put("session_id", JsonPrimitive(session.id))
            put("document_id", JsonPrimitive(session.documentId))
            put("liveness_challenge_timeout", JsonPrimitive(30))
        })
    }

    /** LivenessChallanges out: the document's challenges, each with a token of its own; only for its session's token. */
    fun livenessChallenges(call: Call): Reply {
        val session = sessions.firstOrNull { it.documentId == call.params[0] } ?: return errorReply(404, 0, "No document ${call.params[0]}")
        if (call.presented != "Token ${session.id}") return errorReply(401, 0, "Not this document's session")
        return Reply(200, JsonArray(livenessChallenges.map { (challenge, phrase) ->
            buildJsonObject {
                put("challenge", JsonPrimitive(challenge))
                put("challenge_phrase", JsonPrimitive(phrase))
                put("token", JsonPrimitive(sha256(session.id + challenge)))
            }
        }))
    }
}
