// Stand-in for the bank backend's data: the demo customer, accounts, history, cards, sessions,
// operations awaiting confirmation and BLIK codes, held in memory and seeded from stubs/backend/data.json.
package stubs.backend

import java.math.BigDecimal
import java.security.SecureRandom
import java.time.LocalDate
import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class BankState(seed: JsonObject) {

    /** [contextHash]: the company context that holds the account (home.company_context), null for the customer's own. */
    class Account(var seed: JsonObject, var balance: BigDecimal, val contextHash: String? = null) {
        val id: String = seed.str("id")!!
        val currency: String = seed.obj("balance")!!.str("currency")!!
        val number: String = seed.obj("account_number")!!.str("account_number")!!
    }

    class Session(val token: String, var expiresAt: Long, val deviceUuid: String? = null)

    /** A device registered with newDevice; [token] is the temporary token it is activated with. */
    class Device(val id: String, val uuid: String, val pinHash: String, val name: String, val platform: String, val added: LocalDate) {
        val token: String = UUID.randomUUID().toString()
        var lastLogin: LocalDate = added
        var loggedIn = false
        var confirmations = false
        var activated = false
        var pin: String? = null
        var mobilePassword: String? = null
    }

    /** An operation sent with 202; [complete] runs it once the PIN is confirmed, or the [code] of the SMS numbered [smsNo] when one was sent ([sendSms]). */
    class Pending(val uuid: String, val token: String, var triesLeft: Int, val complete: () -> Reply) {
        var code: String? = null
        var smsNo = 0
    }

    class Ticket(val code: String, val id: String, val expiresAt: Long)

    val customer: JsonObject = seed.obj("customer")!!
    /** The sessions' duration, inactivity interval and expiry warning (seconds), as Session/create gives them. */
    var sessionSettings: JsonObject = seed.obj("session")!!
    val confirmationSettings: JsonObject = seed.obj("confirmation")!!
    val blikSettings: JsonObject = seed.obj("blik")!!
    val plnRates: JsonObject = seed.obj("pln_rates")!!
    val bank: JsonObject = seed.obj("bank")!!
    /** The app versions and flags that Mobile/appInfo answers; a test may raise min_version (a mandatory update). */
    var app: JsonObject = seed.obj("app")!!
    val keepTheChangeAmounts: JsonArray = seed["keep_the_change_amounts"]!!.jsonArray
    /** The customer's company context (a second context of the profile) with its own accounts. */
    val companyContext: JsonObject? = seed.obj("home")?.obj("company_context")
    private val allAccounts: List<Account> = seed["accounts"]!!.jsonArray.map {
        Account(it.jsonObject, BigDecimal(it.jsonObject.obj("balance")!!.str("amount")!!))
    } + companyContext?.get("accounts")?.jsonArray.orEmpty().map {
        Account(it.jsonObject, BigDecimal(it.jsonObject.obj("balance")!!.str("amount")!!), companyContext!!.str("hash"))
    }
    /** The X-CONTEXT of the request being answered: the company context's hash or type, else the customer's own. */
    var context: String? = null
    /** The hash of the context the customer marked as favourite (Settings/favourite). */
    var favouriteContext: String? = null
    val inCompanyContext: Boolean get() = companyContext?.let { context == it.str("hash") || context == it.str("type") } == true
    /** The accounts of the request's context. */
    val accounts: List<Account> get() = allAccounts.filter { (it.contextHash != null) == inCompanyContext }
    /** The operations of every account, the company context's (home.company_context.history) too. */
    val history: MutableList<JsonObject> = (seed["history"]!!.jsonArray + companyContext?.get("history")?.jsonArray.orEmpty())
        .map { it.jsonObject }.toMutableList()
    val cards: MutableList<JsonObject> = (seed["cards"]!!.jsonArray + companyContext?.get("cards")?.jsonArray.orEmpty())
        .map { it.jsonObject }.toMutableList()
    /** The debit cards issued to the accounts of the request's context. */
    val contextCards: List<JsonObject> get() = cards.filter { card -> accounts.any { it.id == card.str("_account") } }
    val deposits: MutableList<JsonObject> = seed["deposits"]!!.jsonArray.map { it.jsonObject }.toMutableList()
    val credits: JsonArray = seed["credits"]!!.jsonArray
    val agreements: JsonObject = seed.obj("agreements")!!
    /** The functionalities (AgreementType codes) whose agreements the customer has yet to accept: the profile's agreements. */
    val unacceptedAgreements = mutableSetOf<String>()
    val translations: JsonObject = seed.obj("translations")!!

    val sessions = mutableMapOf<String, Session>()
    val pending = mutableMapOf<String, Pending>()
    /** Operations ordered in web banking that wait for the phone's decision (mobile authorization), by uuid: its effect. */
    val mobileAuthorizations = mutableMapOf<String, (accepted: Boolean) -> Unit>()
    val tickets = mutableListOf<Ticket>()
    val devices = mutableListOf<Device>()
    /** The behaviours the app reported (UserBehaviour's type), each with its session or temporary token. */
    val behaviours = mutableListOf<Pair<String, String>>()
    var blikStatus: String = customer.str("blik_status")!!
    /** The PIN that confirms operations; the settings' PIN change replaces it. */
    var pin: String = customer.str("pin")!!
    val blik = BlikState(blikSettings)
    private var nextHistoryId = 1 + history.maxOf { it.str("id")!!.filter(Char::isDigit).toIntOrNull() ?: 0 }
    private val random = SecureRandom()

    fun account(id: String?): Account? = allAccounts.firstOrNull { it.id == id }

    fun accountByNumber(number: String): Account? = allAccounts.firstOrNull { it.number == number }

    /** A device logs in under its uuid or its mobile login (its id): the uuid is the cloud id, which a host without Block Store does not keep. */
    fun openSession(now: Long, deviceUuid: String? = null, login: String? = null): Session {
        devices.firstOrNull { it.uuid == deviceUuid || it.id == login }?.apply { lastLogin = LocalDate.now(); loggedIn = true }
        return Session(UUID.randomUUID().toString(), sessionEnd(now), deviceUuid).also { sessions[it.token] = it }
    }

    /** Registers the device anew (a new id and temporary token); a known device keeps its first date. */
    fun registerDevice(uuid: String, pinHash: String, name: String, platform: String): Device {
        val known = devices.firstOrNull { it.uuid == uuid }
        devices.remove(known)
        val id = "dev-${UUID.randomUUID().toString().take(8)}"
        return Device(id, uuid, pinHash, name, platform, known?.added ?: LocalDate.now()).also { devices += it }
    }

    fun deviceByToken(token: String?): Device? = devices.firstOrNull { it.token == token }

    /** The customer's login, or the mobile login (its id) that addDevice gave an activated device. */
    fun isLogin(login: String?): Boolean = login == customer.str("login") || devices.any { it.activated && it.id == login }

    fun sessionEnd(now: Long): Long = now + sessionSettings["session_duration"]!!.jsonPrimitive.int * 1000L

    fun validSession(token: String?, now: Long): Session? {
        val session = sessions[token ?: return null] ?: return null
        if (session.expiresAt > now) return session
        sessions.remove(token)
        return null
    }

    fun addPending(token: String, complete: () -> Reply): Pending {
        val tries = confirmationSettings["tries"]!!.jsonPrimitive.int
        return Pending(UUID.randomUUID().toString(), token, tries, complete).also { pending[it.uuid] = it }
    }

    /** The codes sent by SMS to the customer's phone, in order: an SMS's number is its place, from 1. */
    val sms = mutableListOf<String>()

    /** Sends a new six-digit code for [pending] by SMS; it confirms the operation in place of the PIN. */
    fun sendSms(pending: Pending) {
        pending.code = "%06d".format(random.nextInt(1_000_000)).also { sms += it }
        pending.smsNo = sms.size
    }

    /** A six-digit code that no unexpired ticket holds. */
    fun newTicket(now: Long): Ticket {
        tickets.removeAll { it.expiresAt <= now }
        var code: String
        do {
            code = "%06d".format(random.nextInt(1_000_000))
        } while (tickets.any { it.code == code })
        val validity = blikSettings["validity_period"]!!.jsonPrimitive.int
        return Ticket(code, UUID.randomUUID().toString(), now + validity * 1000L).also { tickets += it }
    }

    /** Writes one booked operation on [account] and returns it in the history item shape. */
    fun book(
        account: Account,
        amount: BigDecimal,
        side: String,
        title: String?,
        counterparty: Pair<String, JsonElement>?,
    ): JsonObject {
        account.balance = if (side == "CREDIT") account.balance + amount else account.balance - amount
        val item = buildJsonObject {
            put("id", JsonPrimitive("tr-${nextHistoryId++}"))
            put("id_product", JsonPrimitive(account.id))
            put("date", JsonPrimitive(LocalDate.now().toString()))
            title?.let { put("title", JsonPrimitive(it)) }
            put("amount", money(amount, account.currency))
            put("balance", money(account.balance, account.currency))
            put("side", JsonPrimitive(side))
            put("status", JsonPrimitive("DONE"))
            put("category", JsonPrimitive("TRANSFER"))
            put("operation_type", JsonPrimitive(if (side == "CREDIT") "TRANSFER_IN" else "TRANSFER_OUT"))
            counterparty?.let { put(it.first, it.second) }
        }
        history += item
        return item
    }

    fun setCardStatus(id: String, status: String) {
        val index = cards.indexOfFirst { it.str("id") == id }
        cards[index] = JsonObject(cards[index] + ("status" to JsonPrimitive(status)))
    }
}

fun money(amount: BigDecimal, currency: String): JsonObject = buildJsonObject {
    put("amount", JsonPrimitive(amount.setScale(maxOf(amount.scale(), 2)).toPlainString()))
    put("currency", JsonPrimitive(currency))
}

fun sha256(text: String): String =
    java.security.MessageDigest.getInstance("SHA-256").digest(text.encodeToByteArray()).joinToString("") { "%02x".format(it) }

fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it.isString }?.content

fun JsonObject.obj(key: String): JsonObject? = this[key] as? JsonObject

/** The dates a request's filters cover: its own dates, or a period (Period's names) up to today. */
fun periodDates(filters: JsonObject?): Pair<LocalDate?, LocalDate?> {
    val today = LocalDate.now()
    val from = filters?.str("date_from")?.let(LocalDate::parse) ?: when (filters?.str("period")) {
        "CURRENT_MONTH" -> today.withDayOfMonth(1)
        "LAST_MONTH" -> today.minusMonths(1).withDayOfMonth(1)
        "LAST_90_DAYS" -> today.minusDays(90)
        "LAST_YEAR" -> today.minusYears(1)
        else -> null
    }
    val to = filters?.str("date_to")?.let(LocalDate::parse) ?: if (filters?.str("period") == "LAST_MONTH") today.withDayOfMonth(1).minusDays(1) else null
    return from to to
}

/** One page of [found] as the request's paginator asks (pages count from 1, as the app's Paginator does), with its pagination. */
fun <T> paged(body: JsonObject, found: List<T>, json: (T) -> JsonElement): JsonObject {
    val paginator = body.obj("paginator")
    val limit = paginator?.get("limit")?.jsonPrimitive?.intOrNull ?: found.size.coerceAtLeast(1)
    val page = paginator?.get("page")?.jsonPrimitive?.intOrNull ?: 1
    val pageCount = (found.size + limit - 1) / limit
    return buildJsonObject {
        put("list", JsonArray(found.drop((page - 1) * limit).take(limit).map(json)))
        put("pagination", buildJsonObject {
            put("page_count", JsonPrimitive(pageCount))
            put("has_next_page", JsonPrimitive(page < pageCount))
        })
    }
}
