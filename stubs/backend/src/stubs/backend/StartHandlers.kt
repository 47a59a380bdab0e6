// Stand-in handlers for the start: the errors the app reports before and after login (Log/mobile), the login's
// wrong-password count with its last chance and blockade (Session/create), the start screen's info while blocked, the
// actions the bank asks for after login (Users/profile's required_action): the documents to accept (Banking/*) and
// the PEP questionnaire (Users/pepQuestionnaire); a new device's check of the customer's PIN (Mobile/device GET).
package stubs.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class StartHandlers(private val state: BankState, private val handlers: Handlers, seed: JsonObject, private val home: HomeHandlers) {
    /** The errors the app has reported (LogMobileErrorRequest), oldest first. */
    val loggedErrors = mutableListOf<JsonObject>()

    /** Wrong passwords in a row that block the user (the seed's start.login_tries). */
    private val loginTries = seed["start"]!!.jsonObject["login_tries"]!!.jsonPrimitive.int

    /** Wrong passwords since the last login. */
    var failedLogins = 0
        private set

    /** Whether the wrong passwords have blocked the user: every login is refused, the start screen shows the blockade. */
    val blocked get() = failedLogins >= loginTries

    /** Wrong PINs in a row on a new device's PIN check since the last right one. */
    var failedPins = 0
        private set

    /**
     * A new device's check of the PIN the customer set on their activated device (CHECK_PIN, sent with its temporary
     * token, the PIN in the path): 200 for the right PIN; a wrong one is refused (10550), the last of the seed's
     * start.login_tries in a row blocks the PIN (10551), which is then refused whatever is sent.
     */
    fun checkPin(call: Call): Reply {
        state.deviceByToken(call.presented) ?: return errorReply(401, 10011, "No valid temporary token")
        if (failedPins < loginTries && call.params[0] == state.devices.firstOrNull { it.activated }?.pin) {
            failedPins = 0
            return Reply(200, JsonObject(emptyMap()))
        }
        failedPins++
        return if (failedPins >= loginTries) errorReply(403, 10551, "PIN blocked") else errorReply(400, 10550, "Wrong PIN")
    }

    /** What the bank asks of the user after login (UserProfile.RequiredAction: ACTIVATION, the documents to accept). */
    val requiredActions = mutableSetOf<String>()

    /** The documents the user accepts after login (DocumentFileData), from the seed's start.documents. */
    private val documents = seed["start"]!!.jsonObject["documents"]!!.jsonArray

    /** UserProfile as Handlers answers it, with the actions still asked for. */
    fun userProfile(call: Call): Reply {
        val profile = handlers.userProfile(call).body!!.jsonObject
        return Reply(200, JsonObject(profile + ("required_action" to JsonArray(requiredActions.map(::JsonPrimitive)))))
    }

    /** BankingActivateStepsResponse: the documents' step while the documents are to be accepted. */
    fun activateSteps(call: Call): Reply = Reply(200, buildJsonObject {
        put("steps", JsonArray(if ("ACTIVATION" !in requiredActions) emptyList() else listOf(buildJsonObject {
            put("id", JsonPrimitive("documents"))
            put("type", JsonPrimitive("DOCUMENTS"))
            put("is_skippable", JsonPrimitive(false))
            put("attachments", documents)
        })))
    })

    /** BankingActivateRequest in: the documents accepted, confirmed with the PIN (202), end the ACTIVATION action. */
    fun activate(call: Call): Reply {
        if (call.body["is_documents_accepted"]?.jsonPrimitive?.booleanOrNull != true) {
            return errorReply(400, 0, "The documents are not accepted", "is_documents_accepted")
        }
        requiredActions -= "ACTIVATION"
        return Reply(204)
    }

    /** The PEP questionnaires the user has answered (PepQuestionnaireAnswers), oldest first. */
    val pepAnswers = mutableListOf<JsonObject>()

    /** PepQuestionnaireAnswers in: kept, the questionnaire no longer asked for; 204. */
    fun pepQuestionnaire(call: Call): Reply {
        if (call.body["first_step"] !is JsonObject) return errorReply(400, 0, "No answers", "first_step")
        pepAnswers += call.body
        requiredActions -= "SHOW_PEP_QUESTIONNAIRE"
        return Reply(204)
    }

    /** LogMobileRequest in: its errors are kept; 204. */
    fun logMobile(call: Call): Reply {
        val errors = call.body["errors"]?.jsonArray ?: return errorReply(400, 0, "No errors", "errors")
        loggedErrors += errors.map { it.jsonObject }
        return Reply(204)
    }

    /**
     * Session/create as Handlers answers it, counting wrong passwords: the one before the last try answers
     * LOGIN_LAST_CHANCE (12510), the last one and every login after it USER_ACCOUNT_LOCKED (10240); a login resets the count.
     */
    fun createSession(call: Call): Reply {
        if (blocked) return errorReply(403, 10240, "User account locked")
        val reply = handlers.createSession(call)
        if (reply.status == 200) {
            failedLogins = 0
            return reply
        }
        failedLogins++
        return when {
            blocked -> errorReply(403, 10240, "User account locked")
            failedLogins == loginTries - 1 -> errorReply(400, 12510, "Last login attempt before the blockade")
            else -> reply
        }
    }

    /**
     * StartScreenInfoResponse as Handlers answers it, with the customer's shortcuts that show before login (the BLIK
     * one opens the logged-out BLIK screen); while the user is blocked its required_action is SHOW_USER_LOCKED.
     */
    fun startScreenInfo(call: Call): Reply {
        val reply = handlers.startScreenInfo(call)
        if (reply.status != 200) return reply
        val shortcuts = home.shortcuts.filter { it["is_visible_before_login"]?.jsonPrimitive?.booleanOrNull == true }.map(home::shortcutJson)
        val info = reply.body!!.jsonObject + ("shortcuts" to JsonArray(shortcuts))
        return Reply(200, JsonObject(if (blocked) info + ("required_action" to JsonPrimitive("SHOW_USER_LOCKED")) else info))
    }
}
