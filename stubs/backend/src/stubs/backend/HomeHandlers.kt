// Stand-in for the bank backend's home-screen endpoints (the dashboard and its sections): the banking onboarding, the
// last operations, the shortcuts, the marketing banners and feedback, the offer phantoms. Each answer is computed from
// BankState and the "home" section of data.json, in the shape of the app's own response classes.
package stubs.backend

import java.math.BigDecimal
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class HomeHandlers(
    private val state: BankState,
    seed: JsonObject,
    private val handlers: Handlers,
    private val cards: CardsHandlers,
    /** Messages/counter, whose unread count the notification counters carry. */
    private val messageCounter: (Call) -> Reply,
) {

    private val home = seed.obj("home")!!

    /** The customer's notifications (id, group EVENT or INFO, attributes, meta), newest first; read ones by id. */
    val notifications: MutableList<JsonObject> = home["notifications"]!!.jsonArray.map { it.jsonObject }.toMutableList()
    val readNotifications = mutableSetOf<String>()

    /** The customer's shortcuts (Shortcut without meta), in their order on the dashboard. */
    val shortcuts: MutableList<JsonObject> = home["shortcuts"]!!.jsonArray.map { it.jsonObject }.toMutableList()
    private var nextShortcut = shortcuts.size + 1

    /** Banners the customer closed or rejected (Banner/status), by banner id. */
    val rejectedBanners = mutableSetOf<String>()
    var feedbackSent = false

    /** The keep-client offers the customer has taken (id_offer). */
    val activatedSpecialOffers = mutableSetOf<String>()
    /** Offers the customer has taken (their proposal's path, or the special offer's id). */
    val activatedOffers = mutableSetOf<String>()

    /**
     * OnboardingResponse: the banking onboarding of the type asked for (OnboardingTypeParameters' type; none is the
     * default one).
     */
    fun onboarding(call: Call): Reply {
        val type = call.query["type"] ?: "DEFAULT"
        val onboarding = home.obj("onboarding")!!.obj(type) ?: return errorReply(404, 0, "No onboarding of type $type")
        return Reply(200, onboarding)
    }

    /** Whether the bank offers the dashboard's instant onboarding (home.instant_onboarding), as a test sets it. */
    var instantOnboardingOffered = false

    /**
     * DashboardSkeleton: the product groups, with the instant onboarding while it is offered and the customer has not
     * hidden it (a HIDE_ONBOARDING behaviour).
     */
    fun dashboardSkeleton(call: Call): Reply {
        val skeleton = handlers.dashboardSkeleton(call)
        val hidden = state.behaviours.any { it.second.equals("HIDE_ONBOARDING", ignoreCase = true) }
        if (!instantOnboardingOffered || hidden) return skeleton
        return Reply(200, JsonObject(skeleton.body!!.jsonObject + ("instant_onboarding" to home["instant_onboarding"]!!)))
    }

    /**
     * GetLastTransfersQuery in (account, card, limit), GetLastTransfersResponse out: the newest operations of the
     * account (or of the card), or of every account, at most limit of them.
     */
    fun lastTransfers(call: Call): Reply {
        val account = call.query["account"]
        val cardNumber = call.query["card"]?.let { id -> state.cards.firstOrNull { it.str("id") == id }?.str("card_number") }
        val limit = call.query["limit"]?.toIntOrNull() ?: 5
        val ids = state.accounts.map { it.id }
        val found = state.history.filter { item ->
            (account == null && item.str("id_product") in ids || item.str("id_product") == account) &&
                (call.query["card"] == null || item.str("card_number") == cardNumber) && item.str("status") != "BLOCKADE"
        }.sortedWith(compareByDescending<JsonObject> { it.str("date") }.thenByDescending { it.str("id")!!.filter(Char::isDigit).toInt() })
        return Reply(200, buildJsonObject { put("transfers", JsonArray(found.take(limit).map(::historyJson))) })
    }

    /**
     * ShortcutsDetailsResponse: the customer's shortcuts; for the dashboard (no type) a NEW_SHORTCUT tile follows them
     * while there is room for another, for the manager (type=MANAGEMENT) they come alone.
     */
    fun shortcutDetails(call: Call): Reply {
        val management = call.query["type"] == "MANAGEMENT"
        val list = shortcuts.map(::shortcutJson) + if (!management && shortcuts.size < home["shortcut_limit"]!!.jsonPrimitive.int) {
            listOf(shortcutJson(buildJsonObject {
                put("id", JsonPrimitive("new"))
                put("type", JsonPrimitive("NEW_SHORTCUT"))
                put("available_before_login", JsonPrimitive("NOT_AVAILABLE"))
            }))
        } else emptyList()
        return Reply(200, buildJsonObject { put("shortcuts", JsonArray(list)) })
    }

    /** ShortcutsListingResponse: every kind of shortcut the customer may add, with how many of it fit. */
    fun shortcutListing(call: Call): Reply = Reply(200, buildJsonObject { put("shortcuts", home["shortcut_listing"]!!) })

    /** ShortcutsAddRequest in (type, index, id_item): the new shortcut goes at index; the Shortcut out. */
    fun addShortcut(call: Call): Reply {
        val type = call.body.str("type") ?: return errorReply(400, 0, "Shortcut type missing", "type")
        val listing = home["shortcut_listing"]!!.jsonArray.map { it.jsonObject }.firstOrNull { it.str("type") == type }
            ?: return errorReply(400, 0, "Shortcut $type can't be added", "type")
        if (shortcuts.count { it.str("type") == type } >= listing["limit"]!!.jsonPrimitive.int ||
            shortcuts.size >= home["shortcut_limit"]!!.jsonPrimitive.int
        ) {
            return errorReply(400, 0, "No room for another $type shortcut", "type")
        }
        val index = call.body["index"]?.jsonPrimitive?.intOrNull?.coerceIn(0, shortcuts.size) ?: shortcuts.size
        val shortcut = buildJsonObject {
            put("id", JsonPrimitive("sc-${nextShortcut++}"))
            put("type", JsonPrimitive(type))
            put("is_visible_before_login", JsonPrimitive(false))
            put("available_before_login", listing["available_before_login"]!!)
        }
        shortcuts.add(index, shortcut)
        return Reply(200, shortcutJson(shortcut))
    }

    /** ShortcutsEditRequest.EditRequest in: whether the shortcut shows before login; 204. */
    fun editShortcut(call: Call): Reply {
        val index = shortcuts.indexOfFirst { it.str("id") == call.params[0] }.takeIf { it >= 0 }
            ?: return errorReply(404, 0, "No shortcut ${call.params[0]}")
        val visible = call.body["is_visible_before_login"]?.jsonPrimitive?.booleanOrNull
            ?: return errorReply(400, 0, "Visibility missing", "is_visible_before_login")
        shortcuts[index] = JsonObject(shortcuts[index] + ("is_visible_before_login" to JsonPrimitive(visible)))
        return Reply(204)
    }

    fun deleteShortcut(call: Call): Reply =
        if (shortcuts.removeIf { it.str("id") == call.params[0] }) Reply(204) else errorReply(404, 0, "No shortcut ${call.params[0]}")

    /** ShortcutsReorderRequest in: the shortcuts take the order of id_list, which must name each of them once; 204. */
    fun reorderShortcuts(call: Call): Reply {
        val order = call.body["id_list"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
        if (order.sorted() != shortcuts.map { it.str("id")!! }.sorted()) return errorReply(400, 0, "The order must name every shortcut", "id_list")
        val byId = shortcuts.associateBy { it.str("id") }
        shortcuts.clear()
        order.forEach { shortcuts += byId[it]!! }
        return Reply(204)
    }

    /** Whether the bank asks the customer for feedback (home.feedback_banner), as a test sets it. */
    var feedbackBannerDue = home["feedback_banner"]!!.jsonPrimitive.booleanOrNull == true

    /** FeedbackBannerStatusResponse: the feedback banner shows until the customer has sent feedback. */
    fun feedbackStatus(call: Call): Reply = Reply(200, buildJsonObject {
        put("show_banner", JsonPrimitive(feedbackBannerDue && !feedbackSent))
    })

    fun sendFeedback(call: Call): Reply {
        feedbackSent = true
        return Reply(204)
    }

    /** BannerListRequest in, BannerListResponse out: for each placement asked for, its banners the customer hasn't rejected. */
    fun bannerList(call: Call): Reply {
        val placements = call.body["placements"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
        return Reply(200, buildJsonObject {
            put("placements", JsonArray(placements.map { placement ->
                buildJsonObject {
                    put("placement_id", JsonPrimitive(placement))
                    put("banners", JsonArray(banners(placement)))
                }
            }))
            put("campaign_pid", home["campaign_pid"]!!)
        })
    }

    /** BannerContent of one banner; an information notification that shows it is read from then on. */
    fun bannerDetails(call: Call): Reply {
        val banner = home.obj("banners")!!.values.flatMap { it.jsonArray }.map { it.jsonObject }
            .firstOrNull { it.str("banner_id") == call.params[0] } ?: return errorReply(404, 0, "No banner ${call.params[0]}")
        notifications.filter { it.obj("meta")?.str("id") == call.params[0] }.forEach { readNotifications += it.str("id")!! }
        return Reply(200, banner)
    }

    /** BannerLegalNoteResponse: the legal note's text. */
    fun legalNote(call: Call): Reply {
        val note = home.obj("legal_notes")!!.str(call.params[0]) ?: return errorReply(404, 0, "No legal note ${call.params[0]}")
        return Reply(200, buildJsonObject { put("content", JsonPrimitive(note)) })
    }

    /** BannerCheckRequest in (the banner's offer), BannerCheckResponse out: its keep-client offers the customer hasn't taken. */
    fun bannerCheck(call: Call): Reply {
        val bouncer = home.obj("keep_client_offers")!!.obj(call.body.str("id") ?: "") ?: return errorReply(404, 0, "No offer ${call.body.str("id")}", "id")
        val offers = bouncer["offers"]!!.jsonArray.filter { it.jsonObject.str("id_offer") !in activatedSpecialOffers }
        return Reply(200, buildJsonObject { put("goalkeeper", JsonObject(bouncer + ("offers" to JsonArray(offers)))) })
    }

    /** Offer/activateSpecialOffer/id_offer/{id}/...: a keep-client offer taken, offered no more; 204. */
    fun activateSpecialOffer(call: Call): Reply {
        home.obj("keep_client_offers")!!.values.flatMap { it.jsonObject["offers"]!!.jsonArray }
            .firstOrNull { it.jsonObject.str("id_offer") == call.params[0] } ?: return errorReply(404, 0, "No offer ${call.params[0]}")
        activatedSpecialOffers += call.params[0]
        return Reply(204)
    }

    /** documents/{file}: the regulations file a keep-client offer names (offer_regulations_file), as a PDF of its terms. */
    fun offerRegulations(call: Call): Reply {
        val offer = home.obj("keep_client_offers")!!.values.flatMap { it.jsonObject["offers"]!!.jsonArray }.map { it.jsonObject }
            .firstOrNull { it.str("offer_regulations_file") == "/documents/${call.params[0]}" } ?: return errorReply(404, 0, "No document ${call.params[0]}")
        val variant = offer.obj("variant")!!
        val max = variant.obj("max_amount")!!
        val lines = listOf("Regulamin oferty ${offer.str("offer_product_name")}", "", "Oprocentowanie: ${variant.str("percentage")}%",
            "Okres: ${variant["duration_in_months"]!!.jsonPrimitive.content} mies.", "Kwota maksymalna: ${max.str("amount")} ${max.str("currency")}")
        return Reply(200, text = pdf(lines), headers = mapOf("Content-Type" to "application/pdf", "Content-Disposition" to "attachment; filename=\"${call.params[0]}\""))
    }

    /** BannerStatusRequest in: a rejected offer's banners show no more; 204. */
    fun bannerStatus(call: Call): Reply {
        val offer = call.body.str("id_offer") ?: return errorReply(400, 0, "Offer missing", "id_offer")
        if (call.body.str("status") == "ODRZUCONY") {
            home.obj("banners")!!.values.flatMap { it.jsonArray }.map { it.jsonObject }
                .filter { it.str("id_offer") == offer }.forEach { rejectedBanners += it.str("banner_id")!! }
        }
        return Reply(204)
    }

    /** OfferPhantom of the category: the seed's phantoms, less those of a kind of product the customer already holds. */
    fun phantoms(call: Call): Reply {
        val category = home.obj("phantoms")!!.obj(call.params[0]) ?: return errorReply(404, 0, "No phantoms of ${call.params[0]}")
        val held = buildSet {
            if (state.cards.isNotEmpty()) add("debit_cards")
            if (state.credits.isNotEmpty()) add("credits")
            if (state.deposits.isNotEmpty()) add("saving")
        }
        val items = category["items"]!!.jsonArray.filter { it.jsonObject.str("type") !in held }
        return Reply(200, buildJsonObject {
            put("items", JsonArray(items))
            put("status", if (items.isEmpty()) JsonPrimitive("HIDDEN") else category["status"]!!)
        })
    }

    /**
     * OfferDetails of the type (OfferQuery's id_product narrows it to the offers for that product): the seed's tabs of
     * that type, with the proposals the customer hasn't activated; a type with no offers has no tabs.
     */
    fun offerDetails(call: Call): Reply {
        val type = call.params[0]
        val product = call.query["id_product"]
        val tabs = home.obj("offer_details")!![type]?.jsonArray.orEmpty().map { tab ->
            val sections = tab.jsonObject["sections"]!!.jsonArray.map { section ->
                val proposals = section.jsonObject["proposals"]!!.jsonArray.filter { proposal ->
                    val data = proposal.jsonObject.obj("interest_rate_increase_data")
                    proposal.jsonObject.str("path") !in activatedOffers &&
                        (product == null || data == null || data.str("id_product") == product)
                }
                JsonObject(section.jsonObject + ("proposals" to JsonArray(proposals.map { offerProposal(it.jsonObject) })))
            }
            JsonObject(tab.jsonObject + ("sections" to JsonArray(sections)))
        }
        return Reply(200, buildJsonObject {
            put("type", JsonPrimitive(type))
            put("tabs", JsonArray(tabs))
        })
    }

    /** OfferProposal as given: an interest increase offer carries its account's AccountDetails as they stand now. */
    fun offerProposal(proposal: JsonObject): JsonObject {
        val data = proposal.obj("interest_rate_increase_data") ?: return proposal
        val account = state.account(data.str("_account")) ?: return proposal
        val filled = JsonObject(data.filterKeys { it != "_account" } + ("account" to handlers.accountJson(account)))
        return JsonObject(proposal + ("interest_rate_increase_data" to filled))
    }

    /**
     * The interest increase offer taken (PUT, id_offer in the path): its account earns the offer's rate from now on and
     * the offer shows no more; 204.
     */
    fun activateInterestRateIncrease(call: Call): Reply {
        val proposal = home.obj("offer_details")!!.values.flatMap { it.jsonArray }.flatMap { it.jsonObject["sections"]!!.jsonArray }
            .flatMap { it.jsonObject["proposals"]!!.jsonArray }.map { it.jsonObject }
            .firstOrNull { it.obj("interest_rate_increase_data")?.str("id_offer") == call.params[0] && it.str("path") !in activatedOffers }
            ?: return errorReply(404, 0, "No such offer ${call.params[0]}")
        val data = proposal.obj("interest_rate_increase_data")!!
        val account = state.account(data.str("_account")) ?: return errorReply(404, 0, "No account for the offer")
        val rate = buildJsonObject {
            put("rate", JsonPrimitive(BigDecimal(data.str("interest"))))
            put("min_amount", kotlinx.serialization.json.JsonNull)
            put("max_amount", data["max_amount"]!!)
        }
        account.seed = JsonObject(account.seed + ("interest_rate" to rate))
        activatedOffers += proposal.str("path")!!
        return Reply(204)
    }

    /**
     * EditAccountRequest in: the account's name (blank is refused), or it becomes the default account; the
     * AccountDetails out, as Accounts/details gives it.
     */
    fun editAccount(call: Call): Reply {
        val account = state.account(call.params[0]) ?: return errorReply(404, 0, "No account ${call.params[0]}")
        val name = call.body["display_name"]?.takeIf { it is JsonPrimitive && it.isString }?.jsonPrimitive?.content
        if (name != null && name.isBlank()) return errorReply(400, 0, "The account's name can't be empty", "display_name")
        if (name != null && "EDIT_NAME" !in account.seed["permitted_operations"]!!.jsonArray.map { it.jsonPrimitive.content }) {
            return errorReply(400, 0, "The account's name can't be changed", "display_name")
        }
        name?.let { account.seed = JsonObject(account.seed + ("display_name" to JsonPrimitive(it.trim()))) }
        if (call.body["is_default"]?.jsonPrimitive?.booleanOrNull == true) {
            state.accounts.forEach { it.seed = JsonObject(it.seed + ("is_default" to JsonPrimitive(it === account))) }
        }
        val all = handlers.accounts(call).body!!.jsonObject["accounts"]!!.jsonArray
        return Reply(200, all.first { it.jsonObject.str("id") == account.id })
    }

    /** GetHistorySkeletonResponse: the products whose history can be browsed (the accounts), and the blockades' switch. */
    fun historySkeleton(call: Call): Reply = Reply(200, buildJsonObject {
        put("products", JsonArray(state.accounts.map { account ->
            buildJsonObject {
                put("id", JsonPrimitive(account.id))
                put("account_number", account.seed["account_number"]!!)
                put("available_funds", money(account.balance, account.currency))
                put("type_name", account.seed["type_name"] ?: kotlinx.serialization.json.JsonNull)
                put("product_name", account.seed["product_name"]!!)
                put("display_name", account.seed["display_name"]!!)
                put("is_default", account.seed["is_default"] ?: JsonPrimitive(false))
                // An account whose history can be read can be picked in the history's filter.
                put("permitted_operations", JsonArray(account.seed["permitted_operations"]!!.jsonArray +
                    (if (account.seed["permitted_operations"]!!.jsonArray.any { it.jsonPrimitive.content == "HISTORY" }) listOf(JsonPrimitive("SELECTABLE_IN_HISTORY_FILTER")) else emptyList())))
            }
        }))
        put("show_blockades", JsonPrimitive(state.history.any { it.str("status") == "BLOCKADE" }))
    })

    /** BlockadesQuery in (id_product, id_card), GetBlockadesResponse out: the funds held on the account or card. */
    fun blockades(call: Call): Reply {
        val product = call.query["id_product"]
        val cardNumber = call.query["id_card"]?.let { id -> state.cards.firstOrNull { it.str("id") == id }?.str("card_number") }
        val found = state.history.filter { item ->
            item.str("status") == "BLOCKADE" && (product == null || item.str("id_product") == product) &&
                (call.query["id_card"] == null || item.str("card_number") == cardNumber)
        }.sortedByDescending { it.str("date") }
        return Reply(200, buildJsonObject { put("list", JsonArray(found.map(::historyJson))) })
    }

    /**
     * FileRequest in (type TRANSFER, the operations' ids, the account): the operations' confirmation as a one-page PDF
     * written from the history, named by the Content-Disposition header as the app's download reads it.
     */
    fun file(call: Call): Reply {
        if (call.body.str("type") == "DEPOSITS_LIST") return depositsList()
        if (call.body.str("type") != "TRANSFER") return errorReply(400, 0, "No files of type ${call.body.str("type")}", "type")
        val ids = call.body["id"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
        val items = ids.map { id ->
            state.history.firstOrNull { it.str("id") == id && it.str("status") == "DONE" } ?: return errorReply(404, 0, "No confirmation of $id")
        }
        if (items.isEmpty()) return errorReply(400, 0, "No operation", "id")
        val lines = listOf("Potwierdzenie operacji") + items.flatMap { item ->
            val amount = item.obj("amount")!!
            val account = state.account(item.str("id_product")!!)?.seed?.str("account_number")
            listOfNotNull(
                "", "Data: ${item.str("date")}", "Tytul: ${item.str("title")}",
                "Kwota: ${if (item.str("side") == "DEBIT") "-" else ""}${amount.str("amount")} ${amount.str("currency")}",
                account?.let { "Rachunek: $it" },
                item.obj("recipient")?.str("name")?.let { "Odbiorca: $it" }, item.obj("remitter")?.str("name")?.let { "Nadawca: $it" },
            )
        }
        val name = "potwierdzenie_${ids.joinToString("_")}.pdf"
        return Reply(200, text = pdf(lines), headers = mapOf("Content-Type" to "application/pdf", "Content-Disposition" to "attachment; filename=\"$name\""))
    }

    /** The history's "Pobierz listę transakcji": the operations the TransactionHistoryRequest's filters find, as a PDF. */
    fun historyFile(call: Call): Reply {
        val found = handlers.history(Call(call.method, call.params, call.query, JsonObject(call.body - "paginator"), call.token, call.userAgent, call.presented))
            .body!!.jsonObject["list"]!!.jsonArray.map { it.jsonObject }
        val lines = listOf("Historia transakcji") + found.flatMap { item ->
            val amount = item.obj("amount")!!
            listOf("", "${item.str("date")} ${item.str("title")}",
                "Kwota: ${if (item.str("side") == "DEBIT") "-" else ""}${amount.str("amount")} ${amount.str("currency")}")
        }
        return Reply(200, text = pdf(lines), headers = mapOf("Content-Type" to "application/pdf", "Content-Disposition" to "attachment; filename=\"historia.pdf\""))
    }

    /** The finances tab's list of the active deposits (FileRequest type DEPOSITS_LIST) as a PDF, from the deposits as they stand. */
    private fun depositsList(): Reply {
        val lines = listOf("Lista aktywnych lokat") + state.deposits.filter { it.str("status") == "ACTIVE" }.flatMap { deposit ->
            val balance = deposit.obj("balance")!!
            listOf(
                "", "${deposit.str("display_name") ?: deposit.str("product_name")} (${deposit.str("ref_no")})",
                "Kwota: ${balance.str("amount")} ${balance.str("currency")}",
                "Oprocentowanie: ${deposit["interest_value"]!!.jsonPrimitive.content}%", "Data zakonczenia: ${deposit.str("end_date")}",
            )
        }
        return Reply(200, text = pdf(lines), headers = mapOf("Content-Type" to "application/pdf", "Content-Disposition" to "attachment; filename=\"lista_lokat.pdf\""))
    }

    // A one-page PDF of text lines (Helvetica, ASCII: the diacritics dropped), with its cross-reference table.
    fun pdf(lines: List<String>): String {
        fun ascii(line: String) = java.text.Normalizer.normalize(line.replace('ł', 'l').replace('Ł', 'L'), java.text.Normalizer.Form.NFD)
            .filter { it.code < 128 }.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
        val content = "BT /F1 12 Tf 50 780 Td 16 TL\n" + lines.joinToString("") { "(${ascii(it)}) Tj T*\n" } + "ET"
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length ${content.length} >>\nstream\n$content\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
        )
        val out = StringBuilder("%PDF-1.4\n")
        val offsets = objects.mapIndexed { i, body -> out.length.also { out.append("${i + 1} 0 obj\n$body\nendobj\n") } }
        val xref = out.length
        out.append("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n")
        offsets.forEach { out.append("%010d 00000 n \n".format(it)) }
        out.append("trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        return out.toString()
    }

    /**
     * GetUserFinancesResponse: each product group the customer holds, summed per currency (funds, items, products),
     * from the accounts, deposits, loans and cards as they stand now.
     */
    fun finances(call: Call): Reply {
        fun group(order: Int, products: List<Pair<BigDecimal, JsonObject>>, currencyOf: (JsonObject) -> String, operations: List<String>) =
            buildJsonObject {
                put("order", JsonPrimitive(order))
                put("summary", JsonArray(products.groupBy { currencyOf(it.second) }.map { (currency, items) ->
                    buildJsonObject {
                        put("funds", money(items.fold(BigDecimal.ZERO) { sum, item -> sum + item.first }, currency))
                        put("items", JsonPrimitive(items.size))
                        put("products", JsonArray(items.map { it.second }))
                    }
                }))
                put("permitted_operations", JsonArray(operations.map(::JsonPrimitive)))
            }
        val accounts = state.accounts.map { account ->
            account.balance to buildJsonObject {
                put("type", account.seed["type"]!!)
                put("is_coowner", JsonPrimitive(false))
                put("account_number", account.seed["account_number"]!!)
                put("available_funds", money(account.balance, account.currency))
                put("id", JsonPrimitive(account.id))
                put("product_name", account.seed["product_name"]!!)
                put("display_name", account.seed["display_name"]!!)
                put("is_default", account.seed["is_default"] ?: JsonPrimitive(false))
            }
        }
        // The company context holds its accounts and their cards alone.
        val deposits = state.deposits.takeUnless { state.inCompanyContext }.orEmpty().map { deposit ->
            val balance = deposit.obj("balance")!!
            BigDecimal(balance.str("amount")) to buildJsonObject {
                put("available_funds", balance)
                put("end_date", deposit["end_date"]!!)
                put("status", deposit["status"]!!)
                put("id", deposit["id"]!!)
                put("product_name", deposit["product_name"]!!)
                put("display_name", deposit["display_name"]!!)
                put("is_default", JsonPrimitive(false))
                put("interest_value", JsonPrimitive(deposit["interest_value"]!!.jsonPrimitive.content))
                put("interval_type", deposit["interval_type"]!!)
                put("interval", deposit["interval"]!!)
                put("permitted_operations", deposit["permitted_operations"]!!)
                put("is_coowner", JsonPrimitive(false))
            }
        }
        val loans = cards.credits(call).body!!.jsonObject["credits"]!!.jsonArray.takeUnless { state.inCompanyContext }.orEmpty().map { it.jsonObject }.map { credit ->
            val balance = credit.obj("balance") ?: credit.obj("sum")!!
            BigDecimal(balance.str("amount")) to buildJsonObject {
                for (key in listOf("id", "sum", "installment", "installment_date", "balance", "total_overdue", "capital_installment",
                    "interest_installment", "status", "type", "product_name", "display_name", "is_default", "servicing_bank")) {
                    put(key, credit[key] ?: kotlinx.serialization.json.JsonNull)
                }
                put("proposals", JsonArray(emptyList()))
            }
        }
        val creditCards = cards.creditCards.takeUnless { state.inCompanyContext }.orEmpty().map { card ->
            val available = card.limit - card.owed
            available to buildJsonObject {
                put("contract_number", card.seed["contract_number"]!!)
                put("card_number", card.seed.obj("card")!!["card_number"]!!)
                put("available_funds", money(available, card.currency))
                put("status", card.seed.obj("card")!!["status"]!!)
                put("id", JsonPrimitive(card.id))
                put("image_path", card.seed.obj("card")!!["image_path"]!!)
                put("id_card", card.seed.obj("card")!!["id"]!!)
                put("product_name", card.seed["product_name"]!!)
                put("display_name", card.seed["display_name"]!!)
                put("is_default", card.seed["is_default"] ?: JsonPrimitive(false))
            }
        }
        return Reply(200, buildJsonObject {
            put("accounts", group(1, accounts, { it.obj("available_funds")!!.str("currency")!! }, listOf("DETAILS")))
            put("deposits", if (deposits.isEmpty()) kotlinx.serialization.json.JsonNull else group(2, deposits, { it.obj("available_funds")!!.str("currency")!! }, listOf("DETAILS")))
            put("investments", kotlinx.serialization.json.JsonNull)
            put("credits", if (loans.isEmpty()) kotlinx.serialization.json.JsonNull else group(3, loans, { it.obj("sum")!!.str("currency")!! }, listOf("DETAILS")))
            put("credit_cards", if (creditCards.isEmpty()) kotlinx.serialization.json.JsonNull else group(4, creditCards, { it.obj("available_funds")!!.str("currency")!! }, listOf("DETAILS")))
            put("debit_cards", buildJsonObject {
                put("order", JsonPrimitive(5))
                put("permitted_operations", JsonArray(listOf(JsonPrimitive("DETAILS"))))
                put("summary", JsonArray(state.contextCards.map { card ->
                    buildJsonObject {
                        for (key in listOf("id", "card_number", "issuer", "valid_thru", "activation_date", "status", "product_name", "display_name", "is_default")) {
                            put(key, card[key] ?: kotlinx.serialization.json.JsonNull)
                        }
                        put("reservation_date", kotlinx.serialization.json.JsonNull)
                        put("image_url", card["image_path"]!!)
                    }
                }))
            })
            put("guarantees", kotlinx.serialization.json.JsonNull)
            put("insurances", kotlinx.serialization.json.JsonNull)
        })
    }

    /** My balance's configuration (Pfm/save): the accounts it counts (by number), its period and a custom period's dates. */
    private var balanceAccounts: List<String> = state.accounts.filter { it.currency == "PLN" }.map { it.number }
    private var balancePeriod = "LAST_MONTH"
    private var balanceDates: Pair<String, String>? = null

    /** BalanceConfiguration: the accounts, the ones counted, the period and the earliest date a custom one may start. */
    fun balanceConfiguration(call: Call): Reply = Reply(200, buildJsonObject {
        put("accounts", JsonArray(state.accounts.map { account ->
            buildJsonObject {
                put("id", JsonPrimitive(account.id))
                put("product_name", account.seed["product_name"]!!)
                put("display_name", account.seed["display_name"]!!)
                put("account_number", account.seed["account_number"]!!)
                put("available_funds", money(account.balance, account.currency))
            }
        }))
        put("accounts_in_service", JsonArray(balanceAccounts.map(::JsonPrimitive)))
        put("period", JsonPrimitive(balancePeriod))
        put("available_periods", JsonArray(listOf("LAST_MONTH", "CUSTOM").map(::JsonPrimitive)))
        put("period_start_date", balanceDates?.first?.let(::JsonPrimitive) ?: kotlinx.serialization.json.JsonNull)
        put("period_end_date", balanceDates?.second?.let(::JsonPrimitive) ?: kotlinx.serialization.json.JsonNull)
        put("min_period_date", JsonPrimitive(java.time.LocalDate.now().minusYears(1).toString()))
    })

    /**
     * BalanceSheet: the incomes and the expenses (in złoty) of the counted accounts' done operations over the period,
     * the last calendar month unless a custom one is set.
     */
    fun balanceSheet(call: Call): Reply {
        val today = java.time.LocalDate.now()
        val (from, to) = balanceDates?.let { java.time.LocalDate.parse(it.first) to java.time.LocalDate.parse(it.second) }
            ?: (today.minusMonths(1).withDayOfMonth(1) to today.withDayOfMonth(1).minusDays(1))
        val ids = state.accounts.filter { it.number in balanceAccounts }.map { it.id }
        val items = state.history.filter {
            it.str("id_product") in ids && it.str("status") == "DONE" && java.time.LocalDate.parse(it.str("date")) in from..to
        }
        fun sum(side: String) = items.filter { it.str("side") == side }
            .fold(BigDecimal.ZERO) { total, item -> total + BigDecimal(historyJson(item).obj("amount_pln")!!.str("amount")) }
        return Reply(200, buildJsonObject {
            put("incomes", money(sum("CREDIT"), "PLN"))
            put("expenses", money(sum("DEBIT"), "PLN"))
        })
    }

    /** SaveBalanceConfigurationRequest in: the counted accounts (the customer's own) and the period; the new BalanceSheet out. */
    fun saveBalance(call: Call): Reply {
        val accounts = call.body["accounts_in_service"]?.jsonArray?.map { it.jsonPrimitive.content }
            ?: return errorReply(400, 0, "Accounts missing", "accounts_in_service")
        if (accounts.any { number -> state.accounts.none { it.number == number } }) return errorReply(400, 0, "Unknown account", "accounts_in_service")
        val period = call.body.str("period") ?: return errorReply(400, 0, "Period missing", "period")
        val start = call.body.str("period_start_date")
        val end = call.body.str("period_end_date")
        if (period == "CUSTOM" && (start == null || end == null || start > end)) return errorReply(400, 0, "Wrong period", "period_start_date")
        balanceAccounts = accounts
        balancePeriod = period
        balanceDates = if (period == "CUSTOM") start!! to end!! else null
        return balanceSheet(call)
    }

    /** NotificationHistoryRequest in (group, paginator), NotificationHistoryResponse out: that group's notifications, a page of them. */
    fun notificationHistory(call: Call): Reply {
        val group = call.body.str("group") ?: return errorReply(400, 0, "Group missing", "group")
        val found = notifications.filter { it.str("group") == group }
        return Reply(200, paged(call.body, found, ::notificationJson))
    }

    /** NotificationDetailsResponse of one notification, which is read from then on. */
    fun notificationDetails(call: Call): Reply {
        val notification = notifications.firstOrNull { it.str("id") == call.params[0] } ?: return errorReply(404, 0, "No notification ${call.params[0]}")
        readNotifications += notification.str("id")!!
        return Reply(200, notificationJson(notification))
    }

    /** Counters: the unread notifications, the unread messages (Messages/counter's answer) and the transfers waiting for their date. */
    fun notificationCounters(call: Call): Reply = Reply(200, buildJsonObject {
        put("messages", messageCounter(call).body!!.jsonObject["unread"]!!)
        put("notifications", JsonPrimitive(notifications.count { it.str("id") !in readNotifications }))
        put("future_transfers", JsonPrimitive(0))
    })

    /** PushSkeleton: how operations are confirmed, and the unread notifications of each tab. */
    fun notificationSkeleton(call: Call): Reply = Reply(200, buildJsonObject {
        put("status", JsonPrimitive(true))
        put("method", JsonPrimitive(if (state.devices.any { it.confirmations }) "MOBILE" else "SMS"))
        put("mobile_counter", buildJsonObject {
            put("operations", JsonPrimitive(notifications.count { it.str("group") == "EVENT" && it.str("id") !in readNotifications }))
            put("information", JsonPrimitive(notifications.count { it.str("group") == "INFO" && it.str("id") !in readNotifications }))
        })
        put("permitted_operations", JsonArray(emptyList()))
    })

    // NotificationHistoryResponse.Details: an information notification's meta says whether it has been read; one whose
    // meta names an event (or a link) may be followed (REDIRECT); a mobile authorization that waits, or a received transfer
    // request (MOBILE_P2PR) still new, may be accepted or rejected.
    private fun notificationJson(notification: JsonObject): JsonObject {
        val read = notification.str("id") in readNotifications
        val meta = notification.obj("meta")?.let { meta ->
            if (meta.str("type") == "MOBILE_NOTIFY_INFO") JsonObject(meta + ("is_read" to JsonPrimitive(read))) else meta
        }
        return buildJsonObject {
            put("id", notification["id"]!!)
            put("attributes", notification["attributes"]!!)
            meta?.let { put("meta", it) }
            val redirect = notification.obj("meta")?.let { it.str("event_type") != null || it.str("url_redirect") != null } == true
            val decision = meta?.str("type") == "MOBILE_AUTHORIZATION" && meta.str("status") == "PENDING" ||
                meta?.str("type") == "MOBILE_P2PR" && meta.str("status") == "NEW"
            put("permitted_operations", JsonArray(listOfNotNull("DETAILS", "REDIRECT".takeIf { redirect }, "ACCEPT".takeIf { decision }, "REJECT".takeIf { decision }).map(::JsonPrimitive)))
        }
    }

    private fun banners(placement: String): List<JsonElement> =
        home.obj("banners")!![placement]?.jsonArray.orEmpty().filter { it.jsonObject.str("banner_id") !in rejectedBanners }

    /** The parking service's status (ServicesHandlers.parkingStatus; the server hands it on). */
    var parkingStatus: () -> String = { "INACTIVE" }

    // Shortcut: the BLIK and BLIK transfer shortcuts carry the customer's BLIK status as their meta, the parking's its status.
    fun shortcutJson(shortcut: JsonObject): JsonObject {
        val blik = shortcut.str("type") in setOf("BLIK", "P2P_SPLIT_BILL", "P2P_TRANSFER_REQUEST", "PHONE_TRANSFER")
        val meta = buildJsonObject {
            if (blik) put("blik", buildJsonObject { put("service_status", JsonPrimitive(if (state.blikStatus == "ACTIVE") "ACTIVE" else "JOIN")) })
            if (shortcut.str("type") == "PARKING") put("parking", buildJsonObject { put("service_status", JsonPrimitive(parkingStatus())) })
        }
        return JsonObject(shortcut + ("meta" to meta))
    }

    private fun historyJson(item: JsonObject): JsonObject = handlers.historyJson(item)
}
