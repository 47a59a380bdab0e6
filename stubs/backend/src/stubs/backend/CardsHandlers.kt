// Stand-in for the bank backend's cards, credits, deposits and insurance controllers (CreditCards/*, Cards/* beyond
// details and edit, Credits/*, Deposits/*, Skeleton/deposits, Insurances/*): answers computed from the state seeded
// from the "products" section of stubs/backend/data.json and the request, in the shape of the app's own classes.
package stubs.backend

import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class CardsHandlers(private val state: BankState, seed: JsonObject, private val handlers: Handlers) {

    /** A credit card contract: its limit and what is owed now; available funds are the difference. */
    class CreditCard(val seed: JsonObject, var owed: BigDecimal) {
        val id: String = seed.str("id")!!
        /** The automatic repayment set for the card (option, percentage, account), the seed's at first. */
        var automatic: JsonElement? = seed["automatic_repayment"]
        val limit: BigDecimal = BigDecimal(seed.obj("credit_limit")!!.str("amount")!!)
        val currency: String = seed.obj("credit_limit")!!.str("currency")!!
        /** The card's purchases (CreditCardTransaction), the seed's at first; a spread one carries its installments_data. */
        val transactions: MutableList<JsonObject> = seed["_transactions"]!!.jsonArray.map { it.jsonObject }.toMutableList()
    }

    private val products = seed.obj("products")!!
    val creditCards: MutableList<CreditCard> = products["credit_cards"]!!.jsonArray.map {
        CreditCard(it.jsonObject, BigDecimal(it.jsonObject.obj("liabilities_amount")!!.str("amount")!!))
    }.toMutableList()
    val credits: MutableList<JsonObject> = state.credits.map { it.jsonObject }.toMutableList()
    val deposits: MutableList<JsonObject> get() = state.deposits

    init {
        // A seed deposit with "_ends_in_days" ends that many days from today and started its interval before.
        deposits.replaceAll { deposit ->
            val days = deposit["_ends_in_days"]?.jsonPrimitive?.int ?: return@replaceAll deposit
            val end = LocalDate.now().plusDays(days.toLong())
            JsonObject(deposit + mapOf("end_date" to JsonPrimitive(end.toString()),
                "start_date" to JsonPrimitive(end.minusMonths(deposit["interval"]!!.jsonPrimitive.int.toLong()).toString())))
        }
    }

    /** CreditCardContracts: the contracts, narrowed by the query's id and permitted_operation. */
    fun creditCards(call: Call): Reply {
        val found = creditCards.filter { card ->
            call.query["id"].let { it == null || card.id == it || card.seed.obj("card")?.str("id") == it } &&
                call.query["permitted_operation"].let { it == null || it in creditCardOperations(card) } &&
                call.query["issuer"].let { it == null || card.seed.obj("card")?.str("issuer") == it }
        }
        return Reply(200, buildJsonObject { put("list", JsonArray(found.map(::creditCardJson))) })
    }

    /** CreditDetailsResponse: the customer's credits with what is repaid by today. */
    fun credits(call: Call): Reply = Reply(200, buildJsonObject { put("credits", JsonArray(credits.map(::creditJson))) })

    /**
     * CreditCardTransfers of a contract: its card's purchases spread into instalments (SPREAD) or those that may still be
     * (SPREADABLE: not spread, at least the seed's minimum), with the limits of a spread and the contract's figures.
     */
    fun creditCardTransfers(call: Call): Reply {
        val (type, id) = call.params
        val card = creditCards.firstOrNull { it.id == id } ?: return errorReply(404, 0, "No such credit card")
        val spread = card.seed.obj("_spread")!!
        val min = BigDecimal(spread.str("min_amount"))
        val found = card.transactions.filter { if (type == "SPREAD") "installments_data" in it else "installments_data" !in it && BigDecimal(it.obj("amount")!!.str("amount")) >= min }
        val spreadable = card.transactions.filter { "installments_data" !in it }.sumOf { BigDecimal(it.obj("amount")!!.str("amount")) }
        return Reply(200, buildJsonObject {
            put("list", JsonArray(found))
            put("spreading_params", buildJsonObject {
                put("min_amount", money(min, card.currency))
                put("max_amount", money(card.limit, card.currency))
                put("amount_possible_to_spread", money(spreadable, card.currency))
                put("min_installments_number", spread["min_installments"]!!)
                put("max_installments_number", spread["max_installments"]!!)
            })
            put("contract_info", buildJsonObject {
                put("contract_number", card.seed["contract_number"]!!)
                put("liabilities_amount", money(card.owed, card.currency))
                put("credit_limit", money(card.limit, card.currency))
            })
        })
    }

    /** The purchases of a SpreadTransactionRequest (by their external ids) that may be spread, or null when one may not. */
    private fun spreadable(card: CreditCard, request: JsonObject): List<JsonObject>? {
        val ids = request["id_transactions"]!!.jsonArray.map { it.jsonPrimitive.content }
        return card.transactions.filter { it.str("id_external_transaction") in ids && "installments_data" !in it }.takeIf { it.size == ids.size && ids.isNotEmpty() }
    }

    /** The instalment of [amount] spread over [count] months with the seed's commission (percent of the amount). */
    private fun installment(card: CreditCard, amount: BigDecimal, count: Int): Pair<BigDecimal, BigDecimal> {
        val fee = (amount * BigDecimal(card.seed.obj("_spread")!!.str("commission_rate"))).divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
        return (amount + fee).divide(BigDecimal(count), 2, RoundingMode.HALF_UP) to fee
    }

    /** SpreadTransactionRequest in, SpreadTransactionSummaryResponse out: the monthly instalment of the picked purchases. */
    fun spreadSummary(call: Call): Reply {
        val card = creditCards.firstOrNull { it.id == call.body.str("id") } ?: return errorReply(404, 0, "No such credit card", "id")
        val picked = spreadable(card, call.body) ?: return errorReply(400, 0, "These purchases can't be spread", "id_transactions")
        val count = call.body["installments_number"]!!.jsonPrimitive.int
        val amount = picked.sumOf { BigDecimal(it.obj("amount")!!.str("amount")) }
        val (each, fee) = installment(card, amount, count)
        return Reply(200, buildJsonObject {
            put("count_items", JsonPrimitive(picked.size))
            put("installment_amount", money(each, card.currency))
            put("transactions_amount", money(amount, card.currency))
            put("commission_amount", money(fee, card.currency))
            put("interest_rate", card.seed.obj("_spread")!!["interest_rate"]!!)
            put("next_repayment_date", card.seed.obj("repayment")!!["repayment_date"]!!)
        })
    }

    /** SpreadTransactionRequest in: held with 202 until the PIN confirms it; then each purchase is spread over the months asked. */
    fun spreadIntoInstallments(call: Call): Reply {
        val card = creditCards.firstOrNull { it.id == call.body.str("id") } ?: return errorReply(404, 0, "No such credit card", "id")
        val picked = spreadable(card, call.body) ?: return errorReply(400, 0, "These purchases can't be spread", "id_transactions")
        val count = call.body["installments_number"]!!.jsonPrimitive.int
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            picked.forEach { transaction ->
                val (each, fee) = installment(card, BigDecimal(transaction.obj("amount")!!.str("amount")), count)
                card.transactions[card.transactions.indexOf(transaction)] = JsonObject(transaction + ("installments_data" to buildJsonObject {
                    put("installments_number", JsonPrimitive(count))
                    put("remaining_installments_number", JsonPrimitive(count))
                    put("installment_amount", money(each, card.currency))
                    put("remaining_amount", money(each * BigDecimal(count), card.currency))
                    put("fee", money(fee, card.currency))
                }))
            }
            Reply(200, buildJsonObject { put("status", JsonPrimitive("ACCEPTED")); put("response", JsonObject(emptyMap())) })
        }))
    }

    /** The account each credit's instalments are taken from each month (cyclic repayment), by the credit's id. */
    val cyclicRepayment = mutableMapOf<String, String>()

    /** ProductsListing of the accounts a credit's instalments may be taken from: those that send transfers. */
    fun creditRepaymentSources(call: Call): Reply = Reply(200, buildJsonObject {
        put("products", JsonArray(state.accounts.filter { permits(it, "TRANSFER") }.map(::baseProduct)))
    })

    /**
     * CreditRepaymentRequest in (the credit's id and the account's number): held with 202 until the PIN confirms it;
     * then the credit's instalments are taken from that account each month.
     */
    fun repayCredit(call: Call): Reply {
        val credit = credits.firstOrNull { it.str("id") == call.body.str("id_product") } ?: return errorReply(404, 0, "No such credit", "id_product")
        val account = call.body.str("id_account")?.let { state.accountByNumber(it) ?: state.account(it) }
            ?: return errorReply(400, 0, "Unknown account", "id_account")
        if (account.currency != credit.obj("sum")!!.str("currency")) return errorReply(400, 0, "The account's currency differs", "id_account")
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            cyclicRepayment[credit.str("id")!!] = account.id
            Reply(200, buildJsonObject { put("status", JsonPrimitive("ACCEPTED")); put("response", JsonObject(emptyMap())) })
        }))
    }

    /** CreditScheduleResponse: the instalments of the credit the path's id names. */
    fun creditSchedule(call: Call): Reply {
        val credit = credits.firstOrNull { it.str("id") == call.params[0] } ?: return errorReply(404, 0, "No such credit")
        return Reply(200, buildJsonObject { put("installments", JsonArray(schedule(credit))) })
    }

    /**
     * EditCreditRequest of the credit the path's id names: its own name (display_name, with EDIT_NAME) or whether it is the
     * default product (is_default, with MAKE_AS_DEFAULT; one credit at most). Answers the credit (CreditDetails).
     */
    fun editCredit(call: Call): Reply {
        val index = credits.indexOfFirst { it.str("id") == call.params[0] }
        val credit = credits.getOrNull(index) ?: return errorReply(404, 0, "No such credit")
        val operations = credit["permitted_operations"]!!.jsonArray.map { it.jsonPrimitive.content }
        call.body.str("display_name")?.let { name ->
            if ("EDIT_NAME" !in operations) return errorReply(400, 0, "The credit's name can't be changed", "display_name")
            if (name.isBlank()) return errorReply(400, 0, "The credit's name can't be empty", "display_name")
            credits[index] = JsonObject(credit + ("display_name" to JsonPrimitive(name.trim())))
        }
        call.body["is_default"]?.jsonPrimitive?.content?.toBooleanStrictOrNull()?.let { default ->
            if ("MAKE_AS_DEFAULT" !in operations) return errorReply(400, 0, "The credit can't be made default", "is_default")
            credits.replaceAll { if (it.str("id") == credit.str("id") || default) JsonObject(it + ("is_default" to JsonPrimitive(default && it.str("id") == credit.str("id")))) else it }
        }
        return Reply(200, creditJson(credits[index]))
    }

    /** ProductsListing of the accounts a credit card is repaid from: those that send transfers, in the cards' currency. */
    fun repaymentSources(call: Call): Reply {
        val currencies = creditCards.map { it.currency }.toSet()
        val accounts = state.accounts.filter { it.currency in currencies && permits(it, "TRANSFER") }
        return Reply(200, buildJsonObject { put("products", JsonArray(accounts.map(::baseProduct))) })
    }

    private fun permits(account: BankState.Account, operation: String) =
        (account.seed["permitted_operations"]?.jsonArray ?: JsonArray(emptyList())).any { it.jsonPrimitive.content == operation }

    /**
     * PrognoseFeeAndTimeModel for the transfers of the request (a credit card repaid from an account is an own transfer):
     * transfers between the customer's own accounts and cards cost nothing and arrive on the day they are sent.
     */
    fun prognoseFeeAndTime(call: Call): Reply {
        val transfers = call.body["transfers_info"]!!.jsonArray.map { it.jsonObject }
        val currency = transfers.firstOrNull()?.obj("amount")?.str("currency") ?: "PLN"
        return Reply(200, buildJsonObject {
            put("fees", JsonArray(emptyList()))
            put("total_fee", money(BigDecimal.ZERO, currency))
            put("transfer_times", JsonArray(transfers.map { transfer ->
                buildJsonObject {
                    put("estimated_delivery_date", JsonPrimitive(transfer.str("transfer_date") ?: LocalDate.now().toString()))
                    put("estimated_time", JsonPrimitive("IMMEDIATE"))
                }
            }))
        })
    }

    /**
     * CreditCardRepaymentRequest in, TransferSavedResponse out. A manual repayment moves the option's amount (or the
     * typed one) from the repayment account to the card's contract, lowering what is owed; an automatic one
     * records the option and the account the bank takes it from.
     */
    fun repayCreditCard(call: Call): Reply {
        val card = creditCards.firstOrNull { it.id == call.params[0] } ?: return errorReply(404, 0, "No such credit card")
        val body = call.body
        val account = state.accountByNumber(body.str("repayment_account").orEmpty())
            ?: return errorReply(400, 0, "Unknown repayment account", "repayment_account")
        val option = body.obj("option")!!
        val optionName = option.str("option")!!
        if (body["automatic_repayment"]?.jsonPrimitive?.content == "true") {
            card.automatic = buildJsonObject {
                put("option", JsonPrimitive(optionName))
                option["percentage"]?.let { put("percentage", it) }
                put("id_repayment_account", JsonPrimitive(account.id))
            }
            return Reply(200, savedResponse(BigDecimal.ZERO, card.currency))
        }
        val amount = option.obj("amount")?.str("amount")?.let(::BigDecimal)
            ?: card.seed["manual_repayment_options"]!!.jsonArray.map { it.jsonObject }
                .firstOrNull { it.str("option") == optionName }?.obj("amount")?.str("amount")?.let(::BigDecimal)
            ?: return errorReply(400, 0, "No amount to repay", "option")
        if (amount.signum() <= 0) return errorReply(400, 0, "The amount must be positive", "amount")
        if (amount > account.balance) return errorReply(400, 0, "Insufficient funds", "amount")
        account.balance -= amount
        card.owed = (card.owed - amount).max(BigDecimal.ZERO)
        return Reply(200, savedResponse(amount, card.currency))
    }

    private fun savedResponse(amount: BigDecimal, currency: String) = buildJsonObject {
        put("id_transactions", JsonPrimitive("rep-" + System.nanoTime()))
        put("permitted_operations", JsonArray(emptyList()))
        put("required_action", JsonPrimitive("SCREEN_SUCCESS_DEFAULT"))
        put("amount", money(amount, currency))
    }

    /** DepositDetailsList: the deposits, or the one the query's id names. */
    fun deposits(call: Call): Reply {
        val found = deposits.filter { deposit -> call.query["id"].let { it == null || deposit.str("id") == it } }
        return Reply(200, buildJsonObject { put("deposits", JsonArray(found.map(::depositJson))) })
    }

    private fun deposit(id: String?): JsonObject? = deposits.firstOrNull { it.str("id") == id }

    private fun depositPermits(deposit: JsonObject, operation: String) =
        deposit["permitted_operations"]!!.jsonArray.any { it.jsonPrimitive.content == operation }

    /**
     * DepositCheckRequest of a termination (id_deposit and the account the money goes back to) in, DepositCheckResponse
     * out: a deposit that may be broken gets the token its termination is sent with.
     */
    fun checkTermination(call: Call): Reply {
        val deposit = deposit(call.body.str("id_deposit")) ?: return errorReply(404, 0, "No such deposit", "id_deposit")
        if (!depositPermits(deposit, "BREAK")) return errorReply(400, 0, "The deposit can't be broken", "id_deposit")
        call.body.obj("money_back_account")?.str("account_number") ?: return errorReply(400, 0, "Account missing", "money_back_account")
        return Reply(200, buildJsonObject {
            put("goalkeeper", JsonNull)
            put("limit_exceeded", JsonNull)
            put("token", JsonPrimitive("brk-" + deposit.str("id")))
        })
    }

    /**
     * DepositDeleteRequest in: held with 202 until the PIN confirms it; then the deposit is closed and its balance
     * (without interest, as it is broken before its end) goes back to the account named, if it is the customer's.
     */
    fun terminateDeposit(call: Call): Reply {
        val deposit = deposit(call.body.str("id_deposit")) ?: return errorReply(404, 0, "No such deposit", "id_deposit")
        if (!depositPermits(deposit, "BREAK")) return errorReply(400, 0, "The deposit can't be broken", "id_deposit")
        val back = call.body.obj("money_back_account")?.str("account_number") ?: return errorReply(400, 0, "Account missing", "money_back_account")
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            deposits.remove(deposit)
            state.accountByNumber(back)?.let { state.book(it, BigDecimal(deposit.obj("balance")!!.str("amount")), "CREDIT", deposit.str("product_name"), null) }
            Reply(200, buildJsonObject { put("status", JsonPrimitive("ACCEPTED")); put("response", JsonObject(emptyMap())) })
        }))
    }

    /**
     * DepositEditRequest in. The name and the default flag change at once (DepositDetails out); the renewal, the
     * interest payments and the accounts the money goes to wait (202) for the PIN, then the deposit changes
     * (deposits_edit). Each change needs its permitted operation.
     */
    fun editDeposit(call: Call): Reply {
        val deposit = deposit(call.params[0]) ?: return errorReply(404, 0, "No such deposit")
        val changes = call.body.filterValues { it != JsonNull }
        val needed = if ("renewable" in changes) "CHANGE_RENEWABLE" else "EDIT"
        if (!depositPermits(deposit, needed)) return errorReply(400, 0, "The deposit can't be changed so")
        fun apply(): JsonObject {
            // The deposit holds its accounts as MoneyInOutAccount, the request sends their AccountNumber.
            val changed = JsonObject(deposit + changes.filterKeys { it != "skip_limit_check" }.mapValues { (key, value) ->
                if (key == "money_back_account" || key == "money_out_account") buildJsonObject { put("account_number", value) } else value
            })
            deposits[deposits.indexOf(deposit)] = changed
            return changed
        }
        if (changes.keys.all { it == "display_name" || it == "is_default" }) return Reply(200, depositJson(apply()))
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            val changed = apply()
            Reply(200, buildJsonObject {
                put("status", JsonPrimitive("ACCEPTED"))
                put("response", buildJsonObject { put("deposits_edit", depositJson(changed)) })
            })
        }))
    }

    /**
     * EditCardRequest of a debit card's keep-the-change, for the account that saves the change (the card's own account or
     * one it is related to): switched on with its amount, the amount alone changed, or switched off (no amount). Answers
     * an empty object.
     */
    fun keepTheChange(call: Call): Reply {
        val (id, accountId) = call.params
        val index = state.cards.indexOfFirst { it.str("id") == id }
        val card = state.cards.getOrNull(index) ?: return errorReply(404, 0, "No card $id")
        val account = state.account(accountId) ?: state.accountByNumber(accountId)
        val linked = listOf(account?.id) + account?.seed?.get("_related_accounts")?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
        if (account == null || card.str("_account") !in linked) return errorReply(400, 0, "The card isn't linked to the account")
        val active = call.body["is_keep_the_change_active"]?.jsonPrimitive?.content?.toBooleanStrictOrNull()
            ?: card["is_keep_the_change_active"]!!.jsonPrimitive.content.toBoolean()
        val amount = call.body["keep_the_change_amount"]?.takeIf { active && it != JsonNull } ?: card["keep_the_change_amount"]
        state.cards[index] = JsonObject(card + mapOf(
            "is_keep_the_change_active" to JsonPrimitive(active),
            "keep_the_change_amount" to (if (active) amount ?: JsonNull else JsonNull),
        ))
        return Reply(200, JsonObject(emptyMap()))
    }

    /** The Google Pay tokens of each card (by the card's id), added as a card is tokenised. */
    val walletTokens = mutableMapOf<String, MutableList<String>>()

    /** MobilePayment list of the skeletons: Google Pay, active once a card of the customer holds a token. */
    fun mobilePayments(): JsonArray = JsonArray(listOf(buildJsonObject {
        put("type", JsonPrimitive("GOOGLE_PAY"))
        put("status", JsonPrimitive(if (walletTokens.values.any { it.isNotEmpty() }) "ACTIVE" else "INACTIVE"))
        put("tokens", JsonArray(walletTokens.values.flatten().map(::JsonPrimitive)))
    }))

    /** The wallet each card was tokenised for (by the card's id), until the wallet reports the token it added. */
    private val tokenised = mutableMapOf<String, String>()

    /**
     * TokenizeGooglePayRequest in (the card, the wallet's and the device's ids, the agreements accepted): an active card
     * is held with 202 until the PIN confirms it; then its data for the wallet (the card, its holder and address) is
     * answered as cards_tokenizeGooglePay.
     */
    fun tokenizeGooglePay(call: Call): Reply {
        val card = state.cards.firstOrNull { it.str("id") == call.body.str("id_card") } ?: return errorReply(404, 0, "No such card", "id_card")
        if (card.str("status") != "ACTIVE") return errorReply(400, 0, "The card isn't active", "id_card")
        val wallet = call.body.str("client_wallet_account_id") ?: return errorReply(400, 0, "No wallet", "client_wallet_account_id")
        call.body.str("client_device_id") ?: return errorReply(400, 0, "No device", "client_device_id")
        if (call.body["id_agreements"]?.jsonArray.isNullOrEmpty()) return errorReply(400, 0, "The agreement isn't accepted", "id_agreements")
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            tokenised[card.str("id")!!] = wallet
            val address = card.obj("_holder_address")!!
            Reply(200, buildJsonObject {
                put("status", JsonPrimitive("ACCEPTED"))
                put("response", buildJsonObject { put("cards_tokenizeGooglePay", buildJsonObject {
                    put("card_info_in_base64", JsonPrimitive(java.util.Base64.getEncoder().encodeToString(
                        JsonObject(card.filterKeys { it in listOf("id", "card_number", "valid_thru", "issuer") }).toString().toByteArray())))
                    put("name_on_card", card["card_owner"]!!)
                    put("last_numerics", JsonPrimitive(card.str("card_number")!!.takeLast(4)))
                    put("issuer_name", card["issuer"]!!)
                    listOf("address1", "postal_code", "locality", "country_code").forEach { put(it, address[it]!!) }
                }) })
            })
        }))
    }

    /** GetTokenReferenceStatusRequest in: READY once the card tokenised for that wallet holds the token the wallet reports. */
    fun tokenReferenceStatus(call: Call): Reply {
        val cardId = call.body.str("id_card")
        val ready = cardId != null && tokenised[cardId] == call.body.str("wallet_id")
        if (ready) walletTokens.getOrPut(cardId!!) { mutableListOf() }.add(call.body.str("unique_reference")!!)
        return Reply(200, buildJsonObject { put("status", JsonPrimitive(if (ready) "READY" else "IN_PROGRESS")) })
    }

    /** ProductsListing of the accounts a virtual debit card may be issued to: the PLN accounts that send transfers. */
    fun virtualCardAccounts(call: Call): Reply = Reply(200, buildJsonObject {
        put("products", JsonArray(state.accounts.filter { it.currency == "PLN" && permits(it, "TRANSFER") }.map(::baseProduct)))
    })

    /** ProductsListing of the credit cards a virtual credit card may be issued to: the customer's active ones. */
    fun virtualCreditCardProducts(call: Call): Reply = Reply(200, buildJsonObject {
        put("products", JsonArray(creditCards.filter { it.seed.obj("card")!!.str("status") == "ACTIVE" }.map { card ->
            JsonObject(card.seed.filterKeys { it in listOf("id", "product_name", "display_name", "is_default", "account_number") } +
                ("available_funds" to money(card.limit - card.owed, card.currency)))
        }))
    })

    /** The virtual cards ordered, by the order's proposal id: the new card's id. */
    private val virtualCardOrders = mutableMapOf<String, String>()

    /**
     * MakeVirtualCardOrderRequest in (the offer, the account, the card's PIN, the agreements): held with 202 until the
     * PIN confirms it; then a new active virtual debit card of that account joins the customer's cards (for a credit
     * card chosen, a virtual credit card on that card's contract joins its credit cards), and the order's proposal id is
     * answered as cards_makeVirtualCardOrder.
     */
    fun makeVirtualCardOrder(call: Call): Reply {
        call.body.str("id_offer") ?: return errorReply(400, 0, "No offer", "id_offer")
        val creditCard = creditCards.firstOrNull { it.id == call.body.obj("id_product")?.str("id") }
        if (creditCard != null) return orderVirtualCreditCard(call, creditCard)
        val account = call.body.obj("id_product")?.str("id")?.let { state.account(it) } ?: return errorReply(400, 0, "Unknown account", "id_product")
        if (call.body.str("pin")?.length != 4) return errorReply(400, 0, "The card's PIN has 4 digits", "pin")
        if (call.body["id_agreements"]?.jsonArray.isNullOrEmpty()) return errorReply(400, 0, "The agreement isn't accepted", "id_agreements")
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            val id = "card-v${virtualCardOrders.size + 1}"
            val template = state.cards.first()
            state.cards += JsonObject(template + mapOf(
                "id" to JsonPrimitive(id), "_account" to JsonPrimitive(account.id), "product_name" to JsonPrimitive("Karta Wirtualna Visa"),
                "card_number" to JsonPrimitive("4111********%04d".format(2000 + virtualCardOrders.size)), "is_default" to JsonPrimitive(false),
                "valid_thru" to JsonPrimitive(LocalDate.now().plusYears(4).toString()), "activation_date" to JsonPrimitive(LocalDate.now().toString())))
            val proposal = "vco-${virtualCardOrders.size + 1}"
            virtualCardOrders[proposal] = id
            Reply(200, buildJsonObject {
                put("status", JsonPrimitive("ACCEPTED"))
                put("response", buildJsonObject { put("cards_makeVirtualCardOrder", buildJsonObject {
                    put("def_status", JsonPrimitive("online"))
                    put("id_offer_proposal", JsonPrimitive(proposal))
                }) })
            })
        }))
    }

    /** The virtual credit card of an order on [contract]'s credit card, held with 202 until the PIN confirms it. */
    private fun orderVirtualCreditCard(call: Call, contract: CreditCard): Reply {
        if (call.body.str("pin")?.length != 4) return errorReply(400, 0, "The card's PIN has 4 digits", "pin")
        if (call.body["id_agreements"]?.jsonArray.isNullOrEmpty()) return errorReply(400, 0, "The agreement isn't accepted", "id_agreements")
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            val n = virtualCardOrders.size + 1
            val card = JsonObject(contract.seed.obj("card")!! + mapOf(
                "id" to JsonPrimitive("card-cc-v$n"), "product_name" to JsonPrimitive("Karta Wirtualna Mastercard"), "is_virtual" to JsonPrimitive(true),
                "card_number" to JsonPrimitive("5500********%04d".format(2000 + n)), "valid_thru" to JsonPrimitive(LocalDate.now().plusYears(4).toString()),
                "activation_date" to JsonPrimitive(LocalDate.now().toString())))
            creditCards += CreditCard(JsonObject(contract.seed + mapOf("id" to JsonPrimitive("cc-v$n"), "is_default" to JsonPrimitive(false),
                "_transactions" to JsonArray(emptyList()), "card" to card)), BigDecimal.ZERO)
            virtualCardOrders["vco-$n"] = "card-cc-v$n"
            Reply(200, buildJsonObject {
                put("status", JsonPrimitive("ACCEPTED"))
                put("response", buildJsonObject { put("cards_makeVirtualCardOrder", buildJsonObject {
                    put("def_status", JsonPrimitive("online"))
                    put("id_offer_proposal", JsonPrimitive("vco-$n"))
                }) })
            })
        }))
    }

    /** GetVirtualCardOrderStatus of an order: PROCESSED with the new card's id once its card is among the customer's cards. */
    fun virtualCardOrderStatus(call: Call): Reply {
        val id = virtualCardOrders[call.params[0]] ?: return errorReply(404, 0, "No such order", "id_proposal")
        val issued = state.cards.any { it.str("id") == id } || creditCards.any { it.seed.obj("card")!!.str("id") == id }
        return Reply(200, buildJsonObject {
            put("proposal_statuses", JsonPrimitive(if (issued) "PROCESSED" else "IN_PROCESSING"))
            put("id_card", if (issued) JsonPrimitive(id) else JsonNull)
        })
    }

    // A seed insurance with "_ends_in_days" has its policy and protection end that many days from today.
    private val insurances: List<JsonObject> = products["insurances"]!!.jsonArray.map { it.jsonObject }.map { insurance ->
        val end = insurance["_ends_in_days"]?.jsonPrimitive?.int?.let { LocalDate.now().plusDays(it.toLong()).toString() }
            ?: return@map insurance
        JsonObject(insurance + listOf("date_policy", "date_protection").map { it to JsonObject(insurance.obj(it)!! + ("to" to JsonPrimitive(end))) })
    }

    /** InsurancesSummary of the services skeleton: the customer's insurances (list) and no proposals. */
    fun insurancesSummary(): JsonObject = buildJsonObject {
        put("list", JsonArray(insurances.map(::insuranceJson)))
        put("proposals", JsonArray(emptyList()))
    }

    /** Insurances: one by its id_insurance, or those of a status (only the stand-alone ones when asked). */
    fun insuranceDetails(call: Call): Reply {
        val found = insurances.filter { insurance ->
            call.query["id_insurance"].let { it == null || insurance.str("id") == it } &&
                (call.params.isEmpty() || insurance.str("status") == call.params[0] &&
                    (call.params[1] != "true" || insurance.str("insurance_type") in listOf("HOME", "TOURIST", "MOTOR")))
        }
        return Reply(200, buildJsonObject { put("list", JsonArray(found.map(::insuranceJson))) })
    }

    // Insurance: the seed's fields; a card's insurance carries that card as it stands, an account's its product.
    private fun insuranceJson(insurance: JsonObject): JsonObject = JsonObject(insurance.filterKeys { !it.startsWith("_") } + mapOf(
        "card" to (state.cards.firstOrNull { it.str("id") == insurance.str("_card") }?.let { card -> JsonObject(card.filterKeys { !it.startsWith("_") }) } ?: JsonNull),
        "product" to (state.account(insurance.str("_account"))?.let(::baseProduct) ?: JsonNull),
    ))

    private fun creditCardOperations(card: CreditCard): List<String> =
        card.seed["permitted_operations"]!!.jsonArray.map { it.jsonPrimitive.content }

    // CreditCardContract: the seed's fields with the debt, the available funds and the card's own permissions.
    private fun creditCardJson(card: CreditCard): JsonObject {
        val cardSeed = card.seed.obj("card")!!
        val cardOps = when (cardSeed.str("status")) {
            "ACTIVE" -> listOf("DETAILS", "BLOCKING")
            "BLOCKED" -> listOf("DETAILS", "UNBLOCKING")
            else -> listOf("DETAILS", "ACTIVATION")
        }
        return JsonObject(card.seed.filterKeys { !it.startsWith("_") } + mapOf(
            "liabilities_amount" to money(card.owed, card.currency),
            "available_funds" to money(card.limit - card.owed, card.currency),
            // The instalments' sum: what is left to repay of the purchases spread into instalments.
            "installments" to money(card.transactions.mapNotNull { it.obj("installments_data")?.obj("remaining_amount") }
                .sumOf { BigDecimal(it.str("amount")) }, card.currency),
            "automatic_repayment" to (card.automatic ?: JsonNull),
            "card" to JsonObject(cardSeed + ("permitted_operations" to JsonArray(cardOps.map(::JsonPrimitive))) + loyaltyStatus(cardSeed)),
        ))
    }

    /** The cards entered in the loyalty programme (the services' register). */
    var loyaltyCards: List<String> = emptyList()

    /** A card that may join the loyalty programme (its seed gives its status there) is ACTIVE in it once entered. */
    private fun loyaltyStatus(card: JsonObject): Map<String, JsonElement> =
        if ("status_loyalty_program" in card && card.str("id") in loyaltyCards) mapOf("status_loyalty_program" to JsonPrimitive("ACTIVE")) else emptyMap()

    // CreditDetails: amount settled and instalments left from the schedule's instalments paid by today.
    private fun creditJson(credit: JsonObject): JsonObject {
        val schedule = schedule(credit)
        val paid = schedule.count { it.str("status") == "PAID" }
        val sum = credit.obj("sum")!!
        val currency = sum.str("currency")!!
        val settled = schedule.filter { it.str("status") == "PAID" }
            .fold(BigDecimal.ZERO) { acc, it -> acc + BigDecimal(it.obj("capital_installment")!!.str("amount")) }
        val next = schedule.firstOrNull { it.str("status") == "UNPAID" }
        val balance = BigDecimal(sum.str("amount")) - settled
        return JsonObject(credit + mapOf(
            "proposals" to JsonArray(emptyList()),
            "amount_settled" to money(settled, currency),
            "balance" to money(balance, currency),
            "installment" to (next?.get("total_installment") ?: JsonNull),
            "capital_installment" to (next?.get("capital_installment") ?: JsonNull),
            "interest_installment" to (next?.get("interest_installment") ?: JsonNull),
            "next_installment" to (next?.get("total_installment") ?: JsonNull),
            "next_installment_date" to (next?.get("payment_date") ?: JsonNull),
            "installments" to buildJsonObject {
                put("installments_total", JsonPrimitive(schedule.size))
                put("installments_left", JsonPrimitive(schedule.size - paid))
            },
            "repayment_accounts" to JsonArray(state.accounts.filter { it.currency == currency }.map(::baseProduct)),
            "cyclic_repayment_accounts" to JsonArray(listOfNotNull(cyclicRepayment[credit.str("id")]?.let(state::account)).map(::baseProduct)),
        ))
    }

    /**
     * CreditScheduleInstallment list: equal monthly instalments (annuity) over the credit's months at its yearly
     * rate, from the month after its start; those due before today are paid.
     */
    private fun schedule(credit: JsonObject): List<JsonObject> {
        val sum = credit.obj("sum")!!
        val currency = sum.str("currency")!!
        val months = credit["months"]!!.jsonPrimitive.int
        val monthly = BigDecimal(credit.str("interest_rate")!!).divide(BigDecimal(1200), 10, RoundingMode.HALF_UP)
        val principal = BigDecimal(sum.str("amount"))
        val factor = (BigDecimal.ONE + monthly).pow(months)
        val installment = (principal * monthly * factor).divide(factor - BigDecimal.ONE, 2, RoundingMode.HALF_UP)
        val start = LocalDate.parse(credit.str("start_date"))
        var balance = principal
        return (1..months).map { n ->
            val interest = (balance * monthly).setScale(2, RoundingMode.HALF_UP)
            val capital = if (n == months) balance else installment - interest
            balance -= capital
            val date = start.plusMonths(n.toLong())
            buildJsonObject {
                put("status", JsonPrimitive(if (date.isBefore(LocalDate.now())) "PAID" else "UNPAID"))
                put("installment_number", JsonPrimitive(n))
                put("payment_date", JsonPrimitive(date.toString()))
                put("total_installment", money(capital + interest, currency))
                put("capital_installment", money(capital, currency))
                put("interest_installment", money(interest, currency))
                put("negative_interest", JsonNull)
                put("balance", money(balance, currency))
            }
        }
    }

    // DepositDetails: the seed's fields, with the available funds equal to the balance; the interest and payout
    // accounts that are the customer's carry their product.
    private fun depositJson(deposit: JsonObject): JsonObject = JsonObject(deposit.filterKeys { !it.startsWith("_") } + mapOf(
        "available_funds" to deposit["balance"]!!,
        "proposals" to JsonArray(emptyList()),
    ) + listOf("money_back_account", "money_out_account").mapNotNull { key ->
        val account = (deposit[key] as? JsonObject)?.obj("account_number")?.str("account_number")?.let(state::accountByNumber)
        account?.let { key to JsonObject(deposit.obj(key)!! + ("base_product" to baseProduct(it))) }
    })

    /**
     * MulticurrencyAccounts of a multicurrency card: the customer's accounts in another currency than the card's own
     * account, not yet attached to it (ProductItem).
     */
    fun multicurrencyAccounts(call: Call): Reply {
        val card = state.cards.firstOrNull { it.str("id") == call.params[0] } ?: return errorReply(404, 0, "No such card")
        val attached = card["_attached"]?.jsonArray?.map { it.jsonPrimitive.content } ?: return errorReply(400, 0, "Not a multicurrency card")
        val own = state.account(card.str("_account"))!!
        return Reply(200, buildJsonObject {
            put("products", JsonArray(state.accounts.filter { it.currency != own.currency && it.id !in attached }.map(::baseProduct)))
        })
    }

    // BaseProduct of an account, as the pickers of repayment and payout accounts show it.
    private fun baseProduct(account: BankState.Account): JsonObject = buildJsonObject {
        put("id", JsonPrimitive(account.id))
        put("product_name", account.seed["product_name"]!!)
        put("display_name", account.seed["display_name"] ?: JsonNull)
        put("is_default", account.seed["is_default"] ?: JsonPrimitive(false))
        put("permitted_operations", account.seed["permitted_operations"] ?: JsonArray(emptyList()))
        put("account_number", account.seed["account_number"]!!)
        put("available_funds", money(account.balance, account.currency))
    }
}
