// Stand-in for the bank backend's payments controllers (the transfers tab's skeleton, the product listings of the
// transfer forms, transfers of each kind, the basket, scheduled transfers, standing orders, defined recipients and
// dictionaries): each handler reads the request in the shape of the app's request class, works on BankState and the
// "payments" section of data.json, and answers in the shape of the app's response class.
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
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class PaymentsHandlers(private val state: BankState, private val handlers: Handlers, seed: JsonObject) {

    private val payments: JsonObject = seed.obj("payments")!!
    private val banks = payments["banks"]!!.jsonArray.map { it.jsonObject }
    /** The customer's defined recipients (Recipient.Details without the permitted operations, which are computed). */
    val recipients: MutableList<JsonObject> = payments["recipients"]!!.jsonArray.map { it.jsonObject }.toMutableList()
    private var nextRecipientId = recipients.size + 1

    private fun permits(account: BankState.Account, operation: String) =
        account.seed["permitted_operations"]?.jsonArray?.any { it.jsonPrimitive.content == operation } == true

    /**
     * GetTransfersSkeletonResponse: the transfer types of the seed that the customer's accounts allow (an own transfer
     * needs two accounts that permit it; the app itself turns a phone transfer into BLIK's activation while BLIK is
     * inactive), and the other payments.
     */
    fun transfersSkeleton(call: Call): Reply {
        val types = payments["transfer_types"]!!.jsonArray.map { it.jsonObject }.filter { type ->
            val operation = type.str("operation")!!
            state.accounts.count { permits(it, operation) } >= (type["min_accounts"]?.jsonPrimitive?.intOrNull ?: 1)
        }
        return Reply(200, buildJsonObject {
            put("payments", JsonArray(types.map { it["type"]!! }))
            put("other_payments", payments["other_payments"]!!)
            put("instant_onboarding_list", JsonArray(emptyList()))
        })
    }

    /**
     * Listing (BaseProduct): the accounts a payment can be made from (PAYMENT_INSTRUMENTS), or sent to a phone from
     * (P2P_FROM). An account that permits transfers makes foreign ones too, a PLN one also tax transfers and top-ups.
     */
    fun productsListing(call: Call): Reply {
        val products = state.accounts.filter { call.params[0] != "P2P_FROM" || permits(it, "TRANSFER") }
        return Reply(200, buildJsonObject { put("products", JsonArray(products.map { account ->
            val forms = if (!permits(account, "TRANSFER")) emptyList()
                else listOf("FOREIGN_TRANSFER") + if (account.currency == "PLN") listOf("TAX_TRANSFER", "PREPAID_TRANSFER") else emptyList()
            val json = productJson(account)
            // A company account that makes split payments or own VAT transfers carries its VAT account (the one that names it related).
            val vat = if (permits(account, "VAT_TRANSFER") || permits(account, "VAT_OWN_TRANSFER")) mapOf("related_accounts" to JsonArray(listOfNotNull(vatAccount(account)).map(handlers::accountJson))) else emptyMap()
            JsonObject(json + vat + ("permitted_operations" to JsonArray(json["permitted_operations"]!!.jsonArray + forms.map(::JsonPrimitive))))
        })) })
    }

    /** The VAT account (ROR_VAT) that names [account] among its related accounts. */
    private fun vatAccount(account: BankState.Account) = state.accounts.firstOrNull { vat ->
        vat.seed.str("type") == "ROR_VAT" && vat.seed["_related_accounts"]?.jsonArray?.any { it.jsonPrimitive.content == account.id } == true
    }

    /**
     * VatTransferRequest in (split payment): held for the PIN, then the VAT amount is paid from the source's VAT
     * account and the rest of the gross amount from the source itself, both booked; TransferSavedResponse out as
     * transfers_vat. Each account must hold its part.
     */
    fun vatTransfer(call: Call): Reply {
        val body = call.body
        // One saved for later goes to the basket, as a domestic one does.
        if (body["is_waiting"]?.jsonPrimitive?.booleanOrNull == true) return saveWaiting(call)
        val source = state.account(productId(body["source_product"]))?.takeIf { permits(it, "VAT_TRANSFER") }
            ?: return errorReply(400, 0, "Unknown source account", "source_product")
        val vatAccount = vatAccount(source) ?: return errorReply(400, 0, "No VAT account", "source_product")
        val amountJson = body.obj("amount") ?: return errorReply(400, 20143, "Amount missing", "amount")
        val gross = amountJson.str("amount")?.toBigDecimalOrNull()?.takeIf { it.signum() > 0 }
            ?: return errorReply(400, 20143, "Amount must be above zero", "amount")
        val vat = body.obj("vat_amount")?.str("amount")?.toBigDecimalOrNull()?.takeIf { it.signum() >= 0 && it <= gross }
            ?: return errorReply(400, 0, "VAT amount must not exceed the gross amount", "vat_amount")
        if (vat > vatAccount.balance) return errorReply(400, 10164, "Insufficient funds on the VAT account", "vat_amount")
        if (gross - vat > source.balance) return errorReply(400, 10164, "Insufficient funds", "amount")
        val recipient = body.str("recipient_name")?.takeIf { it.isNotBlank() } ?: return errorReply(400, 0, "Recipient name missing", "recipient_name")
        val number = body.obj("recipient_account_number")?.str("account_number")?.filter(Char::isLetterOrDigit)
        if (number == null || recipientType("PL", number) == "INVALID") return errorReply(400, 0, "Incorrect recipient account number", "recipient_account_number")
        val pending = state.addPending(call.token!!) {
            val title = body.str("title") ?: recipient
            val debit = state.book(source, gross - vat, "DEBIT", title, "recipient" to party(recipient, number))
            if (vat.signum() > 0) state.book(vatAccount, vat, "DEBIT", title, "recipient" to party(recipient, number))
            Reply(200, buildJsonObject {
                put("status", JsonPrimitive("ACCEPTED"))
                put("response", buildJsonObject { put("transfers_vat", saved(debit["id"]!!, recipient, amountJson)) })
            })
        }
        return Reply(202, handlers.awaiting(pending))
    }

    /**
     * ForeignTransferRequest in: held for the PIN, then the source is debited the amount at the seed's zloty rates
     * (the commission account pays the fee: none here); TransferSavedResponse out as transfers_foreign.
     */
    fun foreignTransfer(call: Call): Reply {
        val body = call.body
        val source = state.account(productId(body["source_product"]))
            ?: return errorReply(400, 0, "Unknown source account", "source_product")
        val amountJson = body.obj("amount") ?: return errorReply(400, 20143, "Amount missing", "amount")
        val amount = amountJson.str("amount")?.toBigDecimalOrNull()?.takeIf { it.signum() > 0 }
            ?: return errorReply(400, 20143, "Amount must be above zero", "amount")
        val debited = amount.multiply(rate(amountJson.str("currency")!!)).divide(rate(source.currency), 2, java.math.RoundingMode.HALF_UP)
        if (debited > source.balance) return errorReply(400, 10164, "Insufficient funds", "amount")
        val recipient = body.str("recipient_name")?.takeIf { it.isNotBlank() } ?: return errorReply(400, 0, "Recipient name missing", "recipient_name")
        val number = body.obj("recipient_account_number")!!
        val pending = state.addPending(call.token!!) {
            val debit = state.book(source, debited, "DEBIT", body.str("title"), "recipient" to buildJsonObject {
                put("name", JsonPrimitive(recipient))
                put("nrb", number)
            })
            Reply(200, buildJsonObject {
                put("status", JsonPrimitive("ACCEPTED"))
                put("response", buildJsonObject { put("transfers_foreign", saved(debit["id"]!!, recipient, amountJson)) })
            })
        }
        return Reply(202, handlers.awaiting(pending))
    }

    /**
     * A zloty transfer to the recipient the request names (TaxTransferRequest: the tax office's name and account;
     * PrepaidTransferRequest: the name given, else the phone's operator): held for the PIN, then the source is debited
     * the amount; TransferSavedResponse out under [key] (transfers_tax, transfers_prepaid).
     */
    fun plnTransfer(key: String, call: Call): Reply {
        val body = call.body
        // A tax transfer saved for later goes to the basket, as a domestic one does.
        if ("tax_declaration_data" in body && body["is_waiting"]?.jsonPrimitive?.booleanOrNull == true) return saveWaiting(call)
        val source = state.account(productId(body["source_product"]))
            ?: return errorReply(400, 0, "Unknown source account", "source_product")
        val amountJson = body.obj("amount") ?: return errorReply(400, 20143, "Amount missing", "amount")
        val amount = amountJson.str("amount")?.toBigDecimalOrNull()?.takeIf { it.signum() > 0 }
            ?: return errorReply(400, 20143, "Amount must be above zero", "amount")
        if (amount > source.balance) return errorReply(400, 10164, "Insufficient funds", "amount")
        // A top-up's recipient name is optional: the operator of the phone then.
        val operator = payments.obj("prepaid")!!["operators"]!!.jsonArray.map { it.jsonObject }
            .firstOrNull { it.str("id") == body.obj("phone_number")?.str("id_operator") }?.str("display_name")
        val recipient = body.str("recipient_name")?.takeIf { it.isNotBlank() } ?: operator
            ?: return errorReply(400, 0, "Recipient name missing", "recipient_name")
        val pending = state.addPending(call.token!!) {
            val debit = state.book(source, amount, "DEBIT", body.str("title") ?: recipient, "recipient" to buildJsonObject {
                put("name", JsonPrimitive(recipient))
                body["recipient_account_number"]?.let { put("nrb", it) }
            })
            Reply(200, buildJsonObject {
                put("status", JsonPrimitive("ACCEPTED"))
                put("response", buildJsonObject { put(key, saved(debit["id"]!!, recipient, amountJson)) })
            })
        }
        return Reply(202, handlers.awaiting(pending))
    }

    /** The phone numbers registered for BLIK transfers (prefix and number). */
    private val blikPhones = payments["blik_phones"]!!.jsonArray.map { it.jsonPrimitive.content }

    private fun whole(phone: JsonObject?) = phone?.let { it.str("prefix").orEmpty() + it.str("phone_number").orEmpty() }

    /**
     * PhoneNumberStatusRequest in, PhoneNumberStatusResponse out: a number registered for BLIK transfers (not the
     * customer's own) takes a BLIK phone transfer while the customer's BLIK is active.
     */
    fun phoneNumberStatus(call: Call): Reply {
        val own = whole(state.customer.obj("phone_number"))
        return Reply(200, buildJsonObject {
            put("phones", JsonArray(call.body["phone_number"]!!.jsonArray.map { it.jsonObject }.map { phone ->
                val number = whole(phone)
                buildJsonObject {
                    put("phone_number", phone)
                    put("permitted_operations", JsonArray(if (number in blikPhones && state.blikStatus == "ACTIVE") listOf(JsonPrimitive("BLIK_P2P")) else emptyList()))
                    put("is_p2pr_daily_limit_exceeded", JsonPrimitive(false))
                    put("is_p2pr_monthly_limit_exceeded", JsonPrimitive(false))
                    put("is_p2pr_own_phone", JsonPrimitive(number == own))
                }
            }))
        })
    }

    /**
     * PhoneTransferRequest in: to a number registered for BLIK transfers, held for the PIN, then the source is
     * debited the amount; TransferSavedResponse out as transfers_phone.
     */
    fun phoneTransfer(call: Call): Reply {
        val body = call.body
        val source = state.account(productId(body["source_product"]))
            ?: return errorReply(400, 0, "Unknown source account", "source_product")
        val amountJson = body.obj("amount") ?: return errorReply(400, 20143, "Amount missing", "amount")
        val amount = amountJson.str("amount")?.toBigDecimalOrNull()?.takeIf { it.signum() > 0 }
            ?: return errorReply(400, 20143, "Amount must be above zero", "amount")
        if (amount > source.balance) return errorReply(400, 10164, "Insufficient funds", "amount")
        val phone = whole(body.obj("recipient_phone"))?.takeIf { it in blikPhones }
            ?: return errorReply(400, 0, "The number takes no BLIK transfers", "recipient_phone")
        val recipient = body.str("recipient_name")?.takeIf { it.isNotBlank() } ?: phone
        val pending = state.addPending(call.token!!) {
            val debit = state.book(source, amount, "DEBIT", body.str("title") ?: recipient, "recipient" to buildJsonObject {
                put("name", JsonPrimitive(recipient))
                put("phone_number", JsonPrimitive(phone))
            })
            Reply(200, buildJsonObject {
                put("status", JsonPrimitive("ACCEPTED"))
                put("response", buildJsonObject { put("transfers_phone", saved(debit["id"]!!, recipient, amountJson)) })
            })
        }
        return Reply(202, handlers.awaiting(pending))
    }

    /** PrepaidInfo: the seed's operators with their amounts, and the top-up agreement. */
    fun prepaidInfo(call: Call) = Reply(200, payments["prepaid"]!!)

    /** DefinedRecipientsDetails: the recipients that allow the operation of the query (permitted_operation), if any. */
    fun recipientsDetails(call: Call): Reply {
        val operation = call.query["permitted_operation"]
        return Reply(200, buildJsonObject {
            put("recipients", JsonArray(recipients.map(::recipientJson).filter { recipient ->
                operation == null || recipient["permitted_operations"]!!.jsonArray.any { it.jsonPrimitive.content == operation }
            }))
            put("permitted_operations", JsonArray(listOf(JsonPrimitive("ADD_RECIPIENT"))))
        })
    }

    /**
     * TransferInfoRequest in, TransferInfo out: the recipient's kind and bank from its account number, the fee of the
     * mode, whether Express Elixir can go, when the money arrives, the first date the transfer can go and its currencies.
     */
    fun transferInfo(call: Call): Reply {
        val body = call.body
        val source = state.accountByNumber(body.obj("sender_account_number")?.str("account_number").orEmpty())
            ?: return errorReply(400, 0, "Unknown sender account", "sender_account_number")
        val recipient = body.obj("recipient_account_number")
        val number = recipient?.str("account_number")?.filter(Char::isLetterOrDigit)
        val type = recipientType(recipient?.str("country_code"), number)
        val mode = body.str("transfer_mode")
        val today = LocalDate.now()
        val date = body.str("transfer_date")?.let(LocalDate::parse)?.takeIf { it > today } ?: today
        val fee = if (mode == "EXPRESS_ELIXIR") BigDecimal(payments.obj("express_elixir_fee")!!.str("amount")) else BigDecimal.ZERO
        val express = when {
            type in setOf("OWN", "INNER") -> "TRANSFER_EE_UNAVAILABLE_INNER_NRB"
            type == "INVALID" || type == "FOREIGN" -> "TRANSFER_EE_UNAVAILABLE_WRONG_ACCOUNT_TYPE"
            date > today -> "TRANSFER_EE_UNAVAILABLE_FUTURE_DATE"
            else -> "AVAILABLE"
        }
        val destination = number?.let(state::accountByNumber)
        return Reply(200, buildJsonObject {
            put("recipient_type", JsonPrimitive(type))
            bankOf(number)?.let { put("recipient_bank", it) }
            put("prognose_fee", buildJsonObject {
                put("status", JsonPrimitive(true))
                put("amount", money(fee, source.currency))
            })
            put("express_elixir", buildJsonObject { put("status", JsonPrimitive(express)) })
            put("transfer_time", JsonPrimitive(when {
                type in setOf("OWN", "INNER") -> "IMMEDIATE"
                mode == "EXPRESS_ELIXIR" -> "FEW_MINUTES"
                else -> "WORKING_DAY"
            }))
            put("allowed_transfer_date", JsonPrimitive(date.toString()))
            put("currencies", JsonArray(listOfNotNull(source.currency, destination?.currency).distinct().map(::JsonPrimitive)))
        })
    }

    /** BankInfoRequest in, BankInfo out: the account's kind and bank. */
    fun bankInfo(call: Call): Reply {
        val account = call.body.obj("account_number")
        val number = account?.str("account_number")?.filter(Char::isLetterOrDigit)
        return Reply(200, buildJsonObject {
            put("account_type", JsonPrimitive(recipientType(account?.str("country_code"), number)))
            bankOf(number)?.let { put("bank", it) }
        })
    }

    /**
     * TransferCheckRequest in, TransferCheckResponse out: the source must hold the amount; a transfer that can wait in
     * the basket (one not paid to the customer's own account) may be saved there (WAITING_TRANSFER). Money leaving the
     * bank, of an amount in the range of one of the customer's keep-client deposit offers, meets those offers (the
     * bouncer, GOALKEEPER).
     */
    fun transferCheck(call: Call): Reply {
        val body = call.body
        val source = state.account(body.obj("source_product")?.str("id"))
            ?: return errorReply(400, 0, "Unknown source account", "source_product")
        val amount = body.obj("amount")?.str("amount")?.toBigDecimalOrNull()
        if (amount != null && amount > source.balance) return errorReply(400, 10164, "Insufficient funds", "amount")
        val number = body.obj("recipient_account_number")?.str("account_number")
        val own = number?.let(state::accountByNumber) != null
        val leaving = number != null && number.length == 26 && number.substring(2, 6) !in ownBankCodes()
        val offers = if (!leaving || amount == null) emptyList() else depositOffers.filter { offer ->
            val variant = offer.obj("variant")!!
            listOf("min_amount", "max_amount").map { variant.obj(it)!! }.let { (min, max) ->
                min.str("currency") == source.currency && amount >= BigDecimal(min.str("amount")) && amount <= BigDecimal(max.str("amount"))
            }
        }
        return Reply(200, buildJsonObject {
            put("goalkeeper", if (offers.isEmpty()) JsonNull else buildJsonObject {
                put("type", JsonPrimitive("GOALKEEPER"))
                put("offers", JsonArray(offers))
            })
            put("permitted_operations", JsonArray(if (own) emptyList() else listOf(JsonPrimitive("WAITING_TRANSFER"))))
        })
    }

    /**
     * OwnTransferRequest in: money moves at once between two of the customer's accounts (at the seed's zloty rates
     * where their currencies differ), both booked; TransferSavedResponse out. The source must hold the amount.
     */
    fun ownTransfer(call: Call): Reply {
        val body = call.body
        val source = state.account(productId(body["source_product"]))
            ?: return errorReply(400, 0, "Unknown source account", "source_product")
        val target = state.account(productId(body["target_product"]))?.takeIf { it !== source }
            ?: return errorReply(400, 0, "Unknown target account", "target_product")
        val amount = body.obj("amount")?.str("amount")?.toBigDecimalOrNull()?.takeIf { it.signum() > 0 }
            ?: return errorReply(400, 20143, "Amount must be above zero", "amount")
        if (amount > source.balance) return errorReply(400, 10164, "Insufficient funds", "amount")
        val credited = amount.multiply(rate(source.currency)).divide(rate(target.currency), 2, java.math.RoundingMode.HALF_UP)
        val title = body.str("title")
        val customer = "${state.customer.str("name")} ${state.customer.str("surname")}"
        val debit = state.book(source, amount, "DEBIT", title, "recipient" to party(customer, target.number))
        state.book(target, credited, "CREDIT", title, "remitter" to party(customer, source.number))
        return Reply(200, saved(debit["id"]!!, customer, money(amount, source.currency)))
    }

    /**
     * OwnVatTransferRequest in: money moves at once from the source's VAT account to the target's, between two of the
     * customer's company accounts that permit it, both booked; TransferSavedResponse out. The VAT account must hold it.
     */
    fun ownVatTransfer(call: Call): Reply {
        val body = call.body
        fun vatOf(key: String) = state.account(productId(body[key]))?.takeIf { permits(it, "VAT_OWN_TRANSFER") }?.let(::vatAccount)
        val source = vatOf("source_product") ?: return errorReply(400, 0, "Unknown source account", "source_product")
        val target = vatOf("target_product")?.takeIf { it !== source } ?: return errorReply(400, 0, "Unknown target account", "target_product")
        val amount = body.obj("amount")?.str("amount")?.toBigDecimalOrNull()?.takeIf { it.signum() > 0 }
            ?: return errorReply(400, 20143, "Amount must be above zero", "amount")
        if (amount > source.balance) return errorReply(400, 10164, "Insufficient funds on the VAT account", "amount")
        val owner = state.companyContext?.str("name").orEmpty()
        val debit = state.book(source, amount, "DEBIT", null, "recipient" to party(owner, target.number))
        state.book(target, amount, "CREDIT", null, "remitter" to party(owner, source.number))
        return Reply(200, saved(debit["id"]!!, owner, money(amount, source.currency)))
    }

    /**
     * RecipientRequestWrapper in (POST add, PUT edit/id/{id}): a named recipient with an account number of the kind, or
     * a tax recipient; held for the PIN, then stored and answered as recipients_add/recipients_edit (Recipient.Details).
     */
    fun saveRecipient(call: Call): Reply {
        val request = call.body.obj("recipient") ?: return errorReply(400, 0, "Recipient missing", "recipient")
        val id = call.params.getOrNull(0)
        val index = id?.let { recipients.indexOfFirst { r -> r.str("id") == it } }
        if (index == -1) return errorReply(404, 0, "No such recipient", "id")
        if (request.str("name").isNullOrBlank()) return errorReply(400, 0, "Recipient name missing", "name")
        val number = request.obj("account_number")?.str("account_number")?.filter(Char::isLetterOrDigit)
        if (request.str("account_type") == "DOMESTIC" && (number == null || recipientType("PL", number) == "INVALID")) {
            return errorReply(400, 0, "Incorrect account number", "account_number")
        }
        val pending = state.addPending(call.token!!) {
            val stored = JsonObject(request.filterValues { it !is JsonNull } + ("id" to JsonPrimitive(id ?: "rcp-${nextRecipientId++}")))
            if (index == null) recipients += stored else recipients[index] = stored
            Reply(200, buildJsonObject {
                put("status", JsonPrimitive("ACCEPTED"))
                put("response", buildJsonObject { put(if (index == null) "recipients_add" else "recipients_edit", recipientJson(stored)) })
            })
        }
        return Reply(202, handlers.awaiting(pending))
    }

    /** DELETE delete/id/{id}: the recipient leaves the list. */
    fun deleteRecipient(call: Call): Reply =
        if (recipients.removeIf { it.str("id") == call.params[0] }) Reply(200, JsonPrimitive("OK"))
        else errorReply(404, 0, "No such recipient", "id")

    /** The customer's standing orders (StandingOrdersDetails.Item without the permitted operations, which are computed). */
    val standingOrders: MutableList<JsonObject> = payments["standing_orders"]!!.jsonArray.map { it.jsonObject }.toMutableList()
    private var nextStandingOrderId = standingOrders.size + 1

    /** StandingOrdersDetailsRequest in, StandingOrdersDetails out: the orders of the account and status asked for, a page of them. */
    fun standingOrdersDetails(call: Call): Reply {
        val body = call.body
        val account = productId(body["account"])
        val found = standingOrders.filter { order ->
            (account == null || order.str("_account") == account) && (body.str("status")?.let { it == order.str("status") } ?: true)
        }
        val page = paged(body, found, ::standingOrderJson)
        return Reply(200, buildJsonObject {
            put("standing_orders", page["list"]!!)
            put("pagination", page["pagination"]!!)
            // ADD: the customer may set up a new order (the list's add button).
            put("permitted_operations", JsonArray(listOf(JsonPrimitive("STANDING_ORDER"), JsonPrimitive("ADD"))))
        })
    }

    /** CheckStandingOrderRequest in: the source must exist and the amount be above zero; an empty answer lets the form go on. */
    fun checkStandingOrder(call: Call): Reply {
        val body = call.body
        state.account(productId(body["source_product"])) ?: return errorReply(400, 0, "Unknown source account", "source_product")
        val amount = body.obj("amount")?.str("amount")?.toBigDecimalOrNull()
        if (amount == null || amount.signum() <= 0) return errorReply(400, 20143, "Amount must be above zero", "amount")
        return Reply(200, JsonObject(emptyMap()))
    }

    /**
     * SaveStandingOrderRequest in (POST add), or EditStandingOrderRequest (PUT edit/id/{id}: CHANGE with the new order,
     * SUSPEND for a period, RESUME): held for the PIN, then stored; TransferSavedResponse out as standingorders_add/_edit.
     */
    fun saveStandingOrder(call: Call): Reply {
        val id = call.params.getOrNull(0)
        val index = id?.let { standingOrders.indexOfFirst { o -> o.str("_id") == it } }
        if (index == -1) return errorReply(404, 0, "No such standing order", "id")
        val operation = call.body.str("operation")
        val request = if (id == null) call.body else call.body.obj("change")
        val source = state.account(productId(request?.get("source_product")) ?: index?.let { standingOrders[it].str("_account") })
        if (operation == null || operation == "CHANGE") {
            if (request == null || source == null) return errorReply(400, 0, "Unknown source account", "source_product")
            if (request.obj("amount")?.str("amount")?.toBigDecimalOrNull()?.signum() != 1) return errorReply(400, 20143, "Amount must be above zero", "amount")
        }
        val pending = state.addPending(call.token!!) {
            val old = index?.let { standingOrders[it] }
            val stored = when (operation) {
                "SUSPEND" -> JsonObject(old!! + ("status" to JsonPrimitive("SUSPENDED")) + ("suspend_duration" to call.body["suspend"]!!))
                "RESUME" -> JsonObject(old!! + ("status" to JsonPrimitive("SUBMITTED")) - "suspend_duration")
                else -> JsonObject(request!!.filterKeys { it in STANDING_ORDER_FIELDS } + mapOf(
                    "_id" to JsonPrimitive(id ?: "so-${nextStandingOrderId++}"), "_account" to JsonPrimitive(source!!.id),
                    "status" to JsonPrimitive("SUBMITTED")))
            }
            if (old == null) standingOrders += stored else standingOrders[index] = stored
            Reply(200, buildJsonObject {
                put("status", JsonPrimitive("ACCEPTED"))
                put("response", buildJsonObject {
                    put(if (old == null) "standingorders_add" else "standingorders_edit",
                        saved(JsonPrimitive(stored.str("_id")), stored.obj("recipient")?.str("name").orEmpty(), stored.obj("amount")!!))
                })
            })
        }
        return Reply(202, handlers.awaiting(pending))
    }

    /** DELETE end/id/{id}: held for the PIN, then the standing order leaves the list. */
    fun endStandingOrder(call: Call) = removeWithPin(call, standingOrders, "_id", "No such standing order")

    /** Deletes the item of [items] whose [key] the call's path names, once the PIN confirms it. */
    private fun removeWithPin(call: Call, items: MutableList<JsonObject>, key: String, missing: String): Reply {
        if (items.none { it.str(key) == call.params[0] }) return errorReply(404, 0, missing, "id")
        val pending = state.addPending(call.token!!) {
            items.removeIf { it.str(key) == call.params[0] }
            Reply(200, buildJsonObject {
                put("status", JsonPrimitive("ACCEPTED"))
                put("response", JsonObject(emptyMap()))
            })
        }
        return Reply(202, handlers.awaiting(pending))
    }

    /**
     * ScheduledTransactionsRequest in, ScheduledTransactionsResponse out: the standing orders (cyclic) whose next date
     * and the dated transfers (future) whose date falls in the duration asked for, by that date, a page of them, and
     * the sums due on each date.
     */
    fun listFuture(call: Call): Reply {
        val body = call.body
        val from = body.obj("duration")?.str("from")?.let(LocalDate::parse)
        val to = body.obj("duration")?.str("to")?.let(LocalDate::parse)
        fun inDuration(date: String?) = LocalDate.parse(date).let { (from == null || it >= from) && (to == null || it <= to) }
        val cyclic = if (body.str("type") == "FUTURE") emptyList() else standingOrders.filter { it.str("status") == "SUBMITTED" }
            .map(::standingOrderJson).map { "cyclic" to it }
        val dated = if (body.str("type") == "CYCLIC") emptyList() else future.map { "future" to JsonObject(it + ("realization_date" to it["date"]!!)) }
        val items = (cyclic + dated).filter { inDuration(it.second.str("realization_date")) }.sortedBy { it.second.str("realization_date") }
        val page = paged(body, items) { (kind, item) -> buildJsonObject { put(kind, item) } }
        return Reply(200, buildJsonObject {
            put("list", page["list"]!!)
            put("summary", JsonArray(items.map { it.second }.groupBy { it.str("realization_date")!! }.map { (date, orders) ->
                buildJsonObject {
                    put("date", JsonPrimitive(date))
                    put("amount", JsonArray(orders.groupBy { it.obj("amount")!!.str("currency")!! }.map { (currency, same) ->
                        money(same.sumOf { BigDecimal(it.obj("amount")!!.str("amount")) }, currency)
                    }))
                }
            }))
            put("pagination", page["pagination"]!!)
        })
    }

    /** The payments basket: transfers saved for later (WaitingTransfersListResponse.TransferWaiting, with the account number kept). */
    val waiting = mutableListOf<JsonObject>()
    private var nextBasketIdentifier = 1

    /** The dated transfers still to go (ScheduledTransactionsResponse.TransferFuture). */
    val future = mutableListOf<JsonObject>()

    /**
     * DomesticTransferRequest in: one saved for later (is_waiting) goes to the basket, one dated after today is held
     * for the PIN and then waits for its date among the future transfers; any other is made as always.
     */
    fun domesticTransfer(call: Call): Reply = when {
        call.body["is_waiting"]?.jsonPrimitive?.booleanOrNull == true -> saveWaiting(call)
        call.body.str("payment_date")?.let(LocalDate::parse)?.isAfter(LocalDate.now()) == true -> saveWaiting(call, dated = true)
        else -> handlers.domesticTransfer(call)
    }

    /**
     * A domestic, tax or VAT transfer saved for later (or [dated]), as the domestic transfer checks it; TransferSavedResponse out
     * (one saved for later on the basket's result, SCREEN_SUCCESS_BASKET; a dated one's once the PIN confirms it), nothing moves.
     */
    private fun saveWaiting(call: Call, dated: Boolean = false): Reply {
        val body = call.body
        val source = state.account(productId(body["source_product"])) ?: return errorReply(400, 0, "Unknown source account", "source_product")
        val amount = body.obj("amount")?.str("amount")?.toBigDecimalOrNull()?.takeIf { it.signum() > 0 }
            ?: return errorReply(400, 20143, "Amount must be above zero", "amount")
        val number = body.obj("recipient_account_number")?.str("account_number")?.filter(Char::isLetterOrDigit)
        if (number == null || recipientType("PL", number) == "INVALID") return errorReply(400, 0, "Incorrect recipient account number", "recipient_account_number")
        val name = body.str("recipient_name")?.takeIf { it.isNotBlank() } ?: return errorReply(400, 0, "Recipient name missing", "recipient_name")
        val id = (if (dated) "ft-" else "wt-") + "${waiting.size + future.size + state.history.size + 1}"
        val transfer = buildJsonObject {
            put("id", JsonPrimitive(id))
            put("date", JsonPrimitive(body.str("payment_date") ?: LocalDate.now().toString()))
            body.str("title")?.let { put("title", JsonPrimitive(it)) }
            put("amount", money(amount, source.currency))
            put("side", JsonPrimitive("DEBIT"))
            put("status", JsonPrimitive("SUBMITTED"))
            put("category", JsonPrimitive(if ("tax_declaration_data" in body) "TAX_TRANSFER" else if ("vat_amount" in body) "VAT_TRANSFER" else "TRANSFER"))
            // A split payment's VAT part and invoice.
            body["vat_amount"]?.let { put("vat_amount", it) }
            body["invoice_number"]?.let { put("invoice_number", it) }
            body["identificator_type"]?.let { put("invoice_issuer_identificator_type", it) }
            body["identificator"]?.let { put("invoice_issuer_identificator", it) }
            // A tax transfer's declaration as sent (TransferTaxInfo, the fields not sent empty), IRP as its form type is.
            body.obj("tax_declaration_data")?.let { tax ->
                val irp = payments["tax_form_types"]!!.jsonArray.any { it.jsonObject.str("form_type") == tax.str("form_type") && it.jsonObject["is_irp"]?.jsonPrimitive?.booleanOrNull == true }
                put("us_info", JsonObject(listOf("obligation_identifier", "payer_address", "settlement_value").associateWith { JsonNull } + tax + ("is_irp" to JsonPrimitive(irp))))
            }
            put("permitted_operations", JsonArray(listOf("MAKE", "MODIFY", "END").map(::JsonPrimitive)))
            put("amount_pln", money(amount.multiply(rate(source.currency)), "PLN"))
            put("operation_type", JsonPrimitive("TRANSFER_OUT"))
            put("recipient", party(name, number))
            // A split payment's remitter names the source's VAT account (VatAccount) as it stands.
            val vat = vatAccount(source)?.takeIf { "vat_amount" in body }?.let {
                mapOf("related_vat_account" to buildJsonObject {
                    put("display_name", it.seed["display_name"]?.takeIf { name -> name != JsonNull } ?: it.seed["product_name"]!!)
                    put("balance", money(it.balance, it.currency))
                    put("account_number", it.seed["account_number"]!!)
                })
            }.orEmpty()
            put("remitter", JsonObject(party(handlers.customerName(), source.number) + vat))
            put("balance", money(source.balance, source.currency))
            put("id_product", JsonPrimitive(source.id))
            put("email_notification", JsonPrimitive(body["send_notification_to_email"]?.jsonPrimitive?.booleanOrNull == true))
        }
        if (!dated) {
            waiting += transfer
            return Reply(200, JsonObject(saved(JsonPrimitive(id), name, money(amount, source.currency)) + ("required_action" to JsonPrimitive("SCREEN_SUCCESS_BASKET"))))
        }
        val pending = state.addPending(call.token!!) {
            future += JsonObject(futureFields.associateWith { JsonNull } + transfer + mapOf(
                "permitted_operations" to JsonArray(listOf(JsonPrimitive("END"))),
                "transfer_mode" to (body["type"] ?: JsonPrimitive("ELIXIR")),
                "priority" to (body["priority"] ?: JsonPrimitive("NORMAL")),
                "is_withheld_by_fraud" to JsonPrimitive(false),
                "retry_if_lack_of_funds" to (body["retry_if_lack_of_funds"] ?: JsonPrimitive(false)),
                "send_notification_to_email" to transfer["email_notification"]!!,
            ))
            Reply(200, buildJsonObject {
                put("status", JsonPrimitive("ACCEPTED"))
                put("response", buildJsonObject { put("transfers_domestic", saved(JsonPrimitive(id), name, money(amount, source.currency))) })
            })
        }
        return Reply(202, handlers.awaiting(pending))
    }

    // The keys of a future transfer that a domestic one leaves empty (the app reads each, null or not).
    private val futureFields = listOf(
        "title", "vat_amount", "accounting_date", "ref_no", "blik_ref_no", "rejection_reason", "transfer_charges", "other_charges_nrb",
        "tpp_name", "exchange_rate", "invoice_number", "card_number", "card_provider", "id_defined_recipient",
        "invoice_issuer_identificator_type", "invoice_issuer_identificator", "us_info", "merchant", "vat_reclassification",
        "installments_info", "related_account",
    )

    /** DELETE future/id/{id}: held for the PIN, then the dated transfer leaves the future transfers. */
    fun cancelFuture(call: Call) = removeWithPin(call, future, "id", "No such future transfer")

    /** WaitingTransfersListResponse: the basket's transfers, their sum in zloty and their count. */
    fun listWaiting(call: Call) = Reply(200, buildJsonObject {
        put("list", JsonArray(waiting))
        put("transfers_amount", money(waiting.sumOf { BigDecimal(it.obj("amount_pln")!!.str("amount")) }, "PLN"))
        put("transfer_count", JsonPrimitive(waiting.size))
        put("permitted_operations", JsonArray(listOf(JsonPrimitive("MAKE"))))
    })

    /** BasketIdentifierResponse: a new number for one sending of the basket. */
    fun generateBasketIdentifier(call: Call) = Reply(200, buildJsonObject { put("basket_identifier", JsonPrimitive(nextBasketIdentifier++)) })

    /**
     * MakeWaitingTransferRequest in: the basket's transfers picked by id, held for the PIN, then each made from its
     * account (the account must hold it) and taken out of the basket; MakeWaitingTransferResponse out as transfers_makeWaiting.
     */
    fun makeWaiting(call: Call): Reply {
        val ids = call.body["id_transactions"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
        val picked = waiting.filter { it.str("id") in ids }
        if (picked.isEmpty() || picked.size != ids.size) return errorReply(400, 0, "No such waiting transfer", "id_transactions")
        val pending = state.addPending(call.token!!) {
            val made = picked.map { transfer ->
                val source = state.account(transfer.str("id_product"))!!
                val amount = BigDecimal(transfer.obj("amount")!!.str("amount"))
                if (amount > source.balance) return@addPending errorReply(400, 10164, "Insufficient funds", "amount")
                val recipient = transfer.obj("recipient")!!
                val debit = state.book(source, amount, "DEBIT", transfer.str("title"), "recipient" to recipient)
                state.accountByNumber(recipient.obj("nrb")!!.str("account_number")!!)?.takeIf { it.currency == source.currency }
                    ?.let { state.book(it, amount, "CREDIT", transfer.str("title"), "remitter" to party("${state.customer.str("name")} ${state.customer.str("surname")}", source.number)) }
                waiting.remove(transfer)
                saved(debit["id"]!!, recipient.str("name").orEmpty(), transfer.obj("amount")!!)
            }
            Reply(200, buildJsonObject {
                put("status", JsonPrimitive("ACCEPTED"))
                put("response", buildJsonObject {
                    put("transfers_makeWaiting", buildJsonObject {
                        call.body["basket_identifier"]?.let { put("basket_identifier", it) }
                        put("transactions", JsonArray(made))
                    })
                })
            })
        }
        return Reply(202, handlers.awaiting(pending))
    }

    /** EndWaitingTransferRequest in: the transfers picked by id leave the basket. */
    fun endWaiting(call: Call): Reply {
        val ids = call.body["id_transactions"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
        if (!waiting.removeAll { it.str("id") in ids }) return errorReply(400, 0, "No such waiting transfer", "id_transactions")
        return Reply(200, JsonObject(emptyMap()))
    }

    /**
     * PUT editWaiting/id/{id}, EditWaitingTransferRequest in: the basket's transfer takes the edited fields of the one
     * section sent (domestic, tax or vat: the title, amount, e-mail confirmation and the section's own fields), nothing
     * moves; TransferSavedResponse out, the transfer still in the basket (SCREEN_SUCCESS_BASKET).
     */
    fun editWaiting(call: Call): Reply {
        val index = waiting.indexOfFirst { it.str("id") == call.params[0] }
        if (index < 0 || waiting[index]["permitted_operations"]?.jsonArray?.none { it.jsonPrimitive.content == "MODIFY" } != false)
            return errorReply(404, 0, "No such waiting transfer", "id")
        val edit = listOf("domestic", "tax", "vat").firstNotNullOfOrNull { call.body.obj(it) }
            ?: return errorReply(400, 0, "Nothing to edit")
        val transfer = waiting[index]
        val amountJson = edit.obj("amount") ?: transfer.obj("amount")!!
        val amount = amountJson.str("amount")?.toBigDecimalOrNull()?.takeIf { it.signum() > 0 }
            ?: return errorReply(400, 20143, "Amount must be above zero", "amount")
        val currency = transfer.obj("amount")!!.str("currency")!!
        val fields = mutableMapOf<String, JsonElement>(
            "amount" to money(amount, currency),
            "amount_pln" to money(amount.multiply(rate(currency)), "PLN"),
            "email_notification" to (edit["send_notification_to_email"] ?: transfer["email_notification"]!!),
        )
        edit.str("title")?.let { fields["title"] = JsonPrimitive(it) }
        edit["vat_amount"]?.let { fields["vat_amount"] = it }
        edit["invoice_number"]?.let { fields["invoice_number"] = it }
        edit["identificator_type"]?.let { fields["invoice_issuer_identificator_type"] = it }
        edit["identificator"]?.let { fields["invoice_issuer_identificator"] = it }
        edit.obj("recipient_account_number")?.let { fields["recipient"] = JsonObject(transfer.obj("recipient")!! + ("nrb" to it)) }
        edit.obj("tax_declaration_data")?.let { fields["us_info"] = JsonObject(transfer.obj("us_info")!! + it) }
        waiting[index] = JsonObject(transfer + fields)
        val answer = saved(transfer["id"]!!, transfer.obj("recipient")?.str("name").orEmpty(), money(amount, currency))
        return Reply(200, JsonObject(answer + ("required_action" to JsonPrimitive("SCREEN_SUCCESS_BASKET"))))
    }

    // StandingOrdersDetails.Item of a stored order: its fields, the remitter and sender from the state, the next date
    // it goes (its first day, or a month on from it until a date to come), and what can be done with it.
    private fun standingOrderJson(order: JsonObject): JsonObject {
        val account = state.account(order.str("_account"))!!
        val from = LocalDate.parse(order.obj("duration")!!.str("from"))
        var next = from
        while (next < LocalDate.now()) next = next.plusMonths(order.obj("interval")?.get("value")?.jsonPrimitive?.intOrNull?.toLong() ?: 1)
        val operations = if (order.str("status") == "SUSPENDED") listOf("CHANGE", "RESUME", "END") else listOf("CHANGE", "SUSPEND", "END")
        return JsonObject(order.filterKeys { !it.startsWith("_") } + mapOf(
            "id" to order["_id"]!!,
            "first_accounting_date" to JsonPrimitive(from.toString()),
            "realization_date" to JsonPrimitive(next.toString()),
            "is_withheld_by_fraud" to JsonPrimitive(false),
            "permitted_operations" to JsonArray(operations.map(::JsonPrimitive)),
            "remitter_name" to JsonPrimitive("${state.customer.str("name")} ${state.customer.str("surname")}"),
            "remitter_address" to (state.customer["address"] ?: JsonPrimitive("")),
            "sender" to productJson(account),
            "related_account" to JsonNull,
        ))
    }

    /**
     * POST banks/search/{text} (BanksRequest: its paginator): BanksResponse, the seed's banks whose name or BIC holds
     * the text, a page of them, each in the EEA when the seed's country of its BIC is.
     */
    fun searchBanks(call: Call): Reply {
        val text = call.params[0].lowercase()
        val eea = payments["countries"]!!.jsonArray.map { it.jsonObject }
            .filter { it["is_eea_country"]?.jsonPrimitive?.booleanOrNull == true }.mapNotNull { it.str("country_code") }
        val found = banks.filter { bank -> listOf("name", "bic_or_swift").any { bank.str(it)!!.lowercase().contains(text) } }
        return Reply(200, paged(call.body, found) { bank ->
            JsonObject(bank - "code" + ("is_eea" to JsonPrimitive(bank.str("bic_or_swift")!!.substring(4, 6) in eea)))
        })
    }

    /** CountriesModel: the seed's countries. */
    fun countries(call: Call) = Reply(200, buildJsonObject { put("countries", payments["countries"]!!) })

    /** CurrenciesRatesModel: the seed's currencies, each with the mean of its buy and sell rates; the popular ones again. */
    fun currencies(call: Call): Reply {
        val currencies = payments["currencies"]!!.jsonArray.map { it.jsonObject }
        fun rates(currency: JsonObject): JsonObject {
            val average = (BigDecimal(currency.str("purchase_exchange")) + BigDecimal(currency.str("sell_exchange")))
                .divide(BigDecimal(2), 4, java.math.RoundingMode.HALF_UP)
            return JsonObject(currency - "popular" + ("average_exchange" to JsonPrimitive(average.toPlainString())))
        }
        return Reply(200, buildJsonObject {
            put("currencies", JsonArray(currencies.map(::rates)))
            put("popular_currencies", JsonArray(currencies.filter { it["popular"]?.jsonPrimitive?.booleanOrNull == true }.map(::rates)))
        })
    }

    /** TaxFormTypesModel: the seed's tax form types. */
    fun taxFormTypes(call: Call) = Reply(200, buildJsonObject { put("items", payments["tax_form_types"]!!) })

    /** TaxOfficeModel: the seed's tax offices that take the form type of the path. */
    fun taxOffices(call: Call) = Reply(200, buildJsonObject {
        put("items", JsonArray(payments["tax_offices"]!!.jsonArray.map { it.jsonObject }
            .filter { office -> office["form_types"]!!.jsonArray.any { it.jsonPrimitive.content == call.params[0] } }
            .map { JsonObject(it - "form_types") }))
    })

    // A product as the app's requests send it: its id alone (CachedKeySerializer) or the whole BaseProduct.
    private fun productId(product: JsonElement?): String? =
        (product as? JsonPrimitive)?.content ?: (product as? JsonObject)?.str("id")

    private fun rate(currency: String) = BigDecimal(state.plnRates.str(currency)!!)

    // TransferSavedResponse of a booked or saved operation.
    private fun saved(id: JsonElement, recipient: String, amount: JsonObject) = buildJsonObject {
        put("id_transactions", id)
        put("permitted_operations", JsonArray(emptyList()))
        put("required_action", JsonPrimitive("SCREEN_SUCCESS_DEFAULT"))
        put("recipient_name", JsonPrimitive(recipient))
        put("amount", amount)
    }

    private fun party(name: String, number: String) = buildJsonObject {
        put("name", JsonPrimitive(name))
        put("nrb", buildJsonObject {
            put("country_code", JsonPrimitive("PL"))
            put("account_number", JsonPrimitive(number))
        })
    }

    // RecipientInfo.Type of an account number: the customer's own, this bank's, invalid (a wrong NRB check sum), foreign,
    // a tax office's (the seed's offices), or UNKNOWN for a valid account at another Polish bank.
    private fun recipientType(country: String?, number: String?): String = when {
        number == null -> "UNKNOWN"
        country != null && country != "PL" -> "FOREIGN"
        number.length != 26 || !number.all(Char::isDigit) || !validNrb(number) -> "INVALID"
        payments["tax_offices"]!!.jsonArray.any { it.jsonObject.obj("account_number")?.str("account_number") == number } -> "TAX"
        state.accountByNumber(number) != null -> "OWN"
        number.substring(2, 6) in ownBankCodes() -> "INNER"
        else -> "UNKNOWN"
    }

    private fun ownBankCodes() = state.accounts.map { it.number.substring(2, 6) }.toSet()

    /** The customer's keep-client offers of a deposit (the home seed's keep_client_offers of type DEPOSIT). */
    private val depositOffers = seed.obj("home")!!.obj("keep_client_offers")!!.values
        .flatMap { it.jsonObject["offers"]!!.jsonArray }.map { it.jsonObject }.filter { it.str("offer_type") == "DEPOSIT" }

    // Bank of a Polish account number: this bank for its own codes, else the seed's bank of that code.
    private fun bankOf(number: String?): JsonElement? {
        val code = number?.takeIf { it.length == 26 }?.substring(2, 6) ?: return null
        if (code in ownBankCodes()) return state.bank
        return banks.firstOrNull { it.str("code") == code }?.let { JsonObject(it - "code") }
    }

    // The NRB check sum: the number with "PL" (2521) and its check digits moved to the end, modulo 97, is 1.
    private fun validNrb(number: String) = BigDecimal(number.substring(2) + "2521" + number.take(2)).toBigInteger()
        .mod(java.math.BigInteger.valueOf(97)).toInt() == 1

    // BaseProduct of an account, its funds as they stand now.
    private fun productJson(account: BankState.Account) = buildJsonObject {
        for (key in listOf("id", "product_name", "display_name", "is_default", "permitted_operations", "account_number", "type", "is_product_visible")) {
            account.seed[key]?.let { put(key, it) }
        }
        put("available_funds", money(account.balance, account.currency))
    }

    // Recipient.Details: the seed's fields, null for the optional ones left out, the operations a recipient allows.
    private fun recipientJson(recipient: JsonObject): JsonObject {
        val defaults = listOf("display_name", "address", "account_number", "phone", "email", "bank", "tax_declaration_data",
            "transfer_title", "transfer_amount", "p2pr_status").associateWith { JsonNull as JsonElement }
        val operations = when (recipient.str("account_type")) {
            "DOMESTIC" -> listOf("TRANSFER", "STANDING_ORDER", "EDIT_RECIPIENT", "DELETE_RECIPIENT")
            "FOREIGN" -> listOf("FOREIGN_TRANSFER", "EDIT_RECIPIENT", "DELETE_RECIPIENT")
            else -> listOf("TAX_TRANSFER", "EDIT_RECIPIENT", "DELETE_RECIPIENT")
        }
        return JsonObject(defaults + mapOf("is_trusted" to JsonPrimitive(false)) + recipient +
            ("permitted_operations" to JsonArray(operations.map(::JsonPrimitive))))
    }

    private companion object {
        /** The fields of a SaveStandingOrderRequest that a standing order keeps. */
        val STANDING_ORDER_FIELDS = setOf("name", "title", "amount", "recipient", "duration", "interval", "priority",
            "retry_if_lack_of_funds", "send_notification_to_email")
    }
}
