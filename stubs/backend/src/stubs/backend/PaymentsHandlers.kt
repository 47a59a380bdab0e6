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
     * needs two accounts that permit it, a phone transfer active BLIK), and the other payments.
     */
    fun transfersSkeleton(call: Call): Reply {
        val types = payments["transfer_types"]!!.jsonArray.map { it.jsonObject }.filter { type ->
            val operation = type.str("operation")!!
            state.accounts.count { permits(it, operation) } >= (type["min_accounts"]?.jsonPrimitive?.intOrNull ?: 1) &&
                (type["blik"]?.jsonPrimitive?.booleanOrNull != true || state.blikStatus == "ACTIVE")
        }
        return Reply(200, buildJsonObject {
            put("payments", JsonArray(types.map { it["type"]!! }))
            put("other_payments", payments["other_payments"]!!)
            put("instant_onboarding_list", JsonArray(emptyList()))
        })
    }

    /** Listing (BaseProduct): the accounts a payment can be made from (PAYMENT_INSTRUMENTS), or sent to a phone from (P2P_FROM). */
    fun productsListing(call: Call): Reply {
        val products = state.accounts.filter { call.params[0] != "P2P_FROM" || permits(it, "TRANSFER") }
        return Reply(200, buildJsonObject { put("products", JsonArray(products.map(::productJson))) })
    }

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
     * the basket (one not paid to the customer's own account) may be saved there (WAITING_TRANSFER). No bouncer offer.
     */
    fun transferCheck(call: Call): Reply {
        val body = call.body
        val source = state.account(body.obj("source_product")?.str("id"))
            ?: return errorReply(400, 0, "Unknown source account", "source_product")
        val amount = body.obj("amount")?.str("amount")?.toBigDecimalOrNull()
        if (amount != null && amount > source.balance) return errorReply(400, 10164, "Insufficient funds", "amount")
        val own = body.obj("recipient_account_number")?.str("account_number")?.let(state::accountByNumber) != null
        return Reply(200, buildJsonObject {
            put("goalkeeper", JsonNull)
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
    // or UNKNOWN for a valid account at another Polish bank.
    private fun recipientType(country: String?, number: String?): String = when {
        number == null -> "UNKNOWN"
        country != null && country != "PL" -> "FOREIGN"
        number.length != 26 || !number.all(Char::isDigit) || !validNrb(number) -> "INVALID"
        state.accountByNumber(number) != null -> "OWN"
        number.substring(2, 6) in ownBankCodes() -> "INNER"
        else -> "UNKNOWN"
    }

    private fun ownBankCodes() = state.accounts.map { it.number.substring(2, 6) }.toSet()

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
}
