// Stand-in for the backend's endpoints that links and pushes lead to: pay-by-link payments that a shop registered
// (PayByLink/*), a third party's requests for access to the accounts (Consent/get, accept, reject), an application's return from another bank's consent (Consent/redirect), web banking's QR
// logins waiting for the phone (LoginQR/*), web banking's transfers waiting for the phone's mobile authorization
// (Confirmations/confirm|cancel) and the device's push token.
package stubs.backend

import java.math.BigDecimal
import java.time.Instant
import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class LinkHandlers(private val state: BankState, private val handlers: Handlers, seed: JsonObject) {

    /** A shop's payment request; [status] PENDING until the customer accepts or rejects it. */
    class Payment(val seed: JsonObject, val opened: Long) {
        var status = "PENDING"
    }

    /** A web banking login waiting for the phone; [status] NEW, PROCESSING, ACCEPTED or REJECTED. */
    class QrLogin(val seed: JsonObject) {
        var status = "NEW"
    }

    /** A third party's request for access to the accounts; [status] PENDING until the customer accepts or rejects it. */
    class ConsentRequest(val seed: JsonObject, val opened: Long) {
        var status = "PENDING"
        var products = emptyList<String>()
    }

    private val links = seed.obj("links")!!
    private val payments = links["pay_by_link"]!!.jsonArray.associate { it.jsonObject.str("hash")!! to Payment(it.jsonObject, System.currentTimeMillis()) }
    val qrLogins = links["login_qr"]!!.jsonArray.map { QrLogin(it.jsonObject) }
    val pushTokens = mutableListOf<String>()
    val consents = links["consent_requests"]!!.jsonArray.associate { it.jsonObject.str("authorize_request_key")!! to ConsentRequest(it.jsonObject, System.currentTimeMillis()) }

    /**
     * ConsentGetModel of the request under authorize_request_key: one editable agreement over the customer's accounts
     * with the seed's access details, and the seconds left to accept; a settled or timed-out one answers its error code.
     */
    fun consentDetails(call: Call): Reply {
        val consent = consents[call.query["authorize_request_key"]] ?: return errorReply(404, 0, "Unknown consent request")
        val seed = consent.seed
        val total = seed["total_time_to_accept"]!!.jsonPrimitive.int
        val left = total - ((System.currentTimeMillis() - consent.opened) / 1000).toInt()
        val products = state.accounts
        return Reply(200, buildJsonObject {
            put("agreements", JsonArray(listOf(buildJsonObject {
                put("id_agreement", JsonPrimitive("${seed.str("authorize_request_key")}-1"))
                put("is_editable", JsonPrimitive(true))
                put("details", JsonArray(seed["details"]!!.jsonArray.map { detail ->
                    JsonObject(listOf("bundle_id", "limit_of_usages", "payment_id", "transfers_total_amount", "type_of_transfers").associateWith { JsonNull } + detail.jsonObject)
                }))
                put("owners", JsonArray(listOf(buildJsonObject {
                    put("id_owner", state.customer["context_hash"]!!)
                    put("display_name", JsonPrimitive(handlers.customerName()))
                    put("id_products", JsonArray(products.map { JsonPrimitive(it.id) }))
                })))
                put("products", JsonArray(products.map { JsonObject(handlers.accountJson(it).filterValues { v -> v != JsonNull }) }))
            })))
            put("authorize_request_key", seed["authorize_request_key"]!!)
            put("redirect_uri", seed["redirect_uri"]!!)
            put("remaining_time_to_accept", JsonPrimitive(left.coerceAtLeast(0)))
            put("time_limit", JsonPrimitive(Instant.ofEpochMilli(consent.opened + total * 1000L).toString()))
            put("total_time_to_accept", JsonPrimitive(total))
            put("tpp", seed["tpp"]!!)
            put("type", seed["type"]!!)
            put("error", JsonNull)
            put("error_code", (if (consent.status != "PENDING") "ALREADY_PROCESSED" else if (left <= 0) "TIMEOUT" else null)?.let(::JsonPrimitive) ?: JsonNull)
        })
    }

    /**
     * ConsentAcceptQuery in: the accounts of the chosen privileges are granted once the PIN confirms (202); the
     * confirmation answers the third party's return address (consent_accept).
     */
    fun consentAccept(call: Call): Reply {
        val consent = consents[call.params[0]]?.takeIf { it.status == "PENDING" } ?: return errorReply(400, 0, "The consent can't be accepted")
        val numbers = call.body["privilege_details"]?.jsonArray.orEmpty().flatMap { it.jsonObject["products"]!!.jsonArray }
            .map { (it as? JsonObject)?.str("account_number") ?: it.jsonPrimitive.content }
        val pending = state.addPending(call.token!!) {
            consent.status = "ACCEPTED"
            consent.products = numbers
            Reply(200, buildJsonObject {
                put("status", JsonPrimitive("ACCEPTED"))
                put("response", buildJsonObject { put("consent_accept", redirect(consent)) })
            })
        }
        return Reply(202, handlers.awaiting(pending))
    }

    /** ConsentRedirectResponseModel: the request is rejected, the third party's return address. */
    fun consentReject(call: Call): Reply {
        val consent = consents[call.params[0]]?.takeIf { it.status == "PENDING" } ?: return errorReply(400, 0, "The consent can't be rejected")
        consent.status = "REJECTED"
        return Reply(200, redirect(consent))
    }

    private fun redirect(consent: ConsentRequest) = buildJsonObject {
        put("redirect_url", consent.seed["redirect_uri"]!!)
        put("status", JsonPrimitive("SUCCESS"))
    }

    private val applications = seed.obj("contact")!!["proposals"]!!.jsonArray.map { it.jsonObject }

    /**
     * ConsentRedirectResponseModel for the link that another bank sends back after the customer's consent for an
     * application's income check (the "url" parameter, ending in the application's id): the application's path to go on
     * with, SUCCESS while it is in progress (DRAFT), ERROR otherwise.
     */
    fun consentRedirect(call: Call): Reply {
        val id = call.query["url"].orEmpty().trimEnd('/').substringAfterLast('/')
        val application = applications.firstOrNull { it.str("path")!!.endsWith("/$id") } ?: return errorReply(404, 0, "Unknown application")
        return Reply(200, buildJsonObject {
            put("redirect_url", application["path"]!!)
            put("status", JsonPrimitive(if (application.str("status") == "DRAFT") "SUCCESS" else "ERROR"))
        })
    }

    /**
     * PayByLinkDetailsResponse: the payment with the customer as remitter, the PLN accounts that can pay it and the
     * seconds left to accept; an unknown hash, or one already settled or past its time, answers its error code.
     */
    fun payByLinkDetails(call: Call): Reply {
        val payment = payments[call.params[0]] ?: return errorReply(404, 0, "Unknown payment link")
        val seed = payment.seed
        val total = seed["total_time_to_accept"]!!.jsonPrimitive.int
        val left = total - ((System.currentTimeMillis() - payment.opened) / 1000).toInt()
        // The app reads the code as the bank's error number, and knows none for a settled or timed-out link: 0.
        val error = if (payment.status != "PENDING" || left <= 0) "0" else null
        val amount = BigDecimal(seed.str("amount"))
        val products = state.accounts.filter { it.currency == seed.str("currency") }
        return Reply(200, buildJsonObject {
            put("id", JsonPrimitive(seed.str("hash")))
            put("payment", buildJsonObject {
                put("transaction_date", JsonPrimitive(Instant.ofEpochMilli(payment.opened).toString()))
                put("amount", money(amount, seed.str("currency")!!))
                put("title", seed["title"]!!)
                put("recipient_name", seed["recipient_name"]!!)
                put("recipient_address", seed["recipient_address"]!!)
                put("remitter_name", JsonPrimitive(handlers.customerName()))
                put("remitter_address", state.customer["address"] ?: JsonPrimitive(""))
                put("nrb", buildJsonObject {
                    put("country_code", JsonPrimitive("PL"))
                    put("account_number", seed["account_number"]!!)
                })
                put("commission", JsonNull)
            })
            // BaseProduct's lists and flags are not nullable: the account's empty fields are left out (their defaults).
            put("products", JsonArray(products.map { JsonObject(handlers.accountJson(it).filterValues { v -> v != JsonNull }) }))
            put("owners", JsonArray(listOf(buildJsonObject {
                put("id_owner", state.customer["context_hash"]!!)
                put("display_name", JsonPrimitive(handlers.customerName()))
                put("id_products", JsonArray(products.map { JsonPrimitive(it.id) }))
            })))
            put("remaining_time_to_accept", JsonPrimitive(left.coerceAtLeast(0)))
            put("total_time_to_accept", JsonPrimitive(total))
            put("error_code", error?.let(::JsonPrimitive) ?: JsonNull)
            put("redirect_uri", seed["redirect_uri"]!!)
        })
    }

    /**
     * PayByLinkAcceptRequest in: the chosen account pays once the PIN confirms (202); the confirmation books the
     * payment on it and answers PayByLinkAcceptResponse (paybylink_accept) with the shop's return address.
     */
    fun payByLinkAccept(call: Call): Reply {
        val payment = payments[call.params[0]]?.takeIf { it.status == "PENDING" }
            ?: return errorReply(400, 0, "The payment can't be accepted")
        val seed = payment.seed
        val source = state.account(call.body.str("id_product"))?.takeIf { it.currency == seed.str("currency") }
            ?: return errorReply(400, 0, "Unknown source account", "id_product")
        val amount = BigDecimal(seed.str("amount"))
        if (amount > source.balance) return errorReply(400, 10164, "Insufficient funds", "amount")
        val pending = state.addPending(call.token!!) {
            if (payment.status != "PENDING" || amount > source.balance) return@addPending errorReply(400, 10164, "Insufficient funds")
            payment.status = "ACCEPTED"
            state.book(source, amount, "DEBIT", seed.str("title"), "recipient" to handlers.participant(seed.str("recipient_name")!!, seed.str("account_number")!!))
            Reply(200, buildJsonObject {
                put("status", JsonPrimitive("ACCEPTED"))
                put("response", buildJsonObject { put("paybylink_accept", buildJsonObject { put("redirect_uri", seed["redirect_uri"]!!) }) })
            })
        }
        return Reply(202, handlers.awaiting(pending))
    }

    /** PayByLinkRejectResponse: the payment is rejected with the reason in the path, if any. */
    fun payByLinkReject(call: Call): Reply {
        val payment = payments[call.params[0]]?.takeIf { it.status == "PENDING" }
            ?: return errorReply(400, 0, "The payment can't be rejected")
        payment.status = "REJECTED"
        return Reply(200, buildJsonObject { put("redirect_uri", payment.seed["redirect_uri"]!!) })
    }

    /** LoginQrDetailsRequest in (uuid or short code), LoginQrDetailsResponse out, for a login not yet settled. */
    fun loginQrDetails(call: Call): Reply {
        val login = qrLogin(call.body) ?: return errorReply(404, 0, "Unknown QR login")
        return Reply(200, buildJsonObject {
            put("qr_uuid", login.seed["uuid"]!!)
            put("login_date", login.seed["login_date"]!!)
            put("browser_fingerprint", login.seed["browser_fingerprint"]!!)
            put("mobile_fingerprint", JsonPrimitive(state.devices.firstOrNull { it.activated }?.name ?: "mobile"))
        })
    }

    /** LoginQrProcessingRequest in: the phone has opened the login; 204. */
    fun loginQrProcessing(call: Call): Reply {
        val login = qrLogin(call.body) ?: return errorReply(404, 0, "Unknown QR login")
        login.status = "PROCESSING"
        return Reply(204)
    }

    /** LoginQrAcceptRequest in: web banking logs in once the PIN confirms it (202). */
    fun loginQrAccept(call: Call): Reply {
        val login = qrLogin(call.body) ?: return errorReply(404, 0, "Unknown QR login")
        val pending = state.addPending(call.token!!) {
            login.status = "ACCEPTED"
            Reply(200, buildJsonObject { put("status", JsonPrimitive("ACCEPTED")) })
        }
        return Reply(202, handlers.awaiting(pending))
    }

    /** LoginQrDeactivateRequest in: the login is refused, for the reason given; 204. */
    fun loginQrDeactivate(call: Call): Reply {
        val login = qrLogin(call.body) ?: return errorReply(404, 0, "Unknown QR login")
        login.status = "REJECTED"
        return Reply(204)
    }

    /** The customer's notifications (HomeHandlers'), where a mobile authorization waits for the phone. */
    lateinit var notifications: MutableList<JsonObject>

    /**
     * A transfer the customer orders in web banking from the first account to [number]: it waits for the phone's decision as an
     * operation notification (MOBILE_AUTHORIZATION under a new uuid, with the accept and reject decisions); accepting it
     * books the transfer, and either decision settles the notification's status. Gives the notification's id, which
     * the bank's NewAuthorization push carries.
     */
    fun orderInWebBanking(amount: BigDecimal, title: String, recipient: String, number: String): String {
        val account = state.accounts.first()
        val id = (notifications.size + 1).toString()
        val uuid = UUID.randomUUID().toString()
        fun notification(status: String) = buildJsonObject {
            put("id", JsonPrimitive(id))
            put("group", JsonPrimitive("EVENT"))
            put("attributes", buildJsonArray {
                add(buildJsonObject { put("type", JsonPrimitive("TITLE")); put("caption", JsonPrimitive("Przelew z bankowości internetowej")) })
                add(buildJsonObject {
                    put("type", JsonPrimitive("SECTION")); put("subtype", JsonPrimitive("AMOUNT")); put("caption", JsonPrimitive("Kwota"))
                    put("header", JsonPrimitive("${amount.setScale(2)} ${account.currency}"))
                })
                add(buildJsonObject { put("type", JsonPrimitive("SECTION")); put("caption", JsonPrimitive("Odbiorca")); put("header", JsonPrimitive(recipient)) })
                add(buildJsonObject { put("type", JsonPrimitive("SECTION")); put("caption", JsonPrimitive("Tytuł")); put("header", JsonPrimitive(title)) })
            })
            put("meta", buildJsonObject {
                put("type", JsonPrimitive("MOBILE_AUTHORIZATION"))
                put("id", JsonPrimitive(id))
                put("status", JsonPrimitive(status))
                put("uuid", JsonPrimitive(uuid))
                put("event_type", JsonPrimitive("NewAuthorization"))
                put("success_type", JsonPrimitive("MAKE_TRANSFER"))
            })
        }
        notifications += notification("PENDING")
        state.mobileAuthorizations[uuid] = { accepted ->
            if (accepted) state.book(account, amount, "DEBIT", title, "recipient" to handlers.participant(recipient, number))
            notifications[notifications.indexOfFirst { it.str("id") == id }] = notification(if (accepted) "ACCEPTED" else "REJECTED")
        }
        return id
    }

    /** The device's push token, kept for the messages the bank sends; 204. */
    fun setPushToken(call: Call): Reply {
        pushTokens += call.params[0]
        return Reply(204)
    }

    private fun qrLogin(body: JsonObject): QrLogin? = qrLogins.firstOrNull {
        it.status in setOf("NEW", "PROCESSING") &&
            ((body.str("uuid") != null && it.seed.str("uuid") == body.str("uuid")) ||
                (body.str("short_code") != null && it.seed.str("short_code") == body.str("short_code")))
    }
}
