/*
 * Turns a raw push payload into a user-behaviour report sent to the backend. handlePush decodes
 * the JSON into PushData and looks at the first event only. For confirmation, PIN confirmation or
 * marketing events, it builds a POST with the client hash, a JSON content type and a
 * device-describing User-Agent. The body is a UserBehaviour serialized with lenient JSON and
 * marked SUBMITTED. Every failure, from decoding to an empty event list, is caught and logged, so
 * nothing is thrown to the caller.
 */
package pl.dorlelor.square.app.integration

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import pl.dorlelor.square.SquareLogger
import pl.dorlelor.square.app.AppConfiguration2
import pl.dorlelor.square.app.DeviceInformation
import pl.dorlelor.square.app.feature.behaviour.domain.UserBehaviour
import pl.dorlelor.square.app.push.PushData
import pl.dorlelor.square.app.push.PushData.Event
import pl.dorlelor.square.lib.config.ApiEndpoints
import pl.dorlelor.square.lib.network.NetworkApi
import pl.dorlelor.square.lib.network.Request
import pl.dorlelor.square.lib.network.Request2
import pl.dorlelor.square.lib.serialization.DeserializationException
import pl.dorlelor.square.lib.serialization.SerializationConfig
import pl.dorlelor.square.lib.serialization.SerializationException

class BehaviourPushHandler(
    private val call: NetworkApi,
    private val deviceInformation: DeviceInformation,
    private val configuration: AppConfiguration2
) {

    /**
     * The login is concatenated into the query string exactly as it arrived in the push payload.
     */
    private fun buildRequest(headers: Map<String, String>, event: Event.EventWithId, login: String) =
        Request2(
            url = ApiEndpoints.baseUrl + "v004/Users/behaviour?login=" + login,
            method = Request.HttpMethod.POST,
            headers = headers,
            body = buildBehaviourJson(event)
        )

    /**
     * Produces semicolon-separated device data such as Mobile
     * <os>;<model>;<appVersion>;root=false;; and adds debug=t after the final separator when the
     * communication config is in debug mode.
     */
    private fun buildUserAgent() = buildString {
        append("Mobile ")
            .append(deviceInformation.osVersion)
            .append(";")
            .append(deviceInformation.model)
            .append(";")
            .append(configuration.appVersion)
            .append(";")
            .append("root=" + deviceInformation.isDeviceRooted())
            .append(";")
            .append(";")

        if (configuration.communication.isDebug) append("debug=t")
    }

    private fun buildHeaders() =
        mapOf(
            "X-Client-Hash" to configuration.communication.clientHash,
            "Content-Type" to "application/json",
            "User-Agent" to buildUserAgent()
        )

    /**
     * Confirmation and PIN confirmation events become a PUSH behaviour carrying pushInfo. Every
     * other type, which handlePush only sends for MARKETING_MESSAGE, becomes a NOTIFICATION
     * carrying marketingMessage. Both use the event's idText and SUBMITTED status.
     */
    private fun buildBehaviourJson(id: Event.EventWithId) = SerializationConfig.lenientJson.encodeToString(
        when (id.eventType) {
            PushData.EventType.CONFIRMATION,
            PushData.EventType.CONFIRMATION_PIN ->
                UserBehaviour(
                    UserBehaviour.UserBehaviourType.PUSH,
                    UserBehaviour.EventParameters(
                        pushInfo = UserBehaviour.EventParameters.PushInfo(
                            id.idText,
                            UserBehaviour.EventParameters.PushInfo.Status.SUBMITTED
                        )
                    )
                )
            else ->
                UserBehaviour(
                    UserBehaviour.UserBehaviourType.NOTIFICATION,
                    UserBehaviour.EventParameters(
                        marketingMessage = UserBehaviour.EventParameters.MarketingMessage(
                            id.idText,
                            UserBehaviour.EventParameters.MarketingMessage.Status.SUBMITTED
                        )
                    )
                )
        }
    )

    fun handlePush(pushJson: String) {
        try {
            val pushData = try {
                SerializationConfig.compactJson.decodeFromString<PushData>(pushJson)
            } catch (t: Throwable) {
                // Library serialization errors pass through, anything else is wrapped
                if (t is SerializationException) throw t
                // The wrapping exception gets the original's message and cause; either way the
                // outer catch ends up logging it.
                throw DeserializationException(t.message, t.cause)
            }
            val login = pushData.login

            // Only the first event is used; an empty list makes first() throw
            // NoSuchElementException, which lands in the outer catch.
            when (val event = pushData.events.first()) {
                is Event.EventWithId ->
                    when (event.eventType) {
                        PushData.EventType.MARKETING_MESSAGE,
                        PushData.EventType.CONFIRMATION,
                        PushData.EventType.CONFIRMATION_PIN ->
                            call.request(buildRequest(buildHeaders(), event, login), BehaviourCallback())
                        else -> {
                        }
                    }
                is Event.EventWithoutId -> {
                }
            }
        } catch (t: Throwable) {
            // Events without an id and unhandled event types fall through silently, so this log
            // line only marks thrown failures.
            SquareLogger.debug(t, "push data parsing error")
        }
    }
}
