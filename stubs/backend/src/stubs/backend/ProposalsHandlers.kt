// Stand-in for the bank backend's opening of a deposit from an offer of the offers hub (Skeleton/deposits, the
// DEPOSIT_* product listings, Deposits/check, Deposits/info and Deposits/add): the offer is the one of the offers' seed
// (home.offer_details) whose deposit_data names it; the accounts, the money moved and the new deposit are BankState's.
package stubs.backend

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class ProposalsHandlers(private val state: BankState, seed: JsonObject) {

    private val offers = seed.obj("home")!!.obj("offer_details")!!
    private val agreements = seed.obj("contact")!!["deposit_agreements"]!!.jsonArray
    private var nextDeposit = 1

    /** The offer (an OfferProposal of any offer type's tabs) whose deposit_data has this id_offer. */
    private fun offer(id: String?): JsonObject? = if (id == null) null else offers.values.flatMap { it.jsonArray }
        .flatMap { it.jsonObject["sections"]!!.jsonArray }.flatMap { it.jsonObject["proposals"]!!.jsonArray }
        .map { it.jsonObject }.firstOrNull { it.obj("deposit_data")?.str("id_offer") == id }

    private fun currency(offer: JsonObject) =
        offer.obj("deposit_data")!!["variants"]!!.jsonArray.first().jsonObject.obj("min_amount")!!.str("currency")!!

    private fun permits(account: BankState.Account, operation: String) =
        account.seed["permitted_operations"]?.jsonArray?.any { it.jsonPrimitive.content == operation } == true

    /** The accounts in the deposit's currency: those that send transfers pay it in, all of them take it back. */
    private fun accounts(currency: String?, paying: Boolean) = state.accounts.filter { account ->
        (currency == null || account.currency == currency) && (!paying || permits(account, "TRANSFER"))
    }

    /** DepositOfferSkeleton: the offer's variants and periods, renewable (renewal proposed), the expected interest shown, its agreements, the return accounts. */
    fun skeleton(call: Call): Reply {
        val offer = offer(call.params[0]) ?: return errorReply(404, 0, "No such offer")
        val data = offer.obj("deposit_data")!!
        return Reply(200, buildJsonObject {
            for (key in listOf("id_offer", "variants", "deposit_period_type", "presentation_type", "min_period_value", "max_period_value", "default_period_value")) {
                data[key]?.let { put(key, it) }
            }
            put("renewable", JsonPrimitive(true))
            put("default_renewable", JsonPrimitive(true))
            put("is_pay_later_option", JsonPrimitive(false))
            put("expect_interest_amount", JsonPrimitive(true))
            put("agreements", agreements)
            put("proposals", JsonArray(emptyList()))
            put("money_back_accounts", JsonArray(accounts(currency(offer), paying = false).map(::baseProduct)))
        })
    }

    /**
     * ProductsListing: DEPOSIT_PAYMENT the accounts a deposit is paid from, DEPOSIT_MONEY_BACK(_SAVINGS) those it goes
     * back to, in the currency of the offer (id_offer) or of the deposit (id_product).
     */
    fun listing(call: Call): Reply {
        val currency = offer(call.query["id_offer"])?.let(::currency)
            ?: state.deposits.firstOrNull { it.str("id") == call.query["id_product"] }?.obj("balance")?.str("currency")
        val products = accounts(currency, paying = call.params[0] == "DEPOSIT_PAYMENT")
        return Reply(200, buildJsonObject { put("products", JsonArray(products.map(::baseProduct))) })
    }

    /**
     * The deposit that a DepositCheckRequest or DepositAddRequest asks for, with its offer, variant, amount and the
     * account paying it in; or the error the app shows on the field at fault.
     */
    private data class Application(val offer: JsonObject, val variant: JsonObject, val amount: BigDecimal, val source: BankState.Account)

    private fun application(body: JsonObject): Any {
        val offer = offer(body.str("id_offer")) ?: return errorReply(400, 0, "No such offer", "id_offer")
        val variant = offer.obj("deposit_data")!!["variants"]!!.jsonArray.map { it.jsonObject }
            .firstOrNull { it.str("id_offer_interval") == body.obj("variant")?.str("id_offer_interval") }
            ?: return errorReply(400, 0, "No such variant", "variant")
        val amount = body.obj("amount")?.str("amount")?.toBigDecimalOrNull() ?: return errorReply(400, 0, "Amount missing", "amount")
        if (amount < BigDecimal(variant.obj("min_amount")!!.str("amount")) ||
            variant.obj("max_amount")?.str("amount")?.let { amount > BigDecimal(it) } == true
        ) return errorReply(400, 0, "Amount out of the offer's range", "amount")
        val source = state.accountByNumber(body.obj("money_in_account")?.str("account_number").orEmpty())
            ?.takeIf { it in accounts(currency(offer), paying = true) } ?: return errorReply(400, 0, "Unknown account", "money_in_account")
        // A deposit's extension is paid from that deposit first, then from the account.
        val extended = body.str("id_deposit_to_extend")?.let { id -> state.deposits.firstOrNull { it.str("id") == id } ?: return errorReply(404, 0, "No such deposit", "id_deposit_to_extend") }
        val funds = extended?.obj("balance")?.str("amount")?.let(::BigDecimal) ?: BigDecimal.ZERO
        if (amount > source.balance + funds) return errorReply(400, 10164, "Insufficient funds", "amount")
        return Application(offer, variant, amount, source)
    }

    /** DepositCheckRequest in, DepositCheckResponse out: the deposit can be opened as asked. */
    fun check(call: Call): Reply {
        val application = application(call.body)
        if (application is Reply) return application
        return Reply(200, buildJsonObject {
            put("goalkeeper", JsonNull)
            put("limit_exceeded", JsonNull)
            put("token", JsonPrimitive(UUID.randomUUID().toString()))
        })
    }

    /**
     * DepositInfoRequest in, DepositInfoResponse out: the interest the offer's variant for the period (its own or within
     * its range) pays on the amount over the whole period, a month at a twelfth and a day at 1/365 of the yearly rate.
     */
    fun info(call: Call): Reply {
        val offer = offer(call.body.str("id_offer")) ?: return errorReply(400, 0, "No such offer", "id_offer")
        val period = call.body["period"]?.jsonPrimitive?.content?.toIntOrNull() ?: return errorReply(400, 0, "Period missing", "period")
        val variant = offer.obj("deposit_data")!!["variants"]!!.jsonArray.map { it.jsonObject }.firstOrNull { variant ->
            fun bound(key: String) = variant[key]?.jsonPrimitive?.content?.toIntOrNull()
            bound("period") == period || period in (bound("min_period") ?: Int.MAX_VALUE)..(bound("max_period") ?: Int.MIN_VALUE)
        } ?: return errorReply(400, 0, "No such variant", "period")
        val amount = call.body.obj("amount")?.str("amount")?.toBigDecimalOrNull() ?: return errorReply(400, 0, "Amount missing", "amount")
        val periods = if ((variant.str("period_type") ?: offer.obj("deposit_data")!!.str("deposit_period_type")) == "DAY") 365 else 12
        val interest = amount * BigDecimal(variant.str("interest")!!) * BigDecimal(period) / BigDecimal(100 * periods)
        return Reply(200, buildJsonObject {
            put("expected_interest_amount", money(interest.setScale(2, RoundingMode.HALF_UP), call.body.obj("amount")!!.str("currency")!!))
        })
    }

    /**
     * DepositAddRequest in, DepositDetails out: once the required agreements are accepted, the amount leaves the paying
     * account and the deposit is opened for the variant's period. It is answered at once: the app reads the new deposit
     * from this answer (its confirmation responses have no key for an added deposit).
     */
    fun add(call: Call): Reply {
        val application = application(call.body)
        if (application !is Application) return application as Reply
        val body = call.body
        val accepted = body["id_agreements"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
        agreements.map { it.jsonObject }.firstOrNull { it["is_required"]?.jsonPrimitive?.content != "false" && it.str("id") !in accepted }
            ?.let { return errorReply(400, 0, "Agreement ${it.str("id")} is required", "id_agreements") }
        val (offer, variant, amount, source) = application
        val name = offer.str("product_name")!!
        val period = variant["period"]!!.jsonPrimitive.content.toLong()
        val today = LocalDate.now()
        // The extended deposit's money goes to the account, which pays the new deposit: the old one is closed.
        state.deposits.firstOrNull { it.str("id") == body.str("id_deposit_to_extend") }?.let { old ->
            state.deposits.remove(old)
            state.book(source, BigDecimal(old.obj("balance")!!.str("amount")), "CREDIT", old.str("product_name"), null)
        }
        state.book(source, amount, "DEBIT", name, null)
        val deposit = buildJsonObject {
            put("id", JsonPrimitive("dep-o$nextDeposit"))
            put("product_name", JsonPrimitive(name))
            put("display_name", body.str("display_name")?.takeIf { it.isNotBlank() }?.let(::JsonPrimitive) ?: JsonNull)
            put("status", JsonPrimitive("ACTIVE"))
            put("permitted_operations", JsonArray(listOf(JsonPrimitive("DETAILS"))))
            put("balance", money(amount, source.currency))
            put("interest_value", JsonPrimitive(variant.str("interest")!!.toDouble()))
            put("interest_type", JsonPrimitive("FIXED"))
            put("start_date", JsonPrimitive(today.toString()))
            put("end_date", JsonPrimitive(today.plusMonths(period).toString()))
            put("interval_type", JsonPrimitive("MONTH"))
            put("interval", JsonPrimitive(period))
            put("renewable", body["renewable"] ?: JsonPrimitive(false))
            put("ref_no", JsonPrimitive("LOK/$today/${nextDeposit++}"))
            put("money_in_account", buildJsonObject { put("account_number", source.seed["account_number"]!!) })
            put("_account", JsonPrimitive(source.id))
            put("_offer", JsonPrimitive(body.str("id_offer")))
        }
        state.deposits += deposit
        return Reply(200, JsonObject(deposit.filterKeys { !it.startsWith("_") } + mapOf(
            "available_funds" to deposit["balance"]!!,
            "proposals" to JsonArray(emptyList()),
        )))
    }

    private val web = seed.obj("contact")!!.str("web_proposals_url")!!
    private val drafts = seed.obj("contact")!!["proposals"]!!.jsonArray.map { it.jsonObject }

    /** The web journeys handed out: each location with the request's return_url, where the journey's last page leads. */
    val journeys = mutableMapOf<String, String>()

    /**
     * ResolveUrlRequest in (a hub offer's or an application's path), ResolveResponse out: the bank's web journey for the
     * group's item, to go on with (CONTINUE) when an application of that path is in progress, else a new one (NEW).
     */
    fun resolveUrl(call: Call): Reply {
        val (group, id) = call.params
        val draft = drafts.firstOrNull { it.str("path")!!.endsWith("/group/$group/id/$id") && it.str("status") == "DRAFT" }
        val location = "$web$group/$id"
        call.body.str("return_url")?.let { journeys[location] = it }
        return Reply(200, buildJsonObject {
            put("links", JsonArray(listOf(buildJsonObject {
                put("type", JsonPrimitive(if (draft != null) "CONTINUE" else "NEW"))
                put("location", JsonPrimitive(location))
            })))
        })
    }

    // BaseProduct of an account, as the deposit form's pickers show it.
    private fun baseProduct(account: BankState.Account): JsonElement = buildJsonObject {
        for (key in listOf("id", "product_name", "display_name", "is_default", "permitted_operations", "account_number", "type")) {
            account.seed[key]?.let { put(key, it) }
        }
        put("available_funds", money(account.balance, account.currency))
    }
}
