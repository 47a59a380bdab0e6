// Stand-in for the bank backend's endpoint logic: each handler reads the request in the shape of the
// app's request class, works on BankState and answers in the shape of the app's response class.
package stubs.backend

import java.math.BigDecimal
import java.time.LocalDate
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class Handlers(private val state: BankState) {

    private val customer get() = state.customer

    /**
     * CreateSessionRequest in, SessionCreateResponse out; a wrong login or password is refused. The app sends the
     * password's SHA-256 (hex): the customer's own password or the mobile password an activated device set. The
     * session's default context is the favourite one, else the customer's own.
     */
    fun createSession(call: Call): Reply {
        val body = call.body
        val passwords = state.devices.filter { it.activated }.mapNotNull { it.mobilePassword } + sha256(customer.str("password")!!)
        if (!state.isLogin(body.str("login")) || body.str("password") !in passwords) {
            return errorReply(400, 10114, "Incorrect login or password")
        }
        val session = state.openSession(System.currentTimeMillis(), body.str("device_uuid"), body.str("login"))
        return Reply(200, buildJsonObject {
            put("access_token", JsonPrimitive(session.token))
            put("token", JsonPrimitive(session.token))
            put("default_context_hash", JsonPrimitive(state.favouriteContext ?: customer.str("context_hash")))
            for (key in listOf("session_duration", "session_inactivity_interval", "session_expiration_warning")) {
                put(key, state.sessionSettings[key]!!)
            }
        })
    }

    /** The session runs for its full duration again from now; 204. */
    fun extendSession(call: Call): Reply {
        val now = System.currentTimeMillis()
        state.sessions[call.token]!!.expiresAt = state.sessionEnd(now)
        return Reply(204)
    }

    /**
     * UserProfile: the individual context and the company context if the customer has one; the favourite one, else the
     * individual one, is the default one (the one the session opens).
     */
    fun userProfile(call: Call): Reply = Reply(200, buildJsonObject {
        val default = state.favouriteContext ?: customer.str("context_hash")
        put("segment", customer["segment"]!!)
        put("display_name", JsonPrimitive("${customer.str("name")} ${customer.str("surname")}"))
        put("agreements", JsonArray(state.unacceptedAgreements.map(::JsonPrimitive)))
        for ((key, value) in state.sessionSettings) put(key, value)
        put("notification_email", customer["notification_email"] ?: JsonNull)
        put("phone_number", customer["phone_number"] ?: JsonNull)
        put("is_verified", JsonPrimitive(true))
        put("is_adult", JsonPrimitive(true))
        put("blik_status", JsonPrimitive(state.blikStatus))
        put("contexts", JsonArray(listOf(buildJsonObject {
            put("type", JsonPrimitive("INDIVIDUAL"))
            put("hash", customer["context_hash"]!!)
            put("name", customer["name"]!!)
            put("surname", customer["surname"]!!)
            put("is_default", JsonPrimitive(default == customer.str("context_hash")))
            put("is_favourite", JsonPrimitive(state.favouriteContext == customer.str("context_hash")))
            customer["context_operations"]?.let { put("permitted_operations", it) }
            customer["functionalities"]?.let { put("functionalities", it) }
        }) + listOfNotNull(state.companyContext?.let {
            JsonObject(it - "accounts" + ("is_default" to JsonPrimitive(default == it.str("hash"))) +
                ("is_favourite" to JsonPrimitive(state.favouriteContext == it.str("hash"))))
        })))
        put("required_action", JsonArray(emptyList()))
    })

    /**
     * PasswordTypeRequest in, GetPasswordType out: whether the customer types the banking password whole
     * (is_password_plain of data.json; newDevice checks it whole); another login is refused.
     */
    fun passwordType(call: Call): Reply {
        if (call.body.str("login") != customer.str("login")) return errorReply(400, 10114, "Incorrect login or password")
        return Reply(200, buildJsonObject { put("is_password_plain", customer["is_password_plain"]!!) })
    }

    /**
     * UserBehaviour in, from a session or, before login, under a device's temporary token as session_id: the
     * behaviour's type is kept for that caller; 204.
     */
    fun behaviour(call: Call): Reply {
        // A push's report comes with the login it was sent to, whether or not the app has a session.
        val caller = call.token ?: call.query["session_id"]?.takeIf { state.deviceByToken(it) != null }
            ?: call.query["login"]?.takeIf { it == customer.str("login") }
            ?: return errorReply(401, 10011, "No valid session")
        state.behaviours += caller to (call.body.str("type") ?: return errorReply(400, 0, "Behaviour type missing", "type"))
        return Reply(204)
    }

    /** DashboardSkeleton: a product group for each kind of product the customer holds (the company context: accounts). */
    fun dashboardSkeleton(call: Call): Reply {
        val groups = listOf(
            "ACCOUNTS" to state.accounts.isNotEmpty(),
            "DEPOSITS" to state.deposits.isNotEmpty(),
            "CREDITS" to state.credits.isNotEmpty(),
            "CARDS" to state.cards.isNotEmpty(),
        ).filter { it.second && (it.first == "ACCOUNTS" || !state.inCompanyContext) }.map { JsonPrimitive(it.first) }
        return Reply(200, buildJsonObject {
            put("functionalities", JsonArray(groups))
            groups.firstOrNull()?.let { put("default_product_group", it) }
        })
    }

    /** GetAccountsDetailsResponse with each balance as it stands now. */
    fun accounts(call: Call): Reply = Reply(200, buildJsonObject {
        put("accounts", JsonArray(state.accounts.map(::accountJson)))
        put("keep_the_change_amounts", state.keepTheChangeAmounts)
    })

    /** TransactionHistoryRequest in, TransactionHistory out, newest first, one page. */
    fun history(call: Call): Reply {
        val filters = call.body.obj("filters")
        val products = filters?.get("products")?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
        val cardIds = filters?.get("cards")?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
        val cardNumbers = state.cards.filter { it.str("id") in cardIds }.map { it.str("card_number") }
        val (from, to) = periodDates(filters)
        val min = filters?.amount("min_amount")
        val max = filters?.amount("max_amount")
        val search = call.body.str("search")?.lowercase()
        val showBlockades = call.body["show_blockades"]?.jsonPrimitive?.booleanOrNull == true
        // The filter form's direction (IN/OUT by the side), status and kind of operation (HistoryCategory by the category).
        val side = mapOf("IN" to "CREDIT", "OUT" to "DEBIT")[filters?.str("type")]
        val status = filters?.str("status")
        val kinds = mapOf("TRANSFER" to "TRANSFERS", "FOREIGN_TRANSFER" to "TRANSFERS", "CARD_OPERATION" to "CARD_OPERATIONS",
            "BLIK_OPERATION" to "BLIK_OPERATIONS", "BLIK_P2P" to "BLIK_OPERATIONS", "CASH" to "CASH_OPERATIONS", "FEES_AND_CHARGES" to "FEES_AND_COMMISSIONS")
        val kind = filters?.str("kind")
        val found = state.history.filter { item ->
            val date = LocalDate.parse(item.str("date"))
            val amount = BigDecimal(item.obj("amount")!!.str("amount"))
            (item.str("id_product") in products.ifEmpty { state.accounts.map { it.id } }) &&
                (cardIds.isEmpty() || item.str("card_number") in cardNumbers) &&
                (from == null || date >= from) && (to == null || date <= to) &&
                (min == null || amount >= min) && (max == null || amount <= max) &&
                (search == null || listOf(item.str("title"), item.party("recipient"), item.party("remitter"))
                    .any { it?.lowercase()?.contains(search) == true }) &&
                (showBlockades || item.str("status") != "BLOCKADE") &&
                (side == null || item.str("side") == side) && (status == null || item.str("status") == status) &&
                (kind == null || (kinds[item.str("category")] ?: "OTHERS") == kind)
        }.sortedWith(compareByDescending<JsonObject> { it.str("date") }
            .thenByDescending { it.str("id")!!.filter(Char::isDigit).toInt() })
        return Reply(200, paged(call.body, found, ::historyJson))
    }

    /** Transaction.HistoryItem of one operation. */
    fun historyItem(call: Call): Reply {
        val item = state.history.firstOrNull { it.str("id") == call.params[0] }
            ?: return errorReply(404, 0, "No operation ${call.params[0]}")
        return Reply(200, historyJson(item))
    }

    /**
     * DomesticTransferRequest in; checked against the source account, then held with 202 until
     * the PIN confirms it. Confirmation moves the money and writes the history.
     */
    fun domesticTransfer(call: Call): Reply {
        val body = call.body
        val source = state.account(body.obj("source_product")?.str("id"))
            ?: return errorReply(400, 0, "Unknown source account", "source_product")
        val amountJson = body.obj("amount") ?: return errorReply(400, 20143, "Amount missing", "amount")
        val amount = amountJson.str("amount")?.toBigDecimalOrNull()?.takeIf { it.signum() > 0 && it.stripTrailingZeros().scale() <= 2 }
            ?: return errorReply(400, 20143, "Amount must be above zero", "amount")
        if (amountJson.str("currency") != source.currency) {
            return errorReply(400, 0, "Amount must be in ${source.currency}", "amount")
        }
        val number = body.obj("recipient_account_number")?.str("account_number")?.filter { !it.isWhitespace() }
        if (number == null || number.length != 26 || !number.all(Char::isDigit) || number == source.number) {
            return errorReply(400, 0, "Incorrect recipient account number", "recipient_account_number")
        }
        val recipientName = body.str("recipient_name")?.takeIf { it.isNotBlank() }
            ?: return errorReply(400, 0, "Recipient name missing", "recipient_name")
        if (amount > source.balance) return errorReply(400, 10164, "Insufficient funds", "amount")
        val title = body.str("title")
        val pending = state.addPending(call.token!!) {
            if (amount > source.balance) return@addPending errorReply(400, 10164, "Insufficient funds", "amount")
            val own = state.accountByNumber(number)?.takeIf { it.currency == source.currency }
            val recipient = participant(recipientName, number)
            val debit = state.book(source, amount, "DEBIT", title, "recipient" to recipient)
            own?.let { state.book(it, amount, "CREDIT", title, "remitter" to participant(customerName(), source.number)) }
            Reply(200, buildJsonObject {
                put("status", JsonPrimitive("ACCEPTED"))
                put("response", buildJsonObject {
                    put("transfers_domestic", buildJsonObject {
                        put("id_transactions", debit["id"]!!)
                        put("permitted_operations", JsonArray(emptyList()))
                        put("required_action", JsonPrimitive("SCREEN_SUCCESS_DEFAULT"))
                        put("recipient_name", JsonPrimitive(recipientName))
                        put("amount", money(amount, source.currency))
                    })
                })
            })
        }
        return Reply(202, awaiting(pending))
    }

    /** ConfirmRequest in: the PIN (an SMS's code, when one was sent) as token. Runs the held operation, or counts a wrong PIN; the session's phone accepts a mobile authorization. */
    fun confirm(call: Call): Reply {
        if (call.token != null) state.mobileAuthorizations.remove(call.params[0])?.let { it(true); return Reply(204) }
        val pending = ownPending(call) ?: return errorReply(400, 10119, "No operation awaits this confirmation")
        if (call.body.str("token") == (pending.code ?: state.pin)) {
            state.pending.remove(pending.uuid)
            return pending.complete()
        }
        pending.triesLeft--
        return when {
            pending.triesLeft <= 0 -> {
                state.pending.remove(pending.uuid)
                errorReply(400, 20031, "Incorrect PIN, operation rejected")
            }
            pending.triesLeft == 1 -> errorReply(400, 10260, "Incorrect PIN, last try")
            else -> errorReply(400, 20031, "Incorrect PIN")
        }
    }

    fun cancel(call: Call): Reply {
        if (call.token != null) state.mobileAuthorizations.remove(call.params[0])?.let { it(false); return Reply(204) }
        val pending = ownPending(call) ?: return errorReply(400, 10119, "No operation awaits this confirmation")
        state.pending.remove(pending.uuid)
        return Reply(204)
    }

    /** AwaitingConfirmation again, with the tries restored; a code sent by SMS is sent anew. */
    fun renew(call: Call): Reply {
        val pending = ownPending(call) ?: return errorReply(400, 10119, "No operation awaits this confirmation")
        pending.triesLeft = state.confirmationSettings["tries"]!!.jsonPrimitive.int
        pending.code?.let { state.sendSms(pending) }
        return Reply(200, awaiting(pending))
    }

    /**
     * BlikGetTicketRequest in, BlikGetTicketResponse out: a new code each time, for the logged-in
     * customer or, before login, for the login in the body.
     */
    fun blikTicket(call: Call): Reply {
        if (call.token == null && !state.isLogin(call.body.str("login"))) {
            return errorReply(401, 10011, "No valid session")
        }
        if (state.blikStatus != "ACTIVE") return errorReply(400, 0, "BLIK is not active")
        val now = System.currentTimeMillis()
        val ticket = state.newTicket(now)
        return Reply(200, buildJsonObject {
            put("ticket", JsonPrimitive(ticket.code))
            put("id_blik_tickets", JsonPrimitive(ticket.id))
            put("validity_period", state.blikSettings["validity_period"]!!)
            put("remaining_time", JsonPrimitive(((ticket.expiresAt - now) / 1000).toInt()))
            put("is_copying_enabled", state.blikSettings["is_copying_enabled"]!!)
        })
    }

    /** Cards: the debit cards, narrowed by the CardRequestParams query (id, permitted_operation). */
    fun cards(call: Call): Reply {
        val found = state.contextCards.filter { card ->
            call.query["id"].let { it == null || card.str("id") == it } &&
                call.query["permitted_operation"].let { it == null || it in cardOperations(card) } &&
                // The multicurrency cards (CardTypeRequest.MULTICURRENCY) apart; any other type is all of them.
                call.query["type"].let { it != "MULTICURRENCY" || card["is_multicurrency"]?.jsonPrimitive?.booleanOrNull == true }
        }
        // The customer may add a plastic card of theirs to a mobile wallet.
        return Reply(200, buildJsonObject {
            put("cards", JsonArray(found.map(::cardJson)))
            put("permitted_operations", JsonArray(listOf(JsonPrimitive("MOBILE_PAYMENT_ADD_PLASTIC"))))
        })
    }

    /** CardsChangeRequest in: BLOCK takes effect at once (204); UNLOCK, LIMITS and PIN_CHANGE wait for the PIN (202) and answer the card (cards_edit). */
    fun editCard(call: Call): Reply {
        val id = call.params[0]
        val card = state.cards.firstOrNull { it.str("id") == id } ?: return errorReply(404, 0, "No card $id")
        return when (call.body.str("operation")) {
            "BLOCK" -> if (card.str("status") != "ACTIVE") {
                errorReply(400, 0, "Card $id is not active")
            } else {
                state.setCardStatus(id, "BLOCKED")
                Reply(204)
            }
            "UNLOCK" -> if (card.str("status") != "BLOCKED") {
                errorReply(400, 0, "Card $id is not blocked")
            } else {
                Reply(202, awaiting(state.addPending(call.token!!) {
                    state.setCardStatus(id, "ACTIVE")
                    cardEdited(id)
                }))
            }
            // Each limit sent must lie within the card's bounds; the new limits hold once the PIN confirms them.
            "LIMITS" -> {
                val limits = card.obj("limits")!!
                val sent = call.body.obj("limits") ?: return errorReply(400, 0, "Limits missing", "limits")
                for (key in listOf("card_payments", "atm_withdrawals")) {
                    val amount = sent.obj(key)?.str("amount")?.toBigDecimalOrNull() ?: continue
                    if (amount < BigDecimal(limits.obj("min_$key")!!.str("amount")) || amount > BigDecimal(limits.obj("max_$key")!!.str("amount"))) {
                        return errorReply(400, 0, "Limit out of range", key)
                    }
                }
                Reply(202, awaiting(state.addPending(call.token!!) {
                    val changed = JsonObject(limits + sent.filterValues { it is JsonObject })
                    state.cards[state.cards.indexOfFirst { it.str("id") == id }] = JsonObject(card + ("limits" to changed))
                    cardEdited(id)
                }))
            }
            // The card's new PIN (held out of its answers) once the PIN of the app confirms it.
            "PIN_CHANGE" -> {
                val pin = call.body.obj("pin_change")?.str("pin")?.takeIf { it.length == 4 } ?: return errorReply(400, 0, "PIN missing", "pin_change")
                Reply(202, awaiting(state.addPending(call.token!!) {
                    state.cards[state.cards.indexOfFirst { it.str("id") == id }] = JsonObject(card + ("_pin" to JsonPrimitive(pin)))
                    cardEdited(id)
                }))
            }
            // An inactive card activated with its full number (held out of its answers) and its first PIN, once the PIN of the app confirms it.
            "ACTIVATE" -> {
                val activation = call.body.obj("activation") ?: return errorReply(400, 0, "Activation missing", "activation")
                if (card.str("status") != "INACTIVE") return errorReply(400, 0, "Card $id is not inactive")
                if (activation.str("card_number") != card.str("_number")) return errorReply(400, 0, "Wrong card number", "card_number")
                Reply(202, awaiting(state.addPending(call.token!!) {
                    state.setCardStatus(id, "ACTIVE")
                    val index = state.cards.indexOfFirst { it.str("id") == id }
                    state.cards[index] = JsonObject(state.cards[index] + ("_pin" to activation["pin"]!!) + ("activation_date" to JsonPrimitive(LocalDate.now().toString())))
                    cardEdited(id)
                }))
            }
            // A currency account of the customer's attached to a multicurrency card or detached from it, once the PIN confirms it.
            "ATTACH_ACCOUNT", "DETACH_ACCOUNT" -> {
                val account = call.body.str("id_account")?.let(state::account) ?: return errorReply(400, 0, "No such account", "id_account")
                val attached = card["_attached"]?.jsonArray?.map { it.jsonPrimitive.content } ?: return errorReply(400, 0, "Card $id is not multicurrency")
                val attach = call.body.str("operation") == "ATTACH_ACCOUNT"
                if (attach == account.id in attached) return errorReply(400, 0, "Account ${account.id} is ${if (attach) "already" else "not"} attached", "id_account")
                Reply(202, awaiting(state.addPending(call.token!!) {
                    val index = state.cards.indexOfFirst { it.str("id") == id }
                    val now = if (attach) attached + account.id else attached - account.id
                    state.cards[index] = JsonObject(state.cards[index] + ("_attached" to JsonArray(now.map(::JsonPrimitive))))
                    cardEdited(id)
                }))
            }
            else -> errorReply(400, 0, "Operation not supported", "operation")
        }
    }

    // The confirmed card change's answer: the card as it is now (cards_edit).
    private fun cardEdited(id: String) = Reply(200, buildJsonObject {
        put("status", JsonPrimitive("ACCEPTED"))
        put("response", buildJsonObject { put("cards_edit", cardJson(state.cards.first { it.str("id") == id })) })
    })

    /**
     * AppInfoResponse: the supported versions of the seed, and what the caller's version (the
     * third field of its User-Agent, "Mobile platform;model;version;...") calls for.
     */
    fun appInfo(call: Call): Reply {
        val app = state.app
        val version = call.userAgent?.split(';')?.getOrNull(2)
        val action = when {
            version.isNullOrBlank() -> "UNKNOWN"
            compareVersions(version, app.str("min_version")!!) < 0 -> "HARD"
            compareVersions(version, app.str("current_version")!!) < 0 -> "SOFT"
            else -> "NONE"
        }
        return Reply(200, buildJsonObject {
            put("version", buildJsonObject {
                put("current_version", app["current_version"]!!)
                put("min_version", app["min_version"]!!)
                put("required_action", JsonPrimitive(action))
                put("daily_cycle", app["daily_cycle"]!!)
                put("number_of_times_show_message", app["number_of_times_show_message"]!!)
            })
            app["links"]?.let { put("links", it) }
            put("new_customer_products", app["new_customer_products"] ?: JsonArray(emptyList()))
            put("functionalities", buildJsonObject { put("is_selfie_sylano_enabled", app["is_selfie_sylano_enabled"]!!) })
        })
    }

    /**
     * NewDeviceRequest in: the customer's password as wallet_password (and the login, or the temporary token of an
     * activation link the bank sent the customer, when sent).
     * Registers the device under its permanent UUID and hands out a temporary token: NEW_PIN for a
     * device not seen before, CHECK_PIN for a known one or while the customer has an activated device (its PIN).
     */
    fun newDevice(call: Call): Reply {
        val body = call.body
        val login = body.str("wallet_login")
        val tokens = customer["activation_tokens"]?.jsonArray.orEmpty().map { it.jsonPrimitive.content }
        if (body.str("wallet_password") != customer.str("password") || (login != null && login != customer.str("login") && login !in tokens)) {
            return errorReply(400, 10114, "Incorrect login or password")
        }
        val uuid = body.str("device_uuid") ?: return errorReply(400, 0, "Device UUID missing", "device_uuid")
        val pinHash = body.str("device_uid") ?: return errorReply(400, 0, "Device PIN missing", "device_uid")
        val known = state.devices.any { it.uuid == uuid || it.activated }
        val name = listOfNotNull(body.str("device_brand"), body.str("device_model")).joinToString(" ")
        val platform = call.userAgent?.substringBefore(';')?.removePrefix("Mobile ")?.takeIf { it.isNotBlank() } ?: "ANDROID"
        val device = state.registerDevice(uuid, pinHash, name, platform)
        return Reply(200, buildJsonObject {
            put("temporary_token", JsonPrimitive(device.token))
            put("confirmation_type_for_bi", JsonPrimitive("SMS"))
            put("confirmation_type_for_activation", JsonPrimitive("SMS"))
            put("context_type", JsonPrimitive("INDIVIDUAL"))
            put("segment", customer["segment"]!!)
            put("required_action", JsonPrimitive(if (known) "CHECK_PIN" else "NEW_PIN"))
        })
    }

    /** MobileDetailsResponse: the registered devices; the current one is the session's. */
    fun mobileDetails(call: Call): Reply {
        val current = state.sessions[call.token]?.deviceUuid
        val now = System.currentTimeMillis()
        return Reply(200, buildJsonObject {
            put("list", JsonArray(state.devices.map { device ->
                buildJsonObject {
                    put("device", buildJsonObject {
                        put("id_device", JsonPrimitive(device.id))
                        put("is_current_device", JsonPrimitive(device.uuid == current))
                        put("is_logged_device", JsonPrimitive(state.sessions.values.any { it.deviceUuid == device.uuid && it.expiresAt > now }))
                        put("platform", JsonPrimitive(device.platform))
                        put("name", JsonPrimitive(device.name))
                    })
                    put("added", JsonPrimitive(device.added.toString()))
                    put("last_login", JsonPrimitive(device.lastLogin.toString()))
                    put("access_status", JsonPrimitive("ACTIVE"))
                    put("confirmation_status", JsonPrimitive(device.confirmations))
                    put("permitted_operations", JsonArray(emptyList()))
                }
            }))
        })
    }

    /** The device removed in the mobile channel's settings ("Usuń"), with the sessions it opened; 204. */
    fun removeDevice(call: Call): Reply {
        val device = state.devices.firstOrNull { it.id == call.params[0] } ?: return errorReply(404, 0, "No device ${call.params[0]}")
        state.devices.remove(device)
        state.sessions.values.removeAll { it.deviceUuid == device.uuid }
        return Reply(204)
    }

    /**
     * The device is removed, with the sessions it opened; 204. Sent with a new device's temporary token instead, it
     * carries the PIN that device defines (the activation's PIN step sends it so), which the device keeps; 204.
     */
    fun deleteDevice(call: Call): Reply {
        if (call.token == null) return state.deviceByToken(call.presented)!!.let { it.pin = call.params[0]; Reply(204) }
        val device = state.devices.firstOrNull { it.id == call.params[0] } ?: return errorReply(404, 0, "No device ${call.params[0]}")
        state.devices.remove(device)
        state.sessions.values.removeAll { it.deviceUuid == device.uuid }
        return Reply(204)
    }

    /** AgreementList: the seed's agreements of the functionality (its AgreementType code). */
    fun agreements(call: Call): Reply =
        Reply(200, buildJsonObject { put("items", state.agreements[call.params[0]] ?: JsonArray(emptyList())) })

    /**
     * AddDeviceRequest in, sent with newDevice's temporary token: every required ACTIVATION agreement
     * must be accepted; held with 202 until the code of the SMS it sends confirms it (with the same token). Then the device
     * takes its PIN and mobile password (SHA-256, as the app sends it), is activated, the device it
     * replaces (previous_id) is removed, and the answer's mobile_addDevice carries the mobile login: the
     * device's id, which the app logs in with and asks the start screen's info by.
     */
    fun addDevice(call: Call): Reply {
        val device = state.deviceByToken(call.presented) ?: return errorReply(401, 10011, "No valid temporary token")
        missingAgreement("ACTIVATION", call.body["agreements"])?.let { return errorReply(400, 0, "Agreement $it is required", "agreements") }
        return Reply(202, awaiting(state.addPending(device.token) {
            call.body.str("previous_id")?.let { previous -> state.devices.removeAll { it.id == previous && it !== device } }
            device.pin = call.body.str("device_pin") ?: device.pin
            device.mobilePassword = call.body.str("mobile_password")
            device.activated = true
            Reply(200, buildJsonObject {
                put("status", JsonPrimitive("ACCEPTED"))
                put("response", buildJsonObject { put("mobile_addDevice", buildJsonObject { put("mobile_login", JsonPrimitive(device.id)) }) })
            })
        }.also(state::sendSms)))
    }

    /**
     * SetMobileAuthorizationRequest in, sent with the temporary token: once the required agreements
     * are accepted, the device becomes the one that confirms operations; 204.
     */
    fun mobileAuthorization(call: Call): Reply {
        val device = state.deviceByToken(call.presented) ?: return errorReply(401, 10011, "No valid temporary token")
        missingAgreement("Autoryzacja mobilna", call.body["id_agreements"])?.let { return errorReply(400, 0, "Agreement $it is required", "id_agreements") }
        state.devices.forEach { it.confirmations = it === device }
        return Reply(204)
    }

    /** The start screen's settings as last saved (ProfileHandlers.beforeLogin). */
    lateinit var beforeLogin: () -> JsonObject

    /**
     * StartScreenInfoResponse for an activated device: the funds of the account the start screen's settings name, as
     * an amount or as a whole percentage of the settings' amount, and its last three operations.
     */
    fun startScreenInfo(call: Call): Reply {
        val device = state.devices.firstOrNull { it.id == call.params[0] && it.activated }
            ?: return errorReply(404, 0, "No device ${call.params[0]}")
        val settings = beforeLogin()
        val account = state.account(settings.str("id_account"))!!
        val percentOf = (settings["amount"] as? JsonObject)?.get("amount")?.jsonPrimitive?.content?.toBigDecimal()?.takeIf { settings.str("presentation") == "PERCENT" }
        val operations = state.history.filter { it.str("id_product") == account.id }.sortedByDescending { it.str("date") }.take(3)
        return Reply(200, buildJsonObject {
            put("segment", customer["segment"]!!)
            put("default_context_type", JsonPrimitive("INDIVIDUAL"))
            put("available_funds", buildJsonObject {
                put("enabled", settings["available_funds"]!!)
                put("is_encouragement_visible", JsonPrimitive(false))
                if (percentOf == null) put("amount", money(account.balance, account.currency))
                else put("percent", JsonPrimitive(account.balance.multiply(BigDecimal(100)).divide(percentOf, 0, java.math.RoundingMode.DOWN).toInt()))
                put("no_transactions", JsonPrimitive(operations.isEmpty()))
                put("no_login", JsonPrimitive(!device.loggedIn))
                put("last_operation", JsonArray(operations.map { item ->
                    JsonObject(item.filterKeys { it in setOf("title", "date", "amount", "side") })
                }))
            })
            put("shortcuts", JsonArray(emptyList()))
            put("permitted_operations", JsonArray(emptyList()))
            put("required_action", JsonPrimitive("UNDEFINED"))
        })
    }

    /**
     * The translations as one multipart body, the boundary in the X-boundary header: a part per file
     * of the seed's translations, its name in X-file-name, its JSON after a blank line.
     */
    fun translations(call: Call): Reply {
        val boundary = "--translations-${System.nanoTime()}"
        val text = state.translations.entries.joinToString("") { (name, content) -> "$boundary\nX-file-name: $name.json\n\n$content\n" }
        return Reply(200, text = text, headers = mapOf("X-boundary" to boundary, "Content-Type" to "multipart/mixed; boundary=$boundary"))
    }

    // The id of the first required agreement of the functionality that [accepted] leaves out; a
    // missing is_required counts as required, as the app's Agreement reads it.
    fun missingAgreement(functionality: String, accepted: JsonElement?): String? {
        val ids = (accepted as? JsonArray)?.map { it.jsonPrimitive.content }.orEmpty()
        return state.agreements[functionality]?.jsonArray?.map { it.jsonObject }
            ?.firstOrNull { it["is_required"]?.jsonPrimitive?.booleanOrNull != false && it.str("id") !in ids }?.str("id")
    }

    // Dotted version numbers compared part by part; a missing part counts as 0.
    private fun compareVersions(a: String, b: String): Int {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }

    // The session's operation, or before login the operation of the device whose temporary token was sent, or of the login sent.
    private fun ownPending(call: Call): BankState.Pending? =
        state.pending[call.params[0]]?.takeIf { it.token == (call.token ?: state.deviceByToken(call.presented)?.token ?: call.body.str("login")) }

    fun awaiting(pending: BankState.Pending) = buildJsonObject {
        put("uuid", JsonPrimitive(pending.uuid))
        put("type", JsonPrimitive(if (pending.code != null) "SMS" else "PIN"))
        if (pending.code != null) put("sms_no", JsonPrimitive(pending.smsNo))
        put("is_last_try", JsonPrimitive(pending.triesLeft == 1))
        put("is_method_switch_available", JsonPrimitive(false))
        put("is_cancellable", JsonPrimitive(true))
        put("callback_renew_time", state.confirmationSettings["callback_renew_time"]!!)
    }

    // AccountDetails: the seed's fields, the balance from the state, the linked cards, and null
    // for each optional part the seed leaves out.
    fun accountJson(account: BankState.Account): JsonObject {
        val balance = money(account.balance, account.currency)
        val cards = state.cards.filter { it.str("_account") == account.id }.map { card ->
            JsonObject(card.filterKeys { it in RELATED_CARD_FIELDS } + ("permitted_operations" to cardPermissions(card)))
        }
        // The funds held by blockades (card payments not yet booked) are off the available funds: the balance holds them.
        val held = state.history.filter { it.str("id_product") == account.id && it.str("status") == "BLOCKADE" }
            .fold(BigDecimal.ZERO) { sum, item -> sum + BigDecimal(item.obj("amount")!!.str("amount")) }
        val computed = mapOf(
            "balance" to money(account.balance + held, account.currency),
            "available_funds" to balance,
            "cards" to JsonArray(cards),
        ) + (if (held.signum() > 0) mapOf("authorization_amount" to money(held, account.currency)) else emptyMap()) +
            // The accounts whose cards may save their change here (keep-the-change), as they stand now.
            (account.seed["_related_accounts"]?.jsonArray?.let { ids ->
                mapOf("related_accounts" to JsonArray(ids.mapNotNull { state.account(it.jsonPrimitive.content) }.map(::accountJson)))
            } ?: emptyMap())
        val defaults = ACCOUNT_NULLABLE_FIELDS.associateWith { JsonNull as JsonElement } +
            mapOf("is_blocked" to JsonPrimitive(false), "bank" to state.bank)
        return JsonObject(defaults + account.seed.filterKeys { !it.startsWith("_") } + computed)
    }

    // Card.DebitCard: the seed's fields, the operations its status allows and its account.
    private fun cardJson(card: JsonObject): JsonObject {
        val account = state.account(card.str("_account"))
        val linked = account?.let {
            buildJsonObject {
                put("id", JsonPrimitive(it.id))
                put("account_number", it.seed["account_number"]!!)
                put("available_funds", money(it.balance, it.currency))
                put("product_name", it.seed["product_name"]!!)
                put("display_name", it.seed["display_name"] ?: JsonNull)
                put("is_default", it.seed["is_default"] ?: JsonPrimitive(false))
            }
        }
        // A multicurrency card's attached currency accounts (BaseProduct), as they stand now.
        val attached = card["_attached"]?.jsonArray?.mapNotNull { state.account(it.jsonPrimitive.content) }?.map {
            buildJsonObject {
                put("id", JsonPrimitive(it.id))
                put("product_name", it.seed["product_name"]!!)
                put("display_name", it.seed["display_name"] ?: JsonNull)
                put("account_number", it.seed["account_number"]!!)
                put("available_funds", money(it.balance, it.currency))
            }
        }
        return JsonObject(card.filterKeys { !it.startsWith("_") } + ("permitted_operations" to cardPermissions(card)) +
            (linked?.let { mapOf("account" to it) } ?: emptyMap()) + (attached?.let { mapOf("attached_accounts" to JsonArray(it)) } ?: emptyMap()))
    }

    private fun cardOperations(card: JsonObject): List<String> = when (card.str("status")) {
        "ACTIVE" -> listOf("DETAILS", "BLOCKING", "LIMIT_CHANGE", "PIN_CHANGE", "MANAGE_KEEP_THE_CHANGE", "MOBILE_PAYMENT", "MOBILE_PAYMENT_ADD") +
            (if ("_attached" in card) listOf("MANAGE_MULTI_CURRENCY", "SET_MULTI_CURRENCY") else emptyList())
        "BLOCKED" -> listOf("DETAILS", "UNBLOCKING")
        "INACTIVE" -> listOf("DETAILS", "ACTIVATION")
        else -> listOf("DETAILS")
    }

    private fun cardPermissions(card: JsonObject) = JsonArray(cardOperations(card).map(::JsonPrimitive))

    // Transaction.HistoryItem; amount_pln is the amount at the seed's złoty rate of its currency; a booked operation
    // (DONE) has its confirmation (File/get) to give.
    fun historyJson(item: JsonObject): JsonObject {
        val amount = item.obj("amount")!!
        val rate = BigDecimal(state.plnRates.str(amount.str("currency")!!)!!)
        val pln = BigDecimal(amount.str("amount")).multiply(rate).setScale(2, java.math.RoundingMode.HALF_UP)
        val operations = JsonArray(listOfNotNull("CONFIRMATION".takeIf { item.str("status") == "DONE" }).map(::JsonPrimitive))
        return JsonObject(mapOf("amount_pln" to money(pln, "PLN"), "permitted_operations" to operations) + item)
    }

    fun participant(name: String, number: String) = buildJsonObject {
        put("name", JsonPrimitive(name))
        put("nrb", buildJsonObject {
            put("country_code", JsonPrimitive("PL"))
            put("account_number", JsonPrimitive(number))
        })
    }

    fun customerName() = "${customer.str("name")} ${customer.str("surname")}"

    private fun JsonObject.party(key: String): String? = obj(key)?.str("name")

    private fun JsonObject.amount(key: String): BigDecimal? =
        (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content?.toBigDecimalOrNull()

    companion object {
        private val ACCOUNT_NULLABLE_FIELDS = listOf(
            "display_name", "type_name", "authorization_amount", "interest_rate", "interest_rates", "safe",
            "savings_goal", "executions", "proposals", "promotion", "related_accounts", "company_proxies",
        )
        private val RELATED_CARD_FIELDS = setOf(
            "id", "status", "display_name", "product_name", "issuer", "card_number", "valid_thru", "image_path",
            "is_virtual", "is_keep_the_change_active", "keep_the_change_amount", "card_owner",
        )
    }
}
