// Stand-in handlers for the start (H41): the errors the app reports before and after login (Log/mobile).
package stubs.backend

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

class StartHandlers(private val state: BankState) {
    /** The errors the app has reported (LogMobileErrorRequest), oldest first. */
    val loggedErrors = mutableListOf<JsonObject>()

    /** LogMobileRequest in: its errors are kept; 204. */
    fun logMobile(call: Call): Reply {
        val errors = call.body["errors"]?.jsonArray ?: return errorReply(400, 0, "No errors", "errors")
        loggedErrors += errors.map { it.jsonObject }
        return Reply(204)
    }
}
