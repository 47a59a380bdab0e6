// Stand-in for the bank backend's BLIK controller (v004/Blik/...): the customer's BLIK details, the state of the codes
// that getTicket issues (a payment that a merchant starts with a code, which the customer accepts), cheques, limits,
// the status before login, the phone alias and registration, computed from BlikState.
package stubs.backend

import java.math.BigDecimal
import java.time.Instant
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** The BLIK part of the stand-in's state, seeded from the "blik" section of data.json. */
class BlikState(seed: JsonObject) {

    /** A payment that a merchant started with a code: PENDING until the customer accepts it (ACCEPTED) or cancels it. */
    class Payment(val ticketId: String, val amount: BigDecimal, val merchant: String, val city: String, val type: String) {
        val ref: Long = System.nanoTime() % 1_000_000_000L
        val started: Instant = Instant.now()
        var status = "PENDING"
        /** The number of the push (NewBlikTransaction's id_push) that asks the phone to confirm it. */
        var pushId = 0
    }

    var accountId: String = seed.str("account")!!
    var pinRequired: String = seed.str("pin_required")!!
    var p2pStatus: String = seed.str("p2p_status")!!
    var p2prStatus: String = seed.str("p2pr_status")!!
    var aliasRegistered: Boolean = seed["alias_registered"]!!.jsonPrimitive.content.toBoolean()
    val blacklist: MutableList<String> = seed["phones_blacklist"]!!.jsonArray.map { it.jsonPrimitive.content }.toMutableList()
    val confirmationTimeout: Int = seed["confirmation_timeout"]!!.jsonPrimitive.int
    val payments = mutableMapOf<String, Payment>()
    /** The cheques created, newest last, each in the BlikCheque shape but for its status, kept in [chequeStatus]. */
    val cheques = mutableListOf<JsonObject>()
    val chequeStatus = mutableMapOf<String, String>()
    val chequeExpiries: List<JsonObject> = seed["cheque_expiries"]!!.jsonArray.map { it.jsonObject }
    /** The limits by type (CASH, NONCASH, INTERNET, CHEQUE): amount and quantity, each with its bounds. */
    val limits: Map<String, JsonObject> = seed.obj("limits")!!.filterKeys { it.uppercase() == it }.mapValues { it.value.jsonObject }
    val limitAmounts = limits.mapValues { BigDecimal(it.value.str("amount")!!) }.toMutableMap()
    val limitQuantities = limits.mapValues { it.value["quantity"]!!.jsonPrimitive.int }.toMutableMap()
    val globalLimits: JsonObject = seed.obj("limits")!!.obj("global")!!
    val transferRequestLimits: JsonObject = seed.obj("limits")!!.obj("p2pr")!!

    /** A transfer request another BLIK user sent to the customer: NEW until accepted (ACCEPTED), declined or expired. */
    class ReceivedRequest(val id: String, val phone: JsonObject, val senderName: String, val title: String, val amount: BigDecimal, val received: Instant, val expires: Instant) {
        var status = "NEW"
        var executed: Instant? = null
        var changed: Instant? = null
        var rejectMessage: String? = null
    }

    val receivedRequests: MutableList<ReceivedRequest> = seed["received_requests"]!!.jsonArray.map { it.jsonObject }.map {
        val received = Instant.now().minusSeconds(3600L * it["hours_ago"]!!.jsonPrimitive.int)
        ReceivedRequest(it.str("id")!!, it.obj("phone")!!, it.str("sender_name")!!, it.str("title")!!, BigDecimal(it.str("amount")),
            received, received.plusSeconds(3600L * it["hours_valid"]!!.jsonPrimitive.int))
    }.toMutableList()
    /** The requests the customer sent (TRANSFER_REQUEST or BREAKDOWN_BILL), in the SendTransferRequest shape with their type. */
    val sentRequests = mutableListOf<JsonObject>()

    /** A merchant's terminal: starts a payment of [amount] with the six-digit [code]; null for a code no valid ticket holds. */
    fun pay(state: BankState, code: String, amount: BigDecimal, merchant: String, city: String = "Warszawa", type: String = "WEB_PURCHASE"): Payment? {
        val ticket = state.tickets.firstOrNull { it.code == code && it.expiresAt > System.currentTimeMillis() } ?: return null
        if (ticket.id in payments) return null
        return Payment(ticket.id, amount, merchant, city, type).also { payments[ticket.id] = it; it.pushId = payments.size }
    }
}

class BlikHandlers(private val state: BankState, private val handlers: Handlers) {

    private val blik get() = state.blik

    /** BlikDetailsResponse: the status, the BLIK account, the phone alias, the services and the BLIK menu's operations. */
    fun details(call: Call): Reply {
        val account = state.account(blik.accountId)!!
        val active = state.blikStatus == "ACTIVE"
        val phone = state.customer.obj("phone_number")!!
        return Reply(200, buildJsonObject {
            put("status", JsonPrimitive(state.blikStatus))
            put("p2pr_status", JsonPrimitive(blik.p2prStatus))
            put("account", if (active) productJson(account) else JsonNull)
            put("account_status", if (active) JsonPrimitive("ENABLED") else JsonNull)
            if (blik.aliasRegistered) put("phone", JsonPrimitive(phone.str("prefix") + phone.str("phone_number")))
            put("count_devices", JsonPrimitive(state.devices.count { it.activated }.coerceAtLeast(1)))
            put("pin_required", JsonPrimitive(blik.pinRequired))
            put("p2p_status", JsonPrimitive(blik.p2pStatus))
            put("phones_blacklist", JsonArray(blik.blacklist.map(::JsonPrimitive)))
            put("p2pr_limit_exceeded", JsonPrimitive(false))
            put("permitted_operations", JsonArray(menu().map(::JsonPrimitive)))
        })
    }

    /**
     * BlikCheckTicketRequest in (the code's id_blik_ticket): 204 while no merchant has used the code, the payment
     * (BlikCheckTicketTransactionResponse) once one has; an expired or already settled code is refused.
     */
    fun checkTicket(call: Call): Reply {
        val id = call.body.str("id_blik_ticket") ?: call.body.str("id_push_details")
        val ticket = state.tickets.firstOrNull { it.id == id }
        val payment = blik.payments[id] ?: blik.payments.values.firstOrNull { it.pushId.toString() == id }
        return when {
            ticket == null && payment == null -> errorReply(400, 10122, "BLIK code expired")
            payment == null -> if (ticket!!.expiresAt <= System.currentTimeMillis()) errorReply(400, 10122, "BLIK code expired") else Reply(204)
            payment.status != "PENDING" -> errorReply(400, 70054, "BLIK code already used")
            else -> Reply(200, buildJsonObject {
                put("id_blik_ticket", JsonPrimitive(payment.ticketId))
                put("timeout", JsonPrimitive(blik.confirmationTimeout))
                put("tx_ref", JsonPrimitive(payment.ref))
                put("transaction_date", JsonPrimitive(payment.started.toString()))
                put("tx_type", JsonPrimitive(payment.type))
                put("amount", money(payment.amount, "PLN"))
                put("merchant_name", JsonPrimitive(payment.merchant))
                put("merchant_city", JsonPrimitive(payment.city))
                put("merchant_country_code", JsonPrimitive("PL"))
            })
        }
    }

    /**
     * BlikAcceptTicketRequest in: the pending payment of the code is booked on the BLIK account (refused beyond the
     * balance or the limit of its kind); BlikAcceptTicketResponse out.
     */
    fun acceptTicket(call: Call): Reply {
        val payment = blik.payments[call.body.str("id_blik_tickets")]
        if (payment == null || payment.status != "PENDING") return errorReply(400, 70054, "No BLIK payment awaits acceptance")
        val account = state.account(blik.accountId)!!
        if (payment.amount > account.balance) return errorReply(400, 10164, "Insufficient funds")
        payment.status = "ACCEPTED"
        // Booked as a BLIK operation of its kind, with the BLIK reference number the history's details show.
        val booked = state.book(account, payment.amount, "DEBIT", "BLIK ${payment.merchant}", null)
        state.history[state.history.indexOf(booked)] = JsonObject(booked + mapOf("category" to JsonPrimitive("BLIK_OPERATION"),
            "operation_type" to JsonPrimitive(payment.type), "blik_ref_no" to JsonPrimitive(payment.ref.toString())))
        return Reply(200, buildJsonObject {
            put("tx_ref", JsonPrimitive(payment.ref))
            put("tx_type", JsonPrimitive(payment.type))
            put("amount", money(payment.amount, "PLN"))
        })
    }

    /**
     * BlikCancelTicketRequest in, at the code's id: the code is withdrawn, and a payment a shop started with it and still
     * pending is refused (timed out when is_timeout says so); nothing is booked.
     */
    fun cancelTicket(call: Call): Reply {
        val id = call.params[0]
        if (state.tickets.none { it.id == id } && id !in blik.payments) return errorReply(400, 10122, "BLIK code expired")
        state.tickets.removeAll { it.id == id }
        blik.payments[id]?.takeIf { it.status == "PENDING" }?.status =
            if (call.body["is_timeout"]?.jsonPrimitive?.booleanOrNull == true) "TIMEOUT" else "REJECTED"
        return Reply(200, JsonObject(emptyMap()))
    }

    /** DictionaryDetailsResponse of the cheques' validity periods (blik_checks_expiry), from the seed. */
    fun chequeExpiries(call: Call): Reply = Reply(200, buildJsonObject {
        put("name", JsonPrimitive("blik_checks_expiry"))
        put("items", JsonArray(blik.chequeExpiries.map { item ->
            buildJsonObject {
                put("id", item["id"]!!)
                put("name", item["name"]!!)
                put("description", item["name"]!!)
            }
        }))
    })

    /**
     * CreateBlikChequeRequest in: a cheque of a whole multiple of 5 PLN within the cheque limit and the BLIK account's
     * balance, with a new nine-digit code, once the PIN confirms it (202; the confirmation answers the
     * cheque as blik_createCheque).
     */
    fun createCheque(call: Call): Reply {
        val amount = call.body.obj("amount")?.str("amount")?.toBigDecimalOrNull()
            ?: return errorReply(400, 0, "Amount missing", "amount")
        val expiry = blik.chequeExpiries.firstOrNull { it.str("id") == call.body.str("id_dict_blik_checks_expiry") }
            ?: return errorReply(400, 0, "Unknown validity period", "id_dict_blik_checks_expiry")
        if (amount < BigDecimal(5) || amount.remainder(BigDecimal(5)).signum() != 0) {
            return errorReply(400, 0, "The amount must be a multiple of 5", "amount")
        }
        if (amount > blik.limitAmounts["CHEQUE"]!!) return errorReply(400, 0, "Cheque limit exceeded", "amount")
        val account = state.account(blik.accountId)!!
        if (amount > account.balance) return errorReply(400, 0, "Insufficient funds", "amount")
        if (call.body.str("pin").orEmpty().length != 4) return errorReply(400, 0, "The cheque's PIN has four digits", "pin")
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            val now = Instant.now()
            val cheque = buildJsonObject {
                put("id", JsonPrimitive("chq-${blik.cheques.size + 1}"))
                put("ticket", JsonPrimitive((1..9).map { kotlin.random.Random.nextInt(10) }.joinToString("")))
                put("date", JsonPrimitive(now.toString()))
                put("description", JsonPrimitive(call.body.str("description").orEmpty()))
                put("expiry_date", JsonPrimitive(now.plusSeconds(3600L * expiry["hours"]!!.jsonPrimitive.int).toString()))
                put("amount", money(amount, "PLN"))
            }
            blik.cheques += cheque
            blik.chequeStatus[cheque.str("id")!!] = "VALID"
            Reply(200, buildJsonObject {
                put("status", JsonPrimitive("ACCEPTED"))
                put("response", buildJsonObject { put("blik_createCheque", JsonObject(cheque + ("label" to JsonPrimitive("VALID")))) })
            })
        }))
    }

    /** GetBlikChequesRequest in: the valid cheques, or with is_archive the used, expired and cancelled ones, newest first, a page at a time. */
    fun cheques(call: Call): Reply {
        val now = Instant.now()
        blik.cheques.filter { Instant.parse(it.str("expiry_date")) <= now && blik.chequeStatus[it.str("id")] == "VALID" }
            .forEach { blik.chequeStatus[it.str("id")!!] = "EXPIRED" }
        val archive = call.body["is_archive"]?.jsonPrimitive?.content == "true"
        val found = blik.cheques.reversed().filter { (blik.chequeStatus[it.str("id")] == "VALID") != archive }
        val paginator = call.body.obj("paginator")
        val limit = paginator?.get("limit")?.jsonPrimitive?.int ?: found.size.coerceAtLeast(1)
        val page = paginator?.get("page")?.jsonPrimitive?.int ?: 1
        val shown = found.drop((page - 1).coerceAtLeast(0) * limit).take(limit)
        return Reply(200, buildJsonObject {
            put("list", JsonArray(shown.map { JsonObject(it + ("label" to JsonPrimitive(blik.chequeStatus[it.str("id")]!!))) }))
            put("pagination", buildJsonObject {
                put("page_count", JsonPrimitive((found.size + limit - 1) / limit))
                put("has_next_page", JsonPrimitive(page * limit < found.size))
            })
        })
    }

    /** BlikLimitsResponse: each limit with its bounds and what payments with codes have used of it today. */
    fun limits(call: Call): Reply = Reply(200, buildJsonObject {
        blik.limits.keys.forEach { type -> put(type.lowercase(), limitJson(type)) }
        put("global", JsonObject(blik.globalLimits.mapValues { (_, v) -> money(BigDecimal(v.jsonPrimitive.content), "PLN") }))
        put("blikP2prLimit", buildJsonObject {
            put("min_amount_limit", money(BigDecimal(blik.transferRequestLimits.str("min_amount_limit")), "PLN"))
            put("max_amount_limit", money(BigDecimal(blik.transferRequestLimits.str("max_amount_limit")), "PLN"))
            put("max_contact_limit_per_package", blik.transferRequestLimits["max_contact_limit_per_package"]!!)
        })
    })

    /**
     * BlikLimitsRequest in: the type's new amount and quantity, each within its bounds (refused on its field
     * otherwise), set once the PIN confirms them (202).
     */
    fun changeLimit(call: Call): Reply {
        val type = call.body.str("type")?.takeIf { it in blik.limits } ?: return errorReply(400, 0, "Unknown limit type", "type")
        val bounds = blik.limits[type]!!
        val amount = call.body.obj("amount")?.str("amount")?.toBigDecimalOrNull()
        val quantity = (call.body["quantity"] as? JsonPrimitive)?.content?.toIntOrNull()
        if (amount != null && (amount < BigDecimal(bounds.str("min")) || amount > BigDecimal(bounds.str("max")))) {
            return errorReply(400, 0, "The limit is out of its range", "amount")
        }
        if (quantity != null && (quantity < 0 || quantity > bounds["quantity_max"]!!.jsonPrimitive.int)) {
            return errorReply(400, 0, "The number of payments is out of its range", "quantity")
        }
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            amount?.let { blik.limitAmounts[type] = it }
            quantity?.let { blik.limitQuantities[type] = it }
            Reply(200, buildJsonObject { put("status", JsonPrimitive("ACCEPTED")) })
        }))
    }

    // BlikLimit of one type: the limit set, its bounds, and what the accepted payments of its kind used today.
    private fun limitJson(type: String): JsonObject {
        val bounds = blik.limits[type]!!
        val kinds = when (type) {
            "CASH" -> setOf("CASH_WITHDRAWAL", "CASH_ADVANCE", "POS_CASHBACK")
            "INTERNET" -> setOf("WEB_PURCHASE")
            "NONCASH" -> setOf("POS_PURCHASE")
            else -> emptySet()
        }
        val today = java.time.LocalDate.now(java.time.ZoneOffset.UTC)
        val used = blik.payments.values.filter {
            it.status == "ACCEPTED" && it.type in kinds && it.started.atZone(java.time.ZoneOffset.UTC).toLocalDate() == today
        }
        val chequesUsed = if (type == "CHEQUE") blik.cheques.filter { it.str("date")!!.startsWith(today.toString()) } else emptyList()
        return buildJsonObject {
            put("amount_limit", money(blik.limitAmounts[type]!!, "PLN"))
            put("amount_limit_max", money(BigDecimal(bounds.str("max")), "PLN"))
            put("amount_limit_min", money(BigDecimal(bounds.str("min")), "PLN"))
            put("amount_used", money(used.fold(BigDecimal.ZERO) { sum, p -> sum + p.amount } +
                chequesUsed.fold(BigDecimal.ZERO) { sum, c -> sum + BigDecimal(c.obj("amount")!!.str("amount")) }, "PLN"))
            put("quantity_used", JsonPrimitive(used.size + chequesUsed.size))
            put("quantity_limit", JsonPrimitive(blik.limitQuantities[type]!!))
            put("quantity_limit_min", JsonPrimitive(0))
            put("quantity_limit_max", bounds["quantity_max"]!!)
        }
    }

    /** BlikStatusResponse before login, for the login in the path. */
    fun status(call: Call): Reply {
        if (!state.isLogin(call.params[0])) return errorReply(400, 10114, "Unknown login")
        return Reply(200, buildJsonObject { put("status", JsonPrimitive(state.blikStatus)) })
    }

    /** Listing of the accounts BLIK can be tied to (type BLIK): the customer's PLN accounts. */
    fun accounts(call: Call): Reply = Reply(200, buildJsonObject {
        put("products", JsonArray(state.accounts.filter { it.currency == "PLN" }.map(::productJson)))
    })

    /** BlikAliasResponse: the customer's phone number, which BLIK ties to the account; no regulations to accept. */
    fun alias(call: Call): Reply = Reply(200, buildJsonObject {
        val phone = state.customer.obj("phone_number")!!
        put("phone", buildJsonObject {
            put("prefix", phone["prefix"]!!)
            put("phone_number", phone["phone_number"]!!)
        })
    })

    /**
     * BlikRegisterRequest in: BLIK is activated on the chosen PLN account, with phone transfers if asked, once the PIN
     * confirms it (202).
     */
    fun register(call: Call): Reply {
        val account = state.account(call.body.str("id_product"))?.takeIf { it.currency == "PLN" }
            ?: return errorReply(400, 0, "BLIK needs a PLN account", "id_product")
        if (state.blikStatus == "ACTIVE") return errorReply(400, 0, "BLIK is active already")
        val p2p = call.body["register_p2p"]?.jsonPrimitive?.content == "true"
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            state.blikStatus = "ACTIVE"
            blik.accountId = account.id
            blik.p2pStatus = if (p2p) "ACTIVE" else "INACTIVE"
            blik.aliasRegistered = p2p
            Reply(200, buildJsonObject { put("status", JsonPrimitive("ACCEPTED")) })
        }))
    }

    /**
     * The phone alias tied to BLIK or untied, and with it the phone transfers: the app puts AliasAction's name
     * (REGISTER, UNREGISTER) as the whole path under the API root; done once the PIN confirms it (202).
     */
    fun updateAlias(call: Call): Reply = Reply(202, handlers.awaiting(state.addPending(call.token!!) {
        blik.aliasRegistered = call.params[0] == "REGISTER"
        blik.p2pStatus = if (blik.aliasRegistered) "ACTIVE" else "INACTIVE"
        Reply(200, buildJsonObject { put("status", JsonPrimitive("ACCEPTED")) })
    }))

    /**
     * Whether BLIK payments ask for the PIN: the app puts PinStatus's name (ENABLED, DISABLED) as the whole path under the
     * API root; set once the PIN confirms it (202).
     */
    fun updatePinStatus(call: Call): Reply = Reply(202, handlers.awaiting(state.addPending(call.token!!) {
        blik.pinRequired = call.params[0]
        Reply(200, buildJsonObject { put("status", JsonPrimitive("ACCEPTED")) })
    }))

    /**
     * Whether others' transfer requests reach the customer: the app puts ServiceStatus's name (ACTIVE, INACTIVE) as the
     * whole path under the API root; set once the PIN confirms it (202).
     */
    fun updateServiceStatus(call: Call): Reply = Reply(202, handlers.awaiting(state.addPending(call.token!!) {
        blik.p2prStatus = call.params[0]
        Reply(200, buildJsonObject { put("status", JsonPrimitive("ACCEPTED")) })
    }))

    /**
     * The account BLIK payments are taken from: the app puts the chosen account's number as the whole path under the API
     * root; a PLN account of the customer's becomes the BLIK account once the PIN confirms it (202).
     */
    fun changeAccount(call: Call): Reply {
        val account = state.accounts.firstOrNull { it.number == call.params[0] }
            ?.takeIf { it.currency == "PLN" } ?: return errorReply(400, 0, "BLIK needs a PLN account of the customer's")
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            blik.accountId = account.id
            Reply(200, buildJsonObject { put("status", JsonPrimitive("ACCEPTED")) })
        }))
    }

    /** A valid cheque cancelled: the app DELETEs the cheque's id as the whole path under the API root. */
    fun cancelCheque(call: Call): Reply {
        if (blik.chequeStatus[call.params[0]] != "VALID") return errorReply(400, 0, "No valid cheque has this id")
        blik.chequeStatus[call.params[0]] = "CANCELLED"
        return Reply(204)
    }

    /**
     * The received transfer requests, a page at a time, newest first: the pending ones, or with is_archive the answered
     * and expired ones. The app POSTs its sent and its received lists alike (<api>/?is_archive=, a paginator in the
     * body), so the stand-in can't tell them apart and answers the received ones.
     */
    fun transferRequests(call: Call): Reply {
        val now = Instant.now()
        blik.receivedRequests.filter { it.status == "NEW" && it.expires <= now }.forEach { it.status = "TIMEOUT"; it.changed = it.expires }
        val archive = call.query["is_archive"] == "true"
        val found = blik.receivedRequests.sortedByDescending { it.received }.filter { (it.status == "NEW") != archive }
        val paginator = call.body.obj("paginator")
        val limit = paginator?.get("limit")?.jsonPrimitive?.int ?: found.size.coerceAtLeast(1)
        val page = paginator?.get("page")?.jsonPrimitive?.int ?: 1
        return Reply(200, buildJsonObject {
            put("list", JsonArray(found.drop((page - 1).coerceAtLeast(0) * limit).take(limit).map { request ->
                buildJsonObject {
                    requestFields(request) { JsonPrimitive(it.toString()) }
                    put("date_last_status_change", request.changed?.let { JsonPrimitive(it.toString()) } ?: JsonNull)
                }
            }))
            put("pagination", buildJsonObject {
                put("page_count", JsonPrimitive((found.size + limit - 1) / limit))
                put("has_next_page", JsonPrimitive(page * limit < found.size))
            })
        })
    }

    /** The fields a list row and the details of a received request share, its dates written by [date]. */
    private fun JsonObjectBuilder.requestFields(request: BlikState.ReceivedRequest, date: (Instant) -> JsonElement) {
        put("id", JsonPrimitive(request.id))
        put("phone", request.phone)
        put("sender_name", JsonPrimitive(request.senderName))
        put("title", JsonPrimitive(request.title))
        put("amount_requested", money(request.amount, "PLN"))
        put("status", JsonPrimitive(request.status))
        put("date_expired", date(request.expires))
        put("date_execution", request.executed?.let(date) ?: JsonNull)
    }

    /** BlikReceivedTransferDetailsResponse of one received request; a pending one may be accepted or rejected. */
    fun receivedRequest(call: Call): Reply {
        val request = blik.receivedRequests.firstOrNull { it.id == call.params[0] } ?: return errorReply(400, 0, "No such transfer request")
        val day = { instant: Instant -> JsonPrimitive(instant.atZone(java.time.ZoneOffset.UTC).toLocalDate().toString()) }
        return Reply(200, buildJsonObject {
            requestFields(request, day)
            put("date_received", day(request.received))
            put("permitted_operations", JsonArray((if (request.status == "NEW") listOf("ACCEPT", "REJECT") else emptyList()).map(::JsonPrimitive)))
        })
    }

    /**
     * A pending received request paid from the BLIK account under the title in the body, once the PIN confirms it. The
     * app POSTs its check before the summary and the acceptance after it alike (<api>/<id>, the title in the body): each
     * gets the awaiting confirmation with the request as the check answers it (BlikReceivedTransferCheckResponse);
     * only the confirmed one pays.
     */
    fun acceptRequest(call: Call): Reply {
        val request = blik.receivedRequests.firstOrNull { it.id == call.params[0] && it.status == "NEW" && it.expires > Instant.now() }
            ?: return errorReply(400, 0, "The transfer request can't be accepted")
        val title = call.body.str("title")?.takeIf { it.isNotBlank() } ?: return errorReply(400, 0, "The title is missing", "title")
        val account = state.account(blik.accountId)!!
        if (request.amount > account.balance) return errorReply(400, 0, "Insufficient funds")
        val awaiting = handlers.awaiting(state.addPending(call.token!!) {
            if (request.status != "NEW" || request.amount > account.balance) return@addPending errorReply(400, 0, "The transfer request can't be accepted")
            state.book(account, request.amount, "DEBIT", title, "recipient_name" to JsonPrimitive(request.senderName))
            request.status = "ACCEPTED"
            request.executed = Instant.now()
            request.changed = request.executed
            Reply(200, buildJsonObject { put("status", JsonPrimitive("ACCEPTED")) })
        })
        return Reply(202, JsonObject(awaiting + buildJsonObject {
            put("id", JsonPrimitive(request.id))
            put("phone", request.phone)
            put("amount_requested", money(request.amount, "PLN"))
            put("sender_name", JsonPrimitive(request.senderName))
            put("title", JsonPrimitive(title))
        }))
    }

    /** A pending received request declined with the reason in the body (user_msg). */
    fun rejectRequest(call: Call): Reply {
        val request = blik.receivedRequests.firstOrNull { it.id == call.params[0] && it.status == "NEW" }
            ?: return errorReply(400, 0, "The transfer request can't be rejected")
        request.status = "DECLINED"
        request.rejectMessage = call.body.str("user_msg")
        request.changed = Instant.now()
        return Reply(204)
    }

    /**
     * A transfer request sent to BLIK phone numbers (TRANSFER_REQUEST, or a bill split: BREAKDOWN_BILL), each receiver's
     * amount within the request limits, once the PIN confirms it. The app POSTs its check before the summary and the
     * sending after it alike (the type as the whole path, the same body): each gets the awaiting confirmation, which
     * the check reads as passed; only the confirmed one is sent.
     */
    fun sendRequest(call: Call): Reply {
        val title = call.body.str("title")?.takeIf { it.isNotBlank() } ?: return errorReply(400, 0, "The title is missing", "title")
        val receivers = call.body["receivers"]?.jsonArray?.map { it.jsonObject }.orEmpty()
        val limits = blik.transferRequestLimits
        if (receivers.isEmpty() || receivers.size > limits["max_contact_limit_per_package"]!!.jsonPrimitive.int) {
            return errorReply(400, 0, "Wrong number of receivers", "receivers")
        }
        val own = state.customer.obj("phone_number")!!.let { it.str("prefix") + it.str("phone_number") }
        receivers.forEach { receiver ->
            val amount = receiver.obj("amount")?.str("amount")?.toBigDecimalOrNull() ?: return errorReply(400, 0, "Amount missing", "amount")
            if (amount < BigDecimal(limits.str("min_amount_limit")) || amount > BigDecimal(limits.str("max_amount_limit"))) {
                return errorReply(400, 0, "The amount is out of the transfer request limits", "amount")
            }
            // A bill split lists the customer's own share among its receivers; a plain request can't go to the own number.
            if (call.params[0] == "TRANSFER_REQUEST" && receiver.obj("phone")?.let { it.str("prefix") + it.str("phone_number") } == own) {
                return errorReply(400, 0, "A request can't be sent to the customer's own number", "phone")
            }
        }
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            blik.sentRequests += JsonObject(call.body + mapOf("id" to JsonPrimitive("p2pr-s${blik.sentRequests.size + 1}"),
                "type" to JsonPrimitive(call.params[0]), "date_send" to JsonPrimitive(Instant.now().toString())))
            Reply(200, buildJsonObject { put("status", JsonPrimitive("ACCEPTED")) })
        }))
    }

    /**
     * The numbers whose transfer requests don't reach the customer, replaced by the list in the body (phones_blacklist):
     * the app PUTs it as the whole path under the API root.
     */
    fun phoneBlacklist(call: Call): Reply {
        val phones = call.body["phones_blacklist"]?.jsonArray?.map { it.jsonObject } ?: return errorReply(400, 0, "No list of numbers", "phones_blacklist")
        blik.blacklist.clear()
        blik.blacklist += phones.map { it.str("prefix").orEmpty() + it.str("phone_number").orEmpty() }
        return Reply(204)
    }

    /** A refused request's sender blocked: the number in the body (phone) joins the blocked numbers. */
    fun blockSender(call: Call): Reply {
        val phone = call.body["phone"]?.jsonObject ?: return errorReply(400, 0, "No number", "phone")
        blik.blacklist += phone.str("prefix").orEmpty() + phone.str("phone_number").orEmpty()
        return Reply(204)
    }

    // The BLIK menu: every operation for an active BLIK, none otherwise.
    private fun menu(): List<String> = if (state.blikStatus != "ACTIVE") emptyList() else listOf(
        "MENU_P2P", "MENU_P2PR", "MENU_P2PR_RECEIVED", "MENU_RECEIPT_SHARE", "MENU_CHEQUES", "MENU_LIMITS", "MENU_SETTINGS",
    )

    // BaseProduct of an account: what the BLIK screens show of it.
    private fun productJson(account: BankState.Account) = buildJsonObject {
        put("id", JsonPrimitive(account.id))
        put("product_name", account.seed["product_name"]!!)
        put("display_name", account.seed["display_name"] ?: JsonNull)
        put("is_default", account.seed["is_default"] ?: JsonPrimitive(false))
        put("permitted_operations", account.seed["permitted_operations"] ?: JsonArray(emptyList()))
        put("account_number", account.seed["account_number"]!!)
        put("available_funds", money(account.balance, account.currency))
    }
}
