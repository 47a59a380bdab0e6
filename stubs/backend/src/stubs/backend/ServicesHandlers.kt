// Stand-in for the bank backend's services controllers (the services tab's skeleton, currency exchange, parking,
// tickets, motorway tolls, gift cards, bike service, loyalty and benefits, billings, documents, external links):
// each handler reads the request in the shape of the app's request class, works on BankState and the services'
// own state here, and answers in the shape of the app's response class.
package stubs.backend

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.Instant
import java.time.LocalDate
import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

class ServicesHandlers(private val state: BankState, private val handlers: Handlers, seed: JsonObject) {

    private val services = seed.obj("services")!!

    /** Each transport service's status (INACTIVE until activated, then ACTIVE, DEACTIVATED once switched off). */
    var ticketStatus = services.str("ticket_status")!!
    var parkingStatus = services.str("parking_status")!!
    var highwaysStatus = services.str("highways_status")!!
    /** The loyalty programme: JOIN until the customer registers, then ACTIVE. */
    var loyaltyStatus = services.str("loyalty_status")!!
    var veloKomfortActive = services["velokomfort_active"]!!.jsonPrimitive.content.toBoolean()

    /**
     * ServicesSkeleton: the sections in the seed's order, the transport services' statuses and the operations that
     * the BLIK, loyalty and bike service sections read, from the state as it stands.
     */
    fun servicesSkeleton(call: Call): Reply {
        val operations = listOfNotNull(
            if (state.blikStatus == "ACTIVE") "BLIK_ACTIVE" else "BLIK_JOIN",
            "LOYALTYPROGRAM_$loyaltyStatus",
            "VELOKOMFORT_PGNIG_SHOW".takeIf { veloKomfortActive },
        )
        return Reply(200, buildJsonObject {
            put("first_column", services["sections"]!!)
            put("mobile_payments", JsonArray(emptyList()))
            put("benefit_program", JsonArray(services["benefit_programs"]!!.jsonArray.map { buildJsonObject { put("type", it) } }))
            put("vas_transport", buildJsonObject {
                put("ticket_service_status", JsonPrimitive(ticketStatus))
                put("parking_service_status", JsonPrimitive(parkingStatus))
                put("highways_service_status", JsonPrimitive(highwaysStatus))
            })
            put("permitted_operations", JsonArray(operations.map(::JsonPrimitive)))
            put("insurances", JsonNull)
            put("eid_settings", JsonNull)
        })
    }

    /**
     * Listing (BaseProduct) of the services' types: the customer's accounts for the currency exchange
     * (CURRENCY_EXCHANGE_FX, every currency), the złoty accounts that pay for the services (VAS_*), and those that
     * billings and fee statements cover (BILLINGS_AND_FEE_STATEMENTS).
     */
    fun productsListing(call: Call): Reply {
        val products = state.accounts.filter { call.params[0] == "CURRENCY_EXCHANGE_FX" || it.currency == "PLN" }
        return Reply(200, buildJsonObject {
            put("products", JsonArray(products.map(::productJson)))
        })
    }

    // BaseProduct: the account's own fields and its funds as they stand.
    private fun productJson(account: BankState.Account) = buildJsonObject {
        for (key in listOf("id", "product_name", "display_name", "is_default", "permitted_operations", "account_number", "type")) {
            account.seed[key]?.let { put(key, it) }
        }
        put("available_funds", money(account.balance, account.currency))
    }

    // region tickets

    /** The account the tickets are paid from, once the service is activated. */
    var ticketAccount: String? = null

    /** Ticket activation for a złoty account (its number): held with 202 until the PIN confirms it; then the service is active. */
    fun activateTickets(call: Call): Reply {
        // The app names the account by its number.
        val account = state.accountByNumber(call.params[0])?.takeIf { it.currency == "PLN" }
            ?: return errorReply(400, 0, "Unknown account", "id_account")
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            ticketAccount = account.id
            ticketStatus = "ACTIVE"
            Reply(204)
        }))
    }

    /** TicketsSettings: the paying account, whether the service is on. */
    fun ticketSettings(call: Call): Reply = Reply(200, buildJsonObject {
        val account = state.account(ticketAccount)
        put("account", account?.let { productJson(it) } ?: JsonNull)
        put("city", JsonNull)
        put("client_id", JsonPrimitive(state.customer.str("login")))
        put("is_active", JsonPrimitive(ticketStatus == "ACTIVE"))
        put("user_disabled_service_ticket", JsonPrimitive(ticketStatus == "DEACTIVATED"))
        put("permitted_operations", JsonArray(emptyList()))
    })

    // endregion

    // region currency exchange

    private val exchange = services.obj("exchange")!!

    /** One exchange (TRANSACTION) as registered: [done] once confirmed; its instant and the rate it was offered at. */
    class Exchange(
        val id: String, val operation: String, val base: Money2, val quote: Money2,
        val baseProduct: String, val quoteProduct: String, val rate: BigDecimal, val added: Instant,
    ) {
        var status = "WAITING"
        var done: Instant? = null
    }

    class Money2(val amount: BigDecimal, val currency: String)

    val exchanges = mutableListOf<Exchange>()

    private fun rateOf(currency: String?): JsonObject? =
        exchange["rates"]!!.jsonArray.map { it.jsonObject }.firstOrNull { it.str("currency") == currency }

    /** BUY of a currency is at its ask, SELL at its bid (złoty for one unit). */
    private fun rateFor(currency: String, operation: String): BigDecimal =
        BigDecimal(rateOf(currency)!!.str(if (operation == "SELL") "bid" else "ask"))

    // AvailabilityHours: its "to" travels under the JSON name the app's class gives it (an empty name).
    private fun hours() = buildJsonObject {
        val hours = exchange.obj("hours")!!
        put("from", hours["from"]!!)
        put("", hours["to"]!!)
        put("is_available", JsonPrimitive(true))
    }

    /** CurrencyExchangeList: each currency's ask and bid, with the hours and when to ask again. */
    fun exchangeList(call: Call): Reply = Reply(200, buildJsonObject {
        put("availability_hours", hours())
        put("data", JsonArray(exchange["rates"]!!.jsonArray.map { it.jsonObject }.map { rate ->
            buildJsonObject {
                put("icon", JsonPrimitive("flags/${rate.str("currency")!!.lowercase()}.png"))
                put("ask", rate["ask"]!!)
                put("ask_trend", JsonPrimitive(0))
                put("bid", rate["bid"]!!)
                put("bid_trend", JsonPrimitive(0))
                put("currency", rate["currency"]!!)
                put("last_hours", JsonArray(emptyList()))
                put("is_enabled", JsonPrimitive(true))
            }
        }))
        put("next_call_time", exchange["next_call_time"]!!)
    })

    /**
     * GetExchangeRateRequest in, CurrentCurrencyExchangeRate out: the operation's rate for the foreign currency and
     * both totals, from the base (foreign) amount when use_base_amount is set, else from the złoty amount.
     */
    fun exchangeRate(call: Call): Reply {
        val body = call.body
        val operation = body.str("operation") ?: "BUY"
        val base = body.obj("base_amount")
        val quote = body.obj("quote_amount")
        val currency = base?.str("currency")?.takeIf { rateOf(it) != null }
            ?: return errorReply(400, 0, "Unknown currency", "base_amount")
        val rate = rateFor(currency, operation)
        val useBase = body["use_base_amount"]?.jsonPrimitive?.content == "true"
        val typed = (if (useBase) base else quote)?.str("amount")?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val baseTotal = if (useBase) typed else typed.divide(rate, 2, RoundingMode.HALF_UP)
        val quoteTotal = if (useBase) typed.multiply(rate).setScale(2, RoundingMode.HALF_UP) else typed
        return Reply(200, buildJsonObject {
            put("exchange_rate", JsonPrimitive(rate.toPlainString()))
            put("exchange_rate_datetime", JsonPrimitive(Instant.now().toString()))
            put("total_base_amount", money(baseTotal, currency))
            put("total_quote_amount", money(quoteTotal, "PLN"))
            put("next_call_time", exchange["next_call_time"]!!)
            put("prev_base_currency", JsonPrimitive(currency))
            put("prev_operation", JsonPrimitive(operation))
            put("availability_hours", hours())
            put("is_enabled", JsonPrimitive(true))
        })
    }

    /**
     * RegisterTransactionRequest in, RegisterTransactionResponse out: the base amount at the operation's rate, the
     * złoty amount it costs or brings, between the customer's account in that currency and a złoty account; the
     * paying account must hold the amount. Held until confirmTransaction.
     */
    fun registerTransaction(call: Call): Reply {
        val body = call.body
        val operation = body.str("operation") ?: return errorReply(400, 0, "Operation missing", "operation")
        val base = body.obj("base_amount") ?: return errorReply(400, 0, "Amount missing", "base_amount")
        val amount = base.str("amount")?.toBigDecimalOrNull()?.takeIf { it.signum() > 0 }
            ?: return errorReply(400, 20143, "Amount must be above zero", "base_amount")
        val currency = base.str("currency")!!
        if (rateOf(currency) == null) return errorReply(400, 0, "Unknown currency", "base_amount")
        val baseAccount = state.account(productId(body["id_product_base"]))?.takeIf { it.currency == currency }
            ?: return errorReply(400, 0, "No account in $currency", "id_product_base")
        val quoteAccount = state.account(productId(body["id_product_quote"]))?.takeIf { it.currency == "PLN" }
            ?: return errorReply(400, 0, "No account in PLN", "id_product_quote")
        val rate = rateFor(currency, operation)
        val quote = amount.multiply(rate).setScale(2, RoundingMode.HALF_UP)
        val paying = if (operation == "SELL") baseAccount to amount else quoteAccount to quote
        if (paying.second > paying.first.balance) return errorReply(400, 10164, "Insufficient funds", "base_amount")
        val item = Exchange(
            UUID.randomUUID().toString(), operation, Money2(amount, currency), Money2(quote, "PLN"),
            baseAccount.id, quoteAccount.id, rate, Instant.now(),
        ).also { exchanges += it }
        return Reply(200, buildJsonObject {
            put("id_transaction", JsonPrimitive(item.id))
            put("base_amount", money(amount, currency))
            put("quote_amount", money(quote, "PLN"))
            put("operation", JsonPrimitive(operation))
            put("id_product_base", JsonPrimitive(baseAccount.id))
            put("id_product_quote", JsonPrimitive(quoteAccount.id))
            put("exchange_rate_datetime", JsonPrimitive(item.added.toString()))
            put("exchange_rate", JsonPrimitive(rate.toPlainString()))
            put("freeze_currency_exchange_time", exchange["freeze_time"]!!)
            put("prognose_fee", JsonNull)
        })
    }

    /** Held with 202 until the PIN confirms it; then both accounts move and the exchange is done. */
    fun confirmTransaction(call: Call): Reply {
        val item = exchanges.firstOrNull { it.id == call.params[0] && it.status == "WAITING" }
            ?: return errorReply(400, 0, "No exchange awaits confirmation")
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            val base = state.account(item.baseProduct)!!
            val quote = state.account(item.quoteProduct)!!
            val title = "Wymiana walut ${item.base.amount.toPlainString()} ${item.base.currency}"
            val paying = if (item.operation == "SELL") base to item.base.amount else quote to item.quote.amount
            if (paying.second > paying.first.balance) return@addPending errorReply(400, 10164, "Insufficient funds")
            if (item.operation == "SELL") {
                state.book(base, item.base.amount, "DEBIT", title, null)
                state.book(quote, item.quote.amount, "CREDIT", title, null)
            } else {
                state.book(quote, item.quote.amount, "DEBIT", title, null)
                state.book(base, item.base.amount, "CREDIT", title, null)
            }
            item.status = "SUCCESS"
            item.done = Instant.now()
            Reply(204)
        }))
    }

    /** The exchange is dropped; 204. */
    fun cancelTransaction(call: Call): Reply {
        exchanges.removeAll { it.id == call.params[0] && it.status == "WAITING" }
        return Reply(204)
    }

    /** CurrencyExchangeHistory: the confirmed exchanges, newest first, in the filters' currency if one is given. */
    fun exchangeHistory(call: Call): Reply {
        val currency = call.body.obj("filters")?.str("currency_bases")
        val list = exchanges.filter { it.status != "WAITING" && (currency == null || it.base.currency == currency) }
            .sortedByDescending { it.added }
        return Reply(200, buildJsonObject {
            put("list", JsonArray(list.map { item ->
                buildJsonObject {
                    put("operation", JsonPrimitive(item.operation))
                    put("id_product_base", JsonPrimitive(item.baseProduct))
                    put("id_product_quote", JsonPrimitive(item.quoteProduct))
                    put("product_base_display_name", JsonPrimitive(state.account(item.baseProduct)!!.seed.str("product_name")))
                    put("product_base_nrb", state.account(item.baseProduct)!!.seed["account_number"]!!)
                    put("product_quote_display_name", JsonPrimitive(state.account(item.quoteProduct)!!.seed.str("product_name")))
                    put("product_quote_nrb", state.account(item.quoteProduct)!!.seed["account_number"]!!)
                    put("transaction_exchange_id", JsonPrimitive(item.id))
                    put("base_amount", money(item.base.amount, item.base.currency))
                    put("quote_amount", money(item.quote.amount, "PLN"))
                    put("transaction_exchange_type", JsonPrimitive("TRANSACTION"))
                    put("transaction_exchange_status", JsonPrimitive(item.status))
                    put("transaction_exchange_datetime", JsonPrimitive(item.done.toString()))
                    put("ref_no", JsonPrimitive(item.id.take(8).uppercase()))
                    put("rate", JsonPrimitive(item.rate.toPlainString()))
                    put("transaction_exchange_added_datetime", JsonPrimitive(item.added.toString()))
                    put("reject_reason", JsonNull)
                }
            }))
            put("pagination", buildJsonObject { put("page_count", JsonPrimitive(1)); put("has_next_page", JsonPrimitive(false)) })
        })
    }

    /** The orders or rate notifications (TransactionExchangeOrders / TransactionExchangeNotifications): none held. */
    fun exchangeOrders(call: Call): Reply = Reply(200, buildJsonObject { put("list", JsonArray(emptyList())) })

    // A product as the app sends it: its id, or the product object.
    private fun productId(element: JsonElement?): String? =
        (element as? JsonObject)?.str("id") ?: (element as? JsonPrimitive)?.content

    // endregion

    // region gift cards

    private val giftCards = services.obj("gift_cards")!!
    private val giftCardList = giftCards["cards"]!!.jsonArray.map { it.jsonObject }

    /** One bought card, as GiftCardsHistoryList.Item gives it. */
    val giftCardOrders = mutableListOf<JsonObject>()

    /** GiftCardsCategoryListResponse: the seed's categories with their cards' ids. */
    fun giftCardCategories(call: Call): Reply = Reply(200, buildJsonObject { put("categories", giftCards["categories"]!!) })

    /** GiftCardsListResponse: the seed's cards with their variants. */
    fun giftCardCards(call: Call): Reply = Reply(200, buildJsonObject { put("cards", JsonArray(giftCardList)) })

    /** GiftCardsStatusResponse: no purchase limit is held here. */
    fun giftCardStatus(call: Call): Reply = Reply(200, buildJsonObject { put("is_limit_used", JsonPrimitive(false)) })

    /** GiftCardsHistoryList: the cards bought, newest first, one page. */
    fun giftCardHistory(call: Call): Reply = Reply(200, buildJsonObject {
        put("list", JsonArray(giftCardOrders.reversed()))
        put("pagination", buildJsonObject { put("page_count", JsonPrimitive(1)); put("has_next_page", JsonPrimitive(false)) })
    })

    /** GiftCardCheckRequest in: the card's variant must be active and the account must hold its price; 204. */
    fun giftCardCheck(call: Call): Reply {
        val (_, variant, account) = giftCardPurchase(call.body) ?: return errorReply(400, 0, "Unknown card or variant")
        val price = BigDecimal(variant.obj("money")!!.str("amount"))
        return if (price > account.balance) errorReply(400, 10164, "Insufficient funds", "id_account") else Reply(204)
    }

    /**
     * GiftCardBuyRequest in: the agreements the card's type lists must be accepted; held with 202 until the PIN
     * confirms it, then the account pays the variant's price and the order joins the history.
     */
    fun giftCardBuy(call: Call): Reply {
        val (card, variant, account) = giftCardPurchase(call.body) ?: return errorReply(400, 0, "Unknown card or variant")
        val price = BigDecimal(variant.obj("money")!!.str("amount"))
        if (price > account.balance) return errorReply(400, 10164, "Insufficient funds", "id_account")
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            if (price > account.balance) return@addPending errorReply(400, 10164, "Insufficient funds", "id_account")
            val booked = state.book(account, price, "DEBIT", "Karta podarunkowa ${card.str("name")}", null)
            giftCardOrders += buildJsonObject {
                put("id_card", card["id"]!!)
                put("transaction_number", booked["id"]!!)
                put("card_name", card["name"]!!)
                put("variant_name", variant["name"] ?: JsonNull)
                put("image_url", card["image"]!!)
                put("id_variant", variant["id"]!!)
                put("order_date", JsonPrimitive(LocalDate.now().toString()))
                put("order_finish_date", JsonPrimitive(LocalDate.now().toString()))
                put("amount", money(price, account.currency))
                put("status", JsonPrimitive("FINISHED"))
            }
            Reply(204)
        }))
    }

    private fun giftCardPurchase(body: JsonObject): Triple<JsonObject, JsonObject, BankState.Account>? {
        val card = giftCardList.firstOrNull { it.str("id") == productId(body["id_card"]) } ?: return null
        val variant = card["variants"]!!.jsonArray.map { it.jsonObject }
            .firstOrNull { it.str("id") == productId(body["id_variant"]) && it.str("status") == "ACTIVE" } ?: return null
        val account = state.account(productId(body["id_account"]))?.takeIf { it.currency == "PLN" } ?: return null
        return Triple(card, variant, account)
    }

    // endregion
}
