// Stand-in for the bank backend's services controllers (the services tab's skeleton, currency exchange, parking,
// tickets, motorway tolls, gift cards, the gas-bill instalment service, loyalty and benefits, billings, documents, external links):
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
import kotlinx.serialization.json.intOrNull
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
    /** The customer's insurances summary (CardsHandlers sets it). */
    var insurances: () -> JsonElement = { JsonNull }
    /** The mobile payments (MobilePayment list) and, with any, MANAGE_MOBILE_PAYMENT (CardsHandlers sets it). */
    var mobilePayments: () -> JsonArray = { JsonArray(emptyList()) }

    /**
     * ServicesSkeleton: the sections in the seed's order, the transport services' statuses and the operations that
     * the BLIK, loyalty and gas-bill service sections read, from the state as it stands.
     */
    fun servicesSkeleton(call: Call): Reply {
        val operations = listOfNotNull(
            if (state.blikStatus == "ACTIVE") "BLIK_ACTIVE" else "BLIK_JOIN",
            "LOYALTYPROGRAM_$loyaltyStatus",
            "VELOKOMFORT_PGNIG_SHOW".takeIf { veloKomfortActive },
            "MANAGE_MOBILE_PAYMENT".takeIf { mobilePayments().isNotEmpty() },
        )
        return Reply(200, buildJsonObject {
            put("first_column", services["sections"]!!)
            put("mobile_payments", mobilePayments())
            put("benefit_program", JsonArray(services["benefit_programs"]!!.jsonArray.map { buildJsonObject { put("type", it) } }))
            put("vas_transport", buildJsonObject {
                put("ticket_service_status", JsonPrimitive(ticketStatus))
                put("parking_service_status", JsonPrimitive(parkingStatus))
                put("highways_service_status", JsonPrimitive(highwaysStatus))
            })
            put("permitted_operations", JsonArray(operations.map(::JsonPrimitive)))
            put("insurances", insurances())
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

    /** The service switched off from its settings' status choice (the app asks no PIN for it): done at once. */
    fun deactivateTickets(call: Call): Reply {
        if (ticketStatus != "ACTIVE") return errorReply(400, 0, "Service inactive")
        ticketStatus = "DEACTIVATED"
        return Reply(204)
    }

    /** TicketsSettings: the paying account, whether the service is on. */
    fun ticketSettings(call: Call): Reply = Reply(200, buildJsonObject {
        val account = state.account(ticketAccount)
        put("account", account?.let { productJson(it) } ?: JsonNull)
        put("city", JsonNull)
        put("client_id", JsonPrimitive(state.customer.str("login")))
        put("is_active", JsonPrimitive(ticketStatus == "ACTIVE"))
        put("user_disabled_service_ticket", JsonPrimitive(ticketStatus == "DEACTIVATED"))
        put("permitted_operations", JsonArray(listOfNotNull(JsonPrimitive("CHANGE_ACCOUNT").takeIf { ticketStatus == "ACTIVE" })))
    })

    /** The paying account changed to the złoty account in the path (its number; held with 202 until the PIN confirms it). */
    fun ticketChangeAccount(call: Call): Reply {
        if (ticketStatus != "ACTIVE") return errorReply(400, 0, "Service inactive")
        val account = state.accountByNumber(call.params[0])?.takeIf { it.currency == "PLN" }
            ?: return errorReply(400, 0, "Unknown account", "id_account")
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) { ticketAccount = account.id; Reply(204) }))
    }

    /** The invoices' login data: the customer's identifier and a one-time code, valid for ten minutes once generated. */
    var invoiceCode: Pair<String, Instant>? = null

    /**
     * InvoiceLoginDataResponse: generate_code true makes a new code; false answers the code as it stands (none once it
     * ran out).
     */
    fun ticketInvoiceLoginData(call: Call): Reply {
        if (call.params[0] == "true") invoiceCode = "%06d".format(kotlin.random.Random.nextInt(1_000_000)) to Instant.now()
        val code = invoiceCode?.takeIf { it.second.plusSeconds(600).isAfter(Instant.now()) }
        return Reply(200, buildJsonObject {
            put("identifier", JsonPrimitive(state.customer.str("login")))
            put("code", code?.let { JsonPrimitive(it.first) } ?: JsonNull)
            put("valid_from", code?.let { JsonPrimitive(it.second.toString()) } ?: JsonNull)
            put("valid_to", code?.let { JsonPrimitive(it.second.plusSeconds(600).toString()) } ?: JsonNull)
        })
    }

    private val ticketSeed = services.obj("tickets")!!
    private val ticketCities = ticketSeed["cities"]!!.jsonArray.map { it.jsonObject }

    /** One bought ticket: the offer, its city, when bought, and from when it runs (null while not yet validated). */
    class BoughtTicket(val id: String, val offer: JsonObject, val merchant: JsonObject, val bought: Instant) {
        var validFrom: Instant? = null
        val validTo get() = validFrom?.plusSeconds(offer["minutes"]!!.jsonPrimitive.content.toLong() * 60)
    }

    /** The tickets bought before: the seed's ones, validated when bought and run out since (the archive). */
    val boughtTickets = ticketSeed["archived"]!!.jsonArray.map { it.jsonObject }.mapIndexed { i, seeded ->
        val (offer, merchant) = ticketOffer(seeded.str("offer"))!!
        BoughtTicket("vt-a${i + 1}", offer, merchant, Instant.now().minus(java.time.Duration.ofDays(seeded["days_ago"]!!.jsonPrimitive.content.toLong())))
            .apply { validFrom = bought }
    }.toMutableList()
    val favoriteTickets = mutableListOf<String>()

    /** A purchase prepared for an offer (id_session), bought by ticketPurchase. */
    private val ticketSessions = mutableMapOf<String, Pair<JsonObject, JsonObject>>()

    private fun ticketMerchants() = ticketCities.flatMap { it["merchants"]!!.jsonArray.map { m -> m.jsonObject } }

    // The offer [id] with its merchant.
    private fun ticketOffer(id: String?): Pair<JsonObject, JsonObject>? = ticketMerchants().firstNotNullOfOrNull { merchant ->
        ticketSeed.obj("menus")!!.obj(merchant.str("id")!!)?.get("tickets")?.jsonArray?.map { it.jsonObject }
            ?.firstOrNull { it.str("id") == id }?.let { it to merchant }
    }

    // Ticket (an offer of the menu).
    private fun offerJson(offer: JsonObject, merchant: JsonObject) = buildJsonObject {
        put("id", offer["id"]!!)
        put("id_city", merchant["id_city"]!!)
        put("id_merchant", merchant["id"]!!)
        put("merchant", merchant["name"]!!)
        put("description", JsonPrimitive("Ważny ${offer["minutes"]} minut od skasowania"))
        put("display_order", offer["display_order"]!!)
        put("is_favorite", JsonPrimitive(offer.str("id") in favoriteTickets))
        put("name", offer["name"]!!)
        put("price", money(BigDecimal(offer.str("price")), "PLN"))
        put("sector_id", JsonNull)
        put("tid", offer["id"]!!)
        put("usage_type", JsonPrimitive("TIME"))
        put("labels", JsonArray(emptyList()))
    }

    // PurchasedTickets.Ticket: a bought ticket, to validate (inactive) or running from its validation (active).
    private fun boughtJson(ticket: BoughtTicket) = buildJsonObject {
        put("id", JsonPrimitive(ticket.id))
        put("id_city", ticket.merchant["id_city"]!!)
        put("id_ticket", ticket.offer["id"]!!)
        put("name", ticket.offer["name"]!!)
        put("ticket_name", ticket.offer["name"]!!)
        put("description", JsonPrimitive("Ważny ${ticket.offer["minutes"]} minut od skasowania"))
        put("merchant", ticket.merchant["name"]!!)
        put("id_merchant", ticket.merchant["id"]!!)
        put("price", money(BigDecimal(ticket.offer.str("price")), "PLN"))
        put("transaction_date", JsonPrimitive(ticket.bought.toString()))
        ticket.validFrom?.let { put("valid_from", JsonPrimitive(it.toString())) }
        ticket.validTo?.let { put("valid_to", JsonPrimitive(it.toString())) }
        put("source", JsonPrimitive("MOBILE"))
        put("qrcode_type", JsonPrimitive("string"))
        put("qrcode", JsonPrimitive(ticket.id))
        put("is_ticket_to_activate", JsonPrimitive(ticket.validFrom == null))
        put("countdown_time", JsonPrimitive(true))
        put("validate_parameters", if (ticket.validFrom == null) JsonPrimitive("VALIDATE_INPUT") else JsonNull)
        put("properties", JsonArray(emptyList()))
        // A running ticket may be extended by a waiting one of its merchant (Ticket/prolongTicket).
        put("additional_functionalities", JsonArray(listOfNotNull(buildJsonObject {
            put("name", JsonPrimitive("EXTEND_TICKET")); put("value", JsonPrimitive("1"))
        }.takeIf { ticket.validTo?.isAfter(Instant.now()) == true })))
    }

    /**
     * The tickets' calls go through the public client with the device's login (query or body), as before login; a
     * session's own calls pass too. Null when the caller is known, else its 401.
     */
    private fun unknownTicketCaller(call: Call): Reply? =
        if (call.token == null && !state.isLogin(call.query["login"] ?: call.body.str("login"))) errorReply(401, 10011, "Unknown login") else null

    /** Cities: every city with its merchants (none is located: the stand-in has no map of the device's place). */
    fun ticketCitiesList(call: Call): Reply = unknownTicketCaller(call) ?: Reply(200, buildJsonObject {
        put("city_by_geolocation", JsonNull)
        put("all_cities", JsonArray(ticketCities))
    })

    /** The merchants' locks (NotifyTimeExpireRequest's type) and until when each holds. */
    val ticketLocks = mutableMapOf<String, Pair<String, Instant>>()

    /** CheckUserLockListResponse: the merchant's lock while it holds (204: nothing to report). */
    fun ticketUserLock(call: Call): Reply {
        unknownTicketCaller(call)?.let { return it }
        val (type, until) = ticketLocks[call.body.str("id_merchant")]?.takeIf { it.second.isAfter(Instant.now()) } ?: return Reply(204)
        return Reply(200, buildJsonObject {
            put("list", JsonArray(listOf(buildJsonObject {
                put("lock_type", JsonPrimitive(type))
                put("date_to", JsonPrimitive(until.toString()))
                put("validity_in_seconds", JsonPrimitive(java.time.Duration.between(Instant.now(), until).seconds))
            })))
        })
    }

    /** NotifyTimeExpireRequest in: a purchase or validation left unfinished locks the merchant's tickets for five minutes. */
    fun notifyTicketTimeExpire(call: Call): Reply {
        unknownTicketCaller(call)?.let { return it }
        val merchant = call.body.str("id_merchant")?.takeIf { id -> ticketMerchants().any { it.str("id") == id } }
            ?: return errorReply(400, 0, "Unknown merchant", "id_merchant")
        ticketLocks[merchant] = (call.body.str("type") ?: return errorReply(400, 0, "Unknown type", "type")) to Instant.now().plusSeconds(300)
        return Reply(204)
    }

    /** TicketsMenuTree: the merchant's offers and the tree that groups them. */
    fun ticketMenu(call: Call): Reply {
        unknownTicketCaller(call)?.let { return it }
        val menu = ticketSeed.obj("menus")!!.obj(call.query["id_merchant"] ?: "") ?: return errorReply(400, 0, "Unknown merchant", "id_merchant")
        val merchant = ticketMerchants().first { it.str("id") == call.query["id_merchant"] }
        return Reply(200, buildJsonObject {
            put("tickets", JsonArray(menu["tickets"]!!.jsonArray.map { offerJson(it.jsonObject, merchant) }))
            put("tree", menu["tree"]!!)
        })
    }

    /** TicketRequest in: a purchase session for the offer; PrepareTicketPurchase out. */
    fun prepareTicketPurchase(call: Call): Reply {
        unknownTicketCaller(call)?.let { return it }
        val offer = ticketOffer(call.body.str("id")) ?: return errorReply(400, 0, "Unknown ticket", "id")
        val session = UUID.randomUUID().toString()
        ticketSessions[session] = offer
        return Reply(200, buildJsonObject {
            put("id_session", JsonPrimitive(session))
            put("id_ticket", offer.first["id"]!!)
            put("max_quantity", JsonPrimitive(10))
            put("auto_use", JsonPrimitive(false))
            put("can_favorite", JsonPrimitive(true))
            put("regulations", offer.first["regulations"] ?: JsonNull)
            put("additional_functionalities", JsonArray(emptyList()))
        })
    }

    /** RegulationFile: the regulations [file_id] that offers name, as a PDF (its name and the offers it covers) by [pdf], in base64. */
    fun ticketRegulationFile(call: Call, pdf: (List<String>) -> String): Reply {
        // Public: the app asks for it with neither a login nor a session.
        val offers = ticketMerchants()
            .flatMap { merchant -> ticketSeed.obj("menus")!!.obj(merchant.str("id")!!)?.get("tickets")?.jsonArray.orEmpty().map { it.jsonObject to merchant } }
            .filter { (offer, _) -> offer["regulations"]?.jsonArray.orEmpty().any { it.jsonObject.str("file_id") == call.params[0] } }
        val regulation = offers.firstOrNull()?.first?.get("regulations")?.jsonArray?.map { it.jsonObject }?.first { it.str("file_id") == call.params[0] }
            ?: return errorReply(404, 0, "Unknown file", "file_id")
        val lines = listOf(regulation.str("name")!!, offers.first().second.str("name")!!) + offers.map { "- ${it.first.str("name")}" }
        return Reply(200, buildJsonObject {
            put("file_id", regulation["file_id"]!!)
            put("name", regulation["name"]!!)
            put("contentBase64", JsonPrimitive(java.util.Base64.getEncoder().encodeToString(pdf(lines).toByteArray(Charsets.ISO_8859_1))))
        })
    }

    /**
     * TicketPurchaseRequest in: held with 202 until the PIN confirms it; then the tickets are bought from the service's
     * account (refused beyond its balance), running at once when auto_use is set, else to be validated.
     */
    fun purchaseTicket(call: Call): Reply {
        unknownTicketCaller(call)?.let { return it }
        val (offer, merchant) = ticketSessions[call.body.str("id_session")] ?: return errorReply(400, 0, "Unknown session", "id_session")
        val quantity = call.body["quantity"]?.jsonPrimitive?.intOrNull?.takeIf { it in 1..10 } ?: return errorReply(400, 0, "Wrong quantity", "quantity")
        val account = state.account(ticketAccount) ?: return errorReply(400, 0, "Service inactive")
        val total = BigDecimal(offer.str("price")).multiply(BigDecimal(quantity))
        if (total > account.balance) return errorReply(400, 10164, "Insufficient funds")
        val autoUse = call.body["auto_use"]?.jsonPrimitive?.content == "true"
        // The public client sends no session; the PIN confirms the purchase in the customer's newest session.
        val session = call.token ?: state.sessions.keys.lastOrNull() ?: return errorReply(401, 10011, "No session to confirm in")
        return Reply(202, handlers.awaiting(state.addPending(session) {
            ticketSessions.remove(call.body.str("id_session"))
            state.book(account, total, "DEBIT", "Bilet ${offer.str("name")} x$quantity", null)
            repeat(quantity) {
                boughtTickets += BoughtTicket("vt-${boughtTickets.size + 1}", offer, merchant, Instant.now())
                    .also { if (autoUse) it.validFrom = Instant.now() }
            }
            Reply(204)
        }))
    }

    /** PurchasedTickets: the running (active) and not yet validated (inactive) tickets; buying is allowed while the service is on. */
    fun purchasedTickets(call: Call): Reply = unknownTicketCaller(call) ?: Reply(200, buildJsonObject {
        val now = Instant.now()
        put("city", ticketCities.firstOrNull() ?: JsonNull)
        put("active", JsonArray(boughtTickets.filter { it.validTo?.isAfter(now) == true }.map(::boughtJson)))
        put("inactive", JsonArray(boughtTickets.filter { it.validFrom == null }.map(::boughtJson)))
        // Several tickets waiting may be validated at once.
        put("permitted_operations", JsonArray(listOfNotNull(JsonPrimitive("BUY_TICKET").takeIf { ticketStatus == "ACTIVE" },
            JsonPrimitive("VALIDATE_MULTI").takeIf { ticketStatus == "ACTIVE" && boughtTickets.count { it.validFrom == null } > 1 })))
    })

    /** ArchiveTickets: the tickets that have run out, newest first, one page as the paginator asks. */
    fun archivedTickets(call: Call): Reply {
        val now = Instant.now()
        val page = paged(call.body, boughtTickets.filter { it.validTo?.isAfter(now) == false }.reversed(), ::boughtJson)
        return Reply(200, buildJsonObject { put("archive", page["list"]!!); put("pagination", page["pagination"]!!) })
    }

    /** TimeResponse: the stand-in's clock. */
    fun ticketTime(call: Call): Reply = Reply(200, buildJsonObject { put("datetime", JsonPrimitive(Instant.now().toString())) })

    /** TicketsFavoritesResponse: the offers marked as favourites. */
    fun ticketFavorites(call: Call): Reply = unknownTicketCaller(call) ?: Reply(200, buildJsonObject {
        put("tickets", JsonArray(favoriteTickets.mapNotNull { ticketOffer(it) }.map { (offer, merchant) -> offerJson(offer, merchant) }))
    })

    /** The offer [id] marked as a favourite (204), or unmarked (DELETE). */
    fun addFavoriteTicket(call: Call): Reply {
        unknownTicketCaller(call)?.let { return it }
        ticketOffer(call.params[0]) ?: return errorReply(400, 0, "Unknown ticket", "id")
        if (call.params[0] !in favoriteTickets) favoriteTickets += call.params[0]
        return Reply(204)
    }

    fun removeFavoriteTicket(call: Call): Reply = unknownTicketCaller(call) ?: Reply(if (favoriteTickets.remove(call.params[0])) 204 else 404)

    /** The bought ticket [id] (PurchasedTickets.Ticket). */
    fun ticketDetails(call: Call): Reply = unknownTicketCaller(call) ?:
        boughtTickets.firstOrNull { it.id == call.params[0] }?.let { Reply(200, boughtJson(it)) } ?: errorReply(404, 0, "Unknown ticket")

    /** ValidateTicketsRequest in: the listed tickets not yet validated start running now; ValidateTicketsResponse out. */
    fun validateTickets(call: Call): Reply {
        unknownTicketCaller(call)?.let { return it }
        val ids = call.body["id_vas_tickets"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
        val validated = boughtTickets.filter { it.id in ids && it.validFrom == null }
        if (validated.isEmpty()) return errorReply(400, 0, "Nothing to validate", "id_vas_tickets")
        validated.forEach { it.validFrom = Instant.now() }
        return Reply(200, buildJsonObject { put("tickets", JsonArray(validated.map(::boughtJson))) })
    }

    /** ProlongTicketRequest in: the waiting ticket id_next_ticket of the running ticket id's merchant runs on from its end; 204. */
    fun prolongTicket(call: Call): Reply {
        unknownTicketCaller(call)?.let { return it }
        val extended = boughtTickets.firstOrNull { it.id == call.body.str("id") && it.validTo?.isAfter(Instant.now()) == true }
            ?: return errorReply(400, 0, "No running ticket", "id")
        val next = boughtTickets.firstOrNull { it.id == call.body.str("id_next_ticket") && it.validFrom == null && it.merchant == extended.merchant }
            ?: return errorReply(400, 0, "No waiting ticket", "id_next_ticket")
        next.validFrom = extended.validTo
        return Reply(204)
    }

    // endregion

    // region parking

    private val parking = services.obj("parking")!!

    /** The paying account once the service is activated; the customer's vehicles (VehicleResponse). */
    var parkingAccount: String? = null
    val vehicles = parking["vehicles"]!!.jsonArray.map { it.jsonObject }.toMutableList()

    /** One parking: its zone, vehicle and type (TIME: bought for [minutes]; NOLIMIT: until stopped), the charge once paid. */
    class Parking(
        val id: String, val city: JsonObject, val zone: JsonObject, val vehicle: JsonObject, val type: String,
        var minutes: Int?, val start: Instant,
    ) {
        var stop: Instant? = null
        var price: BigDecimal? = null
    }

    val parkings = mutableListOf<Parking>()

    private fun current(): Parking? = parkings.lastOrNull { it.stop == null || it.stop!! > Instant.now() }

    private val cities = parking["cities"]!!.jsonArray.map { it.jsonObject }

    private fun zoneById(id: String): Pair<JsonObject, JsonObject>? = cities.firstNotNullOfOrNull { city ->
        city["groups"]!!.jsonArray.flatMap { it.jsonObject["zones"]!!.jsonArray }.map { it.jsonObject }
            .firstOrNull { it.str("id") == id }?.let { city to it }
    }

    /** The zone's price for [minutes]: its hourly price pro rata, at least its minimum duration. */
    private fun price(zone: JsonObject, minutes: Int): BigDecimal {
        val billed = maxOf(minutes, zone["minimum_duration"]!!.jsonPrimitive.content.toInt())
        return BigDecimal(zone.str("price_per_hour")).multiply(BigDecimal(billed)).divide(BigDecimal(60), 2, RoundingMode.HALF_UP)
    }

    // CityResponse and ParkingGroup.Zone: the zone's paid hours are today's (the bank's day, in Warsaw), its price list each quarter hour up to its maximum.
    // A city or zone counts as located (is_geolocated, as its seed flags it) only for a request that gives the device's place.
    private fun cityJson(city: JsonObject, located: Boolean = false) = buildJsonObject {
        for (key in listOfNotNull("id", "name", "is_geolocated".takeIf { located })) city[key]?.let { put(key, it) }
    }

    private fun zoneJson(zone: JsonObject, located: Boolean = false) = buildJsonObject {
        val today = LocalDate.now(WARSAW).atStartOfDay(WARSAW)
        val max = zone["maximum_duration"]!!.jsonPrimitive.content.toInt()
        for (key in listOfNotNull("id", "name", "is_geolocated".takeIf { located }, "minimum_duration", "maximum_duration", "permitted_parking_types")) {
            zone[key]?.let { put(key, it) }
        }
        put("start_time", JsonPrimitive(today.toInstant().toString()))
        put("end_time", JsonPrimitive(today.plusDays(1).minusMinutes(1).toInstant().toString()))
        put("minimum_price", money(price(zone, 0), "PLN"))
        put("maximum_price", money(price(zone, max), "PLN"))
        put("price_list_items", JsonArray((15..max step 15).map { minutes ->
            buildJsonObject { put("minutes", JsonPrimitive(minutes)); put("price", money(price(zone, minutes), "PLN")) }
        }))
        put("is_all_day", JsonPrimitive(false))
    }

    /** Parking activation for a złoty account (its number): held with 202 until the PIN confirms it. */
    fun activateParking(call: Call): Reply {
        val account = state.accountByNumber(call.params[0])?.takeIf { it.currency == "PLN" }
            ?: return errorReply(400, 0, "Unknown account", "id_account")
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            parkingAccount = account.id
            parkingStatus = "ACTIVE"
            Reply(204)
        }))
    }

    /**
     * ParkingSettings: whether the service is on, a parking goes on, the default vehicle and the paying account. Asked
     * with the device's login (also before login), or in a session.
     */
    fun parkingStatus(call: Call): Reply = if (call.token == null && !state.isLogin(call.query["login"])) {
        errorReply(401, 10011, "Unknown login")
    } else Reply(200, buildJsonObject {
        put("is_service_active", JsonPrimitive(parkingStatus == "ACTIVE"))
        put("is_parking_in_progress", JsonPrimitive(current() != null))
        put("default_vehicle", vehicles.firstOrNull { it["is_default"]?.jsonPrimitive?.content == "true" } ?: JsonNull)
        put("account", state.account(parkingAccount)?.let { productJson(it) } ?: JsonNull)
        put("user_disabled_service_parking", JsonPrimitive(parkingStatus == "DEACTIVATED"))
        put("client_id", JsonPrimitive(state.customer.str("login")))
        put("permitted_operations", JsonArray(listOfNotNull(JsonPrimitive("CHANGE_ACCOUNT").takeIf { parkingStatus == "ACTIVE" })))
    })

    /** The service switched off at once; 204. */
    fun deactivateParking(call: Call): Reply {
        if (parkingStatus != "ACTIVE") return errorReply(400, 0, "Service inactive")
        parkingStatus = "DEACTIVATED"
        return Reply(204)
    }

    /** The paying account changed to the złoty account in the path (its number or id; held with 202 until the PIN confirms it). */
    fun parkingChangeAccount(call: Call): Reply {
        val account = (state.accountByNumber(call.params[0]) ?: state.account(call.params[0]))?.takeIf { it.currency == "PLN" }
            ?: return errorReply(400, 0, "Unknown account", "id_account")
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) { parkingAccount = account.id; Reply(204) }))
    }

    /** [handle] for a call with the device's login (before login, in its query or body) or in a session. */
    fun byLogin(handle: (Call) -> Reply): (Call) -> Reply = { call ->
        if (call.token == null && !state.isLogin(call.query["login"] ?: call.body.str("login"))) errorReply(401, 10011, "Unknown login") else handle(call)
    }

    /** VehicleListResponse. */
    fun parkingVehicles(call: Call): Reply = Reply(200, buildJsonObject { put("vehicles", JsonArray(vehicles)) })

    /** ParkingAddVehicleRequest in: the plate must be new; a default vehicle takes the default from the others; 204. */
    fun addVehicle(call: Call): Reply {
        val info = call.body.obj("vehicle_info") ?: call.body.obj("vehicleInfo") ?: return errorReply(400, 0, "Vehicle missing")
        val plate = info.str("license_plate")?.uppercase()?.takeIf { it.isNotBlank() }
            ?: return errorReply(400, 0, "License plate missing", "license_plate")
        if (vehicles.any { it.str("license_plate") == plate }) return errorReply(400, 0, "Vehicle exists", "license_plate")
        val isDefault = info["is_default"]?.jsonPrimitive?.content == "true" || vehicles.isEmpty()
        if (isDefault) vehicles.replaceAll { JsonObject(it + ("is_default" to JsonPrimitive(false))) }
        vehicles += buildJsonObject {
            put("id", JsonPrimitive("veh-${vehicles.size + 1}"))
            put("license_plate", JsonPrimitive(plate))
            put("name", info["name"] ?: JsonNull)
            put("type", info["type"] ?: JsonPrimitive("CAR"))
            put("is_default", JsonPrimitive(isDefault))
        }
        return Reply(204)
    }

    /** ParkingCitiesResponse: the cities, the located one flagged, and the last city and zone parked in. */
    fun parkingCities(call: Call): Reply = Reply(200, buildJsonObject {
        put("cities", JsonArray(cities.map { cityJson(it, call.located) }))
        put("last_chosen_city_zone", parkings.lastOrNull()?.let { last ->
            buildJsonObject { put("city", cityJson(last.city)); put("zone", zoneJson(last.zone)) }
        } ?: JsonNull)
    })

    /** ParkingZonesResponse: the city's groups of zones. */
    fun parkingZones(call: Call): Reply {
        val city = cities.firstOrNull { it.str("id") == call.query["id_city"] } ?: return errorReply(400, 0, "Unknown city", "id_city")
        return Reply(200, buildJsonObject {
            put("groups", JsonArray(city["groups"]!!.jsonArray.map { group ->
                buildJsonObject {
                    put("name", group.jsonObject["name"]!!)
                    put("zones", JsonArray(group.jsonObject["zones"]!!.jsonArray.map { zoneJson(it.jsonObject, call.located) }))
                }
            }))
        })
    }

    // The request's vehicle (by plate, else the default) and its duration in minutes (TIME only).
    private fun vehicleOf(plate: String?) =
        vehicles.firstOrNull { it.str("license_plate") == plate } ?: vehicles.firstOrNull { it["is_default"]?.jsonPrimitive?.content == "true" }

    /**
     * CalculateParkingResponse: the zone's price and end for the duration asked (TIME; after the timed parking going on,
     * which it extends), or for the longest run the zone allows (NOLIMIT: at most that price, ended then unless stopped before).
     */
    fun calculateParking(call: Call): Reply {
        val (city, zone) = zoneById(call.params[0]) ?: return errorReply(400, 0, "Unknown zone", "id_zone")
        val vehicle = vehicleOf(call.query["license_plate"]) ?: return errorReply(400, 0, "No vehicle", "license_plate")
        val account = state.account(parkingAccount) ?: return errorReply(400, 0, "Service inactive")
        val type = call.query["transaction_type"] ?: "NOLIMIT"
        val minutes = call.query["duration"]?.toIntOrNull()?.takeIf { type == "TIME" }
        val upTo = minutes ?: zone["maximum_duration"]!!.jsonPrimitive.content.toInt()
        return Reply(200, buildJsonObject {
            put("vehicle", vehicle)
            put("city", cityJson(city))
            put("zone", zoneJson(zone))
            put("price", money(price(zone, upTo), "PLN"))
            put("account", productJson(account))
            put("transaction_type", JsonPrimitive(type))
            put("end_time", JsonPrimitive((current()?.stop ?: Instant.now()).plusSeconds(upTo * 60L).toString()))
            minutes?.let { put("duration", JsonPrimitive(it)) }
        })
    }

    /**
     * ParkingSessionRequest in (in a session or, before login, with the device's login): held with 202 until the PIN
     * confirms it; then the parking starts in the zone. A TIME parking is paid at once for its duration, a NOLIMIT one
     * when it is stopped. The account must hold the price.
     */
    fun startParking(call: Call): Reply {
        val (city, zone) = zoneById(call.params[0]) ?: return errorReply(400, 0, "Unknown zone", "id_zone")
        val vehicle = vehicleOf(call.body.str("license_plate")) ?: return errorReply(400, 0, "No vehicle", "license_plate")
        val account = state.account(parkingAccount) ?: return errorReply(400, 0, "Service inactive")
        if (current() != null) return errorReply(400, 0, "A parking is in progress")
        val type = call.body.str("transaction_type") ?: "NOLIMIT"
        val minutes = call.body.str("duration")?.toIntOrNull()?.takeIf { type == "TIME" }
        if (price(zone, minutes ?: 0) > account.balance) return errorReply(400, 10164, "Insufficient funds")
        return Reply(202, handlers.awaiting(state.addPending(call.token ?: call.body.str("login")!!) {
            val item = Parking("park-${parkings.size + 1}", city, zone, vehicle, type, minutes, Instant.now())
            if (minutes != null) {
                item.stop = item.start.plusSeconds(minutes * 60L)
                item.price = price(zone, minutes)
                state.book(account, item.price!!, "DEBIT", "Parking ${zone.str("name")}", null)
            }
            parkings += item
            Reply(204)
        }))
    }

    /**
     * ParkingDurationRequest in (in a session or, before login, with the device's login): the timed parking going on runs
     * the request's minutes longer, held with 202 until the PIN confirms it; the minutes added are paid at once.
     */
    fun extendParking(call: Call): Reply {
        val item = current()?.takeIf { it.type == "TIME" } ?: return errorReply(400, 0, "No timed parking in progress")
        val minutes = call.body.str("duration")?.toIntOrNull()?.takeIf { it > 0 } ?: return errorReply(400, 0, "Duration missing", "duration")
        val account = state.account(parkingAccount) ?: return errorReply(400, 0, "Service inactive")
        val price = price(item.zone, minutes)
        if (price > account.balance) return errorReply(400, 10164, "Insufficient funds")
        return Reply(202, handlers.awaiting(state.addPending(call.token ?: call.body.str("login")!!) {
            item.stop = item.stop!!.plusSeconds(minutes * 60L)
            item.minutes = item.minutes!! + minutes
            item.price = item.price!! + price
            state.book(account, price, "DEBIT", "Parking ${item.zone.str("name")}", null)
            Reply(204)
        }))
    }

    /** The parking going on is stopped now and paid for the minutes it took; its ParkingParkingSummaryResponse. */
    fun stopParking(call: Call): Reply {
        val item = current() ?: return errorReply(400, 0, "No parking in progress")
        item.stop = Instant.now()
        if (item.price == null) {
            val minutes = java.time.Duration.between(item.start, item.stop).toMinutes().toInt()
            item.price = price(item.zone, minutes)
            state.book(state.account(parkingAccount)!!, item.price!!, "DEBIT", "Parking ${item.zone.str("name")}", null)
        }
        return Reply(200, parkingSummary(item))
    }

    /** CheckCurrentParkingResponse: the parking going on with its price so far. */
    fun checkCurrentParking(call: Call): Reply = Reply(200, buildJsonObject {
        val item = current()
        put("is_in_progress", JsonPrimitive(item != null))
        put("parking_details", item?.let {
            buildJsonObject {
                put("can_extend", JsonPrimitive(it.type == "TIME"))
                put("start_time", JsonPrimitive(it.start.toString()))
                put("stop_time", JsonPrimitive((it.stop ?: it.start.plusSeconds(it.zone["maximum_duration"]!!.jsonPrimitive.content.toLong() * 60)).toString()))
                put("transaction_type", JsonPrimitive(it.type))
                put("vehicle", it.vehicle)
                put("city", cityJson(it.city))
                put("zone", zoneJson(it.zone))
                put("current_price", money(it.price ?: price(it.zone, java.time.Duration.between(it.start, Instant.now()).toMinutes().toInt()), "PLN"))
                put("price", money(it.price ?: price(it.zone, 0), "PLN"))
                put("id_vas_parkings", JsonPrimitive(it.id))
                it.minutes?.let { minutes -> put("duration", JsonPrimitive(minutes)) }
            }
        } ?: JsonNull)
    })

    /** The parking [id]'s ParkingParkingSummaryResponse. */
    fun finishedParking(call: Call): Reply =
        parkings.firstOrNull { it.id == call.params[0] }?.let { Reply(200, parkingSummary(it)) } ?: errorReply(404, 0, "Unknown parking")

    /** ParkingIsParkingProgressResponse: whether the parking [id] still goes on. */
    fun parkingInProgress(call: Call): Reply = parkings.firstOrNull { it.id == call.params[0] }?.let {
        Reply(200, buildJsonObject { put("is_parking_in_progress", JsonPrimitive(it === current())) })
    } ?: errorReply(404, 0, "Unknown parking")

    private fun parkingSummary(item: Parking) = buildJsonObject {
        put("is_in_progress", JsonPrimitive(item.stop == null || item.stop!! > Instant.now()))
        put("id_vas_parkings", JsonPrimitive(item.id))
        put("start_time", JsonPrimitive(item.start.toString()))
        item.stop?.let { put("stop_time", JsonPrimitive(it.toString())) }
        put("transaction_type", JsonPrimitive(item.type))
        put("vehicle", item.vehicle)
        put("city", cityJson(item.city))
        put("zone", zoneJson(item.zone))
        item.price?.let { put("price", money(it, "PLN")); put("final_price", money(it, "PLN")) }
        put("can_extend", JsonPrimitive(false))
    }

    /** ParkingAddVehicleRequest in for the vehicle [id]: its plate (still unique), name, type and default flag; 204. */
    fun editVehicle(call: Call): Reply {
        val index = vehicles.indexOfFirst { it.str("id") == call.params[0] }.takeIf { it >= 0 } ?: return errorReply(404, 0, "Unknown vehicle")
        val info = call.body.obj("vehicle_info") ?: call.body.obj("vehicleInfo") ?: return errorReply(400, 0, "Vehicle missing")
        val plate = info.str("license_plate")?.uppercase()?.takeIf { it.isNotBlank() }
            ?: return errorReply(400, 0, "License plate missing", "license_plate")
        if (vehicles.filterIndexed { i, v -> i != index && v.str("license_plate") == plate }.isNotEmpty()) return errorReply(400, 0, "Vehicle exists", "license_plate")
        val isDefault = info["is_default"]?.jsonPrimitive?.content == "true" || vehicles[index]["is_default"]?.jsonPrimitive?.content == "true"
        if (isDefault) vehicles.replaceAll { JsonObject(it + ("is_default" to JsonPrimitive(false))) }
        vehicles[index] = JsonObject(vehicles[index] + mapOf(
            "license_plate" to JsonPrimitive(plate), "name" to (info["name"] ?: JsonNull),
            "type" to (info["type"] ?: JsonPrimitive("CAR")), "is_default" to JsonPrimitive(isDefault),
        ))
        return Reply(204)
    }

    /** The vehicle [id] removed; the default passes to the first one left; 204. */
    fun removeVehicle(call: Call): Reply {
        val removed = vehicles.firstOrNull { it.str("id") == call.params[0] } ?: return errorReply(404, 0, "Unknown vehicle")
        vehicles -= removed
        if (removed["is_default"]?.jsonPrimitive?.content == "true" && vehicles.isNotEmpty()) {
            vehicles[0] = JsonObject(vehicles[0] + ("is_default" to JsonPrimitive(true)))
        }
        return Reply(204)
    }

    // The parkings ended (stopped, or their bought time over), the last first.
    private fun finished() = parkings.filter { it.stop != null && !it.stop!!.isAfter(Instant.now()) }.reversed()

    /** ParkingHistoryFiltersResponse: the ended parkings' price range, the cities and the customer's plates. */
    fun parkingHistorySkeleton(call: Call): Reply = Reply(200, buildJsonObject {
        val prices = finished().mapNotNull { it.price }
        put("amount_minimum", money(prices.minOrNull() ?: BigDecimal.ZERO, "PLN"))
        put("amount_maximum", money(prices.maxOrNull() ?: BigDecimal.ZERO, "PLN"))
        put("cities", JsonArray(cities.map { cityJson(it) }))
        put("license_plates", JsonArray((vehicles.map { it.str("license_plate") } + parkings.map { it.vehicle.str("license_plate") }).distinct().map(::JsonPrimitive)))
    })

    /**
     * ParkingHistoryRequest in: the ended parkings paged, matched by its filters (amounts, city ids, plates, dates of the
     * start in Warsaw) and its search (the zone, city or plate); ParkingHistoryResponse.
     */
    fun parkingHistory(call: Call): Reply {
        val filters = call.body.obj("filters")
        val (from, to) = periodDates(filters)
        val cityIds = filters?.get("cities")?.let { it as? JsonArray }?.map { it.jsonPrimitive.content }
        val plates = filters?.get("license_plates")?.let { it as? JsonArray }?.map { it.jsonPrimitive.content }
        val search = call.body.str("search")?.lowercase()?.takeIf { it.isNotBlank() }
        val found = finished().filter { item ->
            val day = item.start.atZone(WARSAW).toLocalDate()
            (filters?.str("amount_from")?.let { item.price!! >= BigDecimal(it) } ?: true) &&
                (filters?.str("amount_to")?.let { item.price!! <= BigDecimal(it) } ?: true) &&
                (cityIds == null || item.city.str("id") in cityIds) &&
                (plates == null || item.vehicle.str("license_plate") in plates) &&
                (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to)) &&
                (search == null || listOfNotNull(item.zone.str("name"), item.city.str("name"), item.vehicle.str("license_plate")).any { search in it.lowercase() })
        }
        val account = state.account(parkingAccount)
        val page = paged(call.body, found) { item ->
            buildJsonObject {
                put("id", JsonPrimitive(item.id))
                put("id_external", JsonPrimitive("ext-${item.id}"))
                put("start_time", JsonPrimitive(item.start.toString()))
                put("stop_time", JsonPrimitive(item.stop.toString()))
                put("final_price", money(item.price!!, "PLN"))
                put("initialize_date", JsonPrimitive(item.start.toString()))
                put("transaction_type", JsonPrimitive(item.type))
                put("zone_name", item.zone["name"]!!)
                put("city_name", item.city["name"]!!)
                account?.let { put("id_product", JsonPrimitive(it.id)); put("product_name", it.seed["display_name"] ?: JsonNull) }
                put("product_nrb", account?.seed?.get("account_number") ?: JsonNull)
                put("vehicle", item.vehicle)
            }
        }
        return Reply(200, buildJsonObject { put("items", page["list"]!!); put("pagination", page["pagination"]!!) })
    }

    // endregion

    // region motorway tolls

    private val highways = services.obj("highways")!!

    /** The account that pays the tolls and the e-mail for their invoices, once the service is activated. */
    var highwaysAccount: String? = null
    var highwaysEmail: String? = null

    /**
     * A vehicle known to the toll operators: the customer's own (paid from the service's account) or another one
     * registered under the customer's name that still pays elsewhere until its payment source is set here.
     */
    class HighwayVehicle(
        val id: String, val plate: String, val country: String, var category: String, var manufacturer: String?,
        var model: String?, var mine: Boolean, var status: String,
    )

    val highwayVehicles = highways["other_vehicles"]!!.jsonArray.map { it.jsonObject }.mapIndexed { i, v ->
        HighwayVehicle("hv-${i + 1}", v.str("plate_number")!!, v.str("country")!!, v.str("category")!!, v.str("manufacturer"), v.str("model"), false, "INACTIVE")
    }.toMutableList()

    /** The trips the operators reported (newest first), each NONE until paid, then SUCCESS. */
    val highwayTrips = highways["trips"]!!.jsonArray.map { it.jsonObject.toMutableMap() }.toMutableList()

    private val highwayCategories = highways["categories"]!!.jsonArray.map { it.jsonObject }
    private val highwayCountries = highways["countries"]!!.jsonArray.map { it.jsonObject }

    // VehicleBrowseResponseItem.
    private fun highwayVehicleJson(vehicle: HighwayVehicle) = buildJsonObject {
        put("id", JsonPrimitive(vehicle.id))
        put("plate_number", JsonPrimitive(vehicle.plate))
        put("country", highwayCountries.firstOrNull { it.str("code") == vehicle.country } ?: JsonNull)
        put("status", JsonPrimitive(vehicle.status))
        put("editable", JsonPrimitive(vehicle.mine))
        put("category", highwayCategories.firstOrNull { it.str("id") == vehicle.category } ?: JsonNull)
        put("manufacturer", vehicle.manufacturer?.let(::JsonPrimitive) ?: JsonNull)
        put("model", vehicle.model?.let(::JsonPrimitive) ?: JsonNull)
    }

    /** HighwaysSettings: the service's status, the paying account and the account change allowed while it is on. */
    fun highwaysSettings(call: Call): Reply = Reply(200, buildJsonObject {
        put("service_status", JsonPrimitive(highwaysStatus))
        put("account", state.account(highwaysAccount)?.let { productJson(it) } ?: JsonNull)
        put("permitted_operations", JsonArray(listOfNotNull(JsonPrimitive("CHANGE_ACCOUNT").takeIf { highwaysStatus == "ACTIVE" })))
    })

    // The złoty account the request names, by id or by number.
    private fun highwaysAccountOf(id: String?) =
        (state.account(id) ?: state.accountByNumber(id ?: ""))?.takeIf { it.currency == "PLN" }

    /** HighwaysActivateRequest in: every required VAS_HIGHWAYS agreement accepted, an e-mail; held with 202 until the PIN confirms it. */
    fun activateHighways(call: Call): Reply {
        val account = highwaysAccountOf(call.body.str("id_account")) ?: return errorReply(400, 0, "Unknown account", "id_account")
        val email = call.body.str("email")?.takeIf { "@" in it } ?: return errorReply(400, 0, "Wrong e-mail", "email")
        handlers.missingAgreement("VAS_HIGHWAYS", call.body["id_agreements"])?.let { return errorReply(400, 0, "Agreement $it is required", "id_agreements") }
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            highwaysAccount = account.id
            highwaysEmail = email
            highwaysStatus = "ACTIVE"
            Reply(204)
        }))
    }

    /** The service switched off (held with 202 until the PIN confirms it). */
    fun deactivateHighways(call: Call): Reply = Reply(202, handlers.awaiting(state.addPending(call.token!!) {
        highwaysStatus = "DEACTIVATED"
        Reply(204)
    }))

    /** The paying account changed to the złoty account in the path (held with 202 until the PIN confirms it). */
    fun highwaysChangeAccount(call: Call): Reply {
        val account = highwaysAccountOf(call.params[0]) ?: return errorReply(400, 0, "Unknown account", "id_account")
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) { highwaysAccount = account.id; Reply(204) }))
    }

    /** VehiclesBrowseResponse: the customer's own vehicles (my) and the others registered under the customer (other). */
    fun highwaysVehicles(call: Call): Reply = Reply(200, buildJsonObject {
        put("my", JsonArray(highwayVehicles.filter { it.mine }.map(::highwayVehicleJson)))
        put("other", JsonArray(highwayVehicles.filter { !it.mine }.map(::highwayVehicleJson)))
    })

    fun highwaysCountries(call: Call): Reply = Reply(200, buildJsonObject { put("countries", JsonArray(highwayCountries)) })

    /** HighwaysVehicleCategoriesResponse: the categories that can be chosen. */
    fun highwaysCategories(call: Call): Reply = Reply(200, buildJsonObject {
        put("categories", JsonArray(highwayCategories.filter { it["active"]?.jsonPrimitive?.content == "true" }.map { category ->
            buildJsonObject { for (key in listOf("id", "name", "description", "active")) put(key, category[key]!!) }
        }))
    })

    fun highwaysManufacturers(call: Call): Reply = Reply(200, buildJsonObject {
        put("manufacturers", JsonArray(highways.obj("manufacturers")!!.keys.map(::JsonPrimitive)))
    })

    fun highwaysModels(call: Call): Reply = Reply(200, buildJsonObject {
        put("models", highways.obj("manufacturers")!![java.net.URLDecoder.decode(call.params[0], "UTF-8")] ?: JsonArray(emptyList()))
    })

    /** OperatorsBrowseResponse: the operators that charge the category in the country. */
    fun highwaysOperators(call: Call): Reply = Reply(200, buildJsonObject {
        put("operators", JsonArray(highways["operators"]!!.jsonArray.map { it.jsonObject }.filter { operator ->
            operator["countries"]!!.jsonArray.any { it.jsonPrimitive.content == call.query["country_code"] } &&
                operator["categories"]!!.jsonArray.any { it.jsonPrimitive.content == call.query["category_id"] }
        }.map { buildJsonObject { for (key in listOf("code", "short_name", "name")) put(key, it[key]!!) } }))
    })

    /** HighwaysVehicleAddRequest in: a new plate of a known country and category, the customer's own and active; 204. */
    fun highwaysAddVehicle(call: Call): Reply {
        if (highwaysStatus != "ACTIVE") return errorReply(400, 0, "Service inactive")
        val plate = call.body.str("plate_number")?.uppercase()?.filter { !it.isWhitespace() }?.takeIf { it.isNotEmpty() }
            ?: return errorReply(400, 0, "Plate number missing", "plate_number")
        if (highwayVehicles.any { it.plate == plate }) return errorReply(400, 0, "Vehicle exists", "plate_number")
        val country = call.body.str("registration_country_code")?.takeIf { c -> highwayCountries.any { it.str("code") == c } }
            ?: return errorReply(400, 0, "Unknown country", "registration_country_code")
        val category = call.body.str("category_id")?.takeIf { c -> highwayCategories.any { it.str("id") == c } }
            ?: return errorReply(400, 0, "Unknown category", "category_id")
        highwayVehicles += HighwayVehicle("hv-${highwayVehicles.size + 1}", plate, country, category, call.body.str("manufacturer"), call.body.str("model"), true, "ACTIVE")
        return Reply(204)
    }

    /** HighwaysVehicleEditRequest in: the customer's own vehicle takes the category, make and model; 204. */
    fun highwaysEditVehicle(call: Call): Reply {
        val vehicle = highwayVehicles.firstOrNull { it.id == call.params[0] && it.mine } ?: return errorReply(404, 0, "Unknown vehicle")
        vehicle.category = call.body.str("category_id")?.takeIf { c -> highwayCategories.any { it.str("id") == c } }
            ?: return errorReply(400, 0, "Unknown category", "category_id")
        vehicle.manufacturer = call.body.str("manufacturer")
        vehicle.model = call.body.str("model")
        return Reply(204)
    }

    /** A vehicle's payment source set to this service: held with 202 until the PIN confirms it, then it is the customer's own. */
    fun highwaysActivateVehicle(call: Call): Reply {
        val vehicle = highwayVehicles.firstOrNull { it.id == call.params[0] } ?: return errorReply(404, 0, "Unknown vehicle")
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            vehicle.mine = true
            vehicle.status = "ACTIVE"
            Reply(204)
        }))
    }

    /** The customer's own vehicle removed (204). */
    fun highwaysDeleteVehicle(call: Call): Reply =
        Reply(if (highwayVehicles.removeIf { it.id == call.params[0] && it.mine }) 204 else 404)

    /** HighwaysTripsBrowseResponse: the trips of the customer's vehicles, paged as asked. */
    fun highwaysTrips(call: Call): Reply {
        val plates = highwayVehicles.map { it.plate }
        val page = paged(call.body, highwayTrips.filter { it["plate_number"]?.jsonPrimitive?.content in plates }) { trip ->
            buildJsonObject {
                for (key in listOf("trip_ref", "entry_date", "operator_name", "plate_number", "payment_status")) put(key, trip[key]!!)
                put("amount", money(BigDecimal(trip["amount"]!!.jsonPrimitive.content), "PLN"))
            }
        }
        return Reply(200, buildJsonObject { put("trips", page["list"]!!); put("pagination", page["pagination"]!!) })
    }

    /** HighwaysTripPaymentRequest in: an unpaid trip paid from the service's account; held with 202 until the PIN confirms it. */
    fun highwaysPayTrip(call: Call): Reply {
        val trip = highwayTrips.firstOrNull { it["trip_ref"]?.jsonPrimitive?.content == call.body.str("trip_ref") }
            ?: return errorReply(400, 0, "Unknown trip", "trip_ref")
        if (trip["payment_status"]?.jsonPrimitive?.content != "NONE") return errorReply(400, 0, "Trip already paid", "trip_ref")
        val account = state.account(highwaysAccount) ?: return errorReply(400, 0, "Service inactive")
        val amount = BigDecimal(trip["amount"]!!.jsonPrimitive.content)
        if (amount > account.balance) return errorReply(400, 10164, "Insufficient funds")
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            state.book(account, amount, "DEBIT", "Przejazd ${trip["operator_name"]!!.jsonPrimitive.content} ${trip["plate_number"]!!.jsonPrimitive.content}", null)
            trip["payment_status"] = JsonPrimitive("SUCCESS")
            Reply(204)
        }))
    }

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

    private fun hours() = buildJsonObject {
        val hours = exchange.obj("hours")!!
        put("from", hours["from"]!!)
        put("to", hours["to"]!!)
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
            // An order's or a notification's bounds: its expiry date and its expected rate around this one.
            put("min_expiry_date", JsonPrimitive(minExpiry().toString()))
            put("max_expiry_date", JsonPrimitive(maxExpiry().toString()))
            put("min_custom_exchange_rate", JsonPrimitive(rate.multiply(BigDecimal.ONE - margin()).setScale(4, RoundingMode.HALF_UP).toPlainString()))
            put("max_custom_exchange_rate", JsonPrimitive(rate.multiply(BigDecimal.ONE + margin()).setScale(4, RoundingMode.HALF_UP).toPlainString()))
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

    /** The exchange, or an order or a rate notification, is dropped; 204. */
    fun cancelTransaction(call: Call): Reply {
        exchanges.removeAll { it.id == call.params[0] && it.status == "WAITING" }
        orders.removeAll { it.id == call.params[0] }
        return Reply(204)
    }

    /**
     * CurrencyExchangeHistory: the confirmed exchanges, newest first, in the filters' currency and between their
     * dates where given.
     */
    fun exchangeHistory(call: Call): Reply {
        val filters = call.body.obj("filters")
        val currency = filters?.str("currency_bases")
        val from = filters?.str("min_transaction_exchange_date")?.let(LocalDate::parse)
        val to = filters?.str("max_transaction_exchange_date")?.let(LocalDate::parse)
        val list = exchanges.filter { it.status != "WAITING" && (currency == null || it.base.currency == currency) }
            .filter { item ->
                val day = item.done!!.atZone(java.time.ZoneOffset.UTC).toLocalDate()
                (from == null || day >= from) && (to == null || day <= to)
            }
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

    /**
     * The confirmed orders or rate notifications of the filter's type (TransactionExchangeOrders /
     * TransactionExchangeNotifications), oldest first; each waits for its rate.
     */
    fun exchangeOrders(call: Call): Reply {
        val type = call.body.obj("filters")?.str("transaction_exchange_type")
        return Reply(200, buildJsonObject {
            put("list", JsonArray(orders.filter { it.confirmed && it.type == type }.map { order ->
                val body = order.body
                val expiry = LocalDate.parse(body.str("expiry_date")).atTime(23, 59, 59)
                buildJsonObject {
                    put("operation", body["operation"]!!)
                    put("transaction_exchange_id", JsonPrimitive(order.id))
                    put("id_transaction", JsonPrimitive(order.id))
                    put("base_amount", body["base_amount"]!!)
                    put("quote_amount", quoteOf(body))
                    if (order.type == "ORDER") {
                        put("id_product_base", JsonPrimitive(productId(body["id_product_base"])))
                        put("id_product_quote", JsonPrimitive(productId(body["id_product_quote"])))
                    }
                    put("transaction_exchange_type", JsonPrimitive(order.type))
                    put("transaction_exchange_status", JsonPrimitive("WAITING"))
                    // An order's instants are UTC; a notification's are the bank's local date-times.
                    put("transaction_exchange_added_datetime", JsonPrimitive(
                        if (order.type == "ORDER") order.added.toString() else order.added.atZone(warsaw).toLocalDateTime().withNano(0).toString()))
                    put("custom_exchange_rate", body["custom_exchange_rate"]!!)
                    put("expiry_datetime", JsonPrimitive(
                        if (order.type == "ORDER") expiry.atZone(warsaw).toInstant().toString() else expiry.toString()))
                    put("notification_methods", body["notification_methods"]!!)
                }
            }))
        })
    }

    /** An order (ORDER: an exchange at a set rate) or a rate notification (NOTIFICATION) as the request gave it. */
    class ExchangeOrder(val id: String, val type: String, var body: JsonObject, val added: Instant) {
        var confirmed = false
    }

    val orders = mutableListOf<ExchangeOrder>()

    private val warsaw = java.time.ZoneId.of("Europe/Warsaw")
    private val orderRules get() = exchange.obj("order_rules")!!
    private fun margin() = BigDecimal(orderRules.str("custom_rate_margin"))

    /** The first working day after today. */
    private fun minExpiry(): LocalDate = generateSequence(LocalDate.now().plusDays(1)) { it.plusDays(1) }
        .first { it.dayOfWeek.value <= 5 }

    private fun maxExpiry(): LocalDate = LocalDate.now().plusDays(orderRules["max_expiry_days"]!!.jsonPrimitive.content.toLong())

    // The złoty amount of the base amount at the expected rate.
    private fun quoteOf(body: JsonObject) = money(
        BigDecimal(body.obj("base_amount")!!.str("amount")).multiply(BigDecimal(body.str("custom_exchange_rate"))).setScale(2, RoundingMode.HALF_UP), "PLN")

    /**
     * RegisterOrderRequest or RegisterNotificationRequest in (by transaction_exchange_type), RegisterOrderResponse or
     * RegisterNotificationResponse out: the foreign amount above zero, the expected rate within the bounds around the
     * operation's rate, the expiry date within the bounds, a notification method; an order's accounts are the
     * customer's in that currency and in złoty, and the paying one must hold the amount at the expected rate. Held
     * until confirmOrder.
     */
    fun registerOrder(call: Call): Reply = checkOrder(call.body) ?: run {
        val order = ExchangeOrder(UUID.randomUUID().toString(), call.body.str("transaction_exchange_type")!!, call.body, Instant.now())
        orders += order
        Reply(200, orderResponse(order.id, call.body))
    }

    /** An active order or notification edited: checked as registered, held until confirmOrder replaces it. */
    fun updateOrder(call: Call): Reply {
        val order = orders.firstOrNull { it.id == call.params[0] && it.confirmed }
            ?: return errorReply(400, 0, "No such order", "id_transaction")
        checkOrder(call.body)?.let { return it }
        pendingEdits[order.id] = call.body
        return Reply(200, orderResponse(order.id, call.body))
    }

    private val pendingEdits = mutableMapOf<String, JsonObject>()

    /** Held with 202 until the PIN confirms it; then the order or notification is active (an edit replaces it). */
    fun confirmOrder(call: Call): Reply {
        val order = orders.firstOrNull { it.id == call.params[0] && (!it.confirmed || it.id in pendingEdits) }
            ?: return errorReply(400, 0, "No order awaits confirmation")
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            pendingEdits.remove(order.id)?.let { order.body = it }
            order.confirmed = true
            Reply(204)
        }))
    }

    private fun checkOrder(body: JsonObject): Reply? {
        val type = body.str("transaction_exchange_type")?.takeIf { it == "ORDER" || it == "NOTIFICATION" }
            ?: return errorReply(400, 0, "Unknown type", "transaction_exchange_type")
        val operation = body.str("operation") ?: return errorReply(400, 0, "Operation missing", "operation")
        val base = body.obj("base_amount") ?: return errorReply(400, 0, "Amount missing", "base_amount")
        val amount = base.str("amount")?.toBigDecimalOrNull()?.takeIf { it.signum() > 0 }
            ?: return errorReply(400, 20143, "Amount must be above zero", "base_amount")
        val currency = base.str("currency")?.takeIf { rateOf(it) != null } ?: return errorReply(400, 0, "Unknown currency", "base_amount")
        val current = rateFor(currency, operation)
        val custom = body.str("custom_exchange_rate")?.toBigDecimalOrNull()
            ?.takeIf { it >= current.multiply(BigDecimal.ONE - margin()) && it <= current.multiply(BigDecimal.ONE + margin()) }
            ?: return errorReply(400, 0, "Rate out of bounds", "custom_exchange_rate")
        body.str("expiry_date")?.let(LocalDate::parse)?.takeIf { it >= minExpiry() && it <= maxExpiry() }
            ?: return errorReply(400, 0, "Expiry date out of bounds", "expiry_date")
        if (body["notification_methods"]?.jsonArray.isNullOrEmpty()) return errorReply(400, 0, "No notification method", "notification_methods")
        if (type == "NOTIFICATION") return null
        val baseAccount = state.account(productId(body["id_product_base"]))?.takeIf { it.currency == currency }
            ?: return errorReply(400, 0, "No account in $currency", "id_product_base")
        val quoteAccount = state.account(productId(body["id_product_quote"]))?.takeIf { it.currency == "PLN" }
            ?: return errorReply(400, 0, "No account in PLN", "id_product_quote")
        val paying = if (operation == "SELL") baseAccount to amount else quoteAccount to amount.multiply(custom)
        if (paying.second > paying.first.balance) return errorReply(400, 10164, "Insufficient funds", "base_amount")
        return null
    }

    private fun orderResponse(id: String, body: JsonObject) = buildJsonObject {
        put("id_transaction", JsonPrimitive(id))
        put("operation", body["operation"]!!)
        put("id_product_base", state.account(productId(body["id_product_base"]))?.let(::productJson) ?: JsonNull)
        put("id_product_quote", state.account(productId(body["id_product_quote"]))?.let(::productJson) ?: JsonNull)
        put("exchange_rate", body["custom_exchange_rate"]!!)
        put("expiry_date", body["expiry_date"]!!)
        put("notification_methods", body["notification_methods"]!!)
        put("base_amount", body["base_amount"]!!)
        put("quote_amount", quoteOf(body))
        put("prognose_fee", JsonNull)
    }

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

    // region loyalty programme

    private val loyalty = services.obj("loyalty")!!

    /** The agreements the customer accepted and the cards entered in the programme (register's request). */
    var loyaltyAgreements = emptyList<String>()
    val loyaltyCards = mutableListOf<String>()

    /** The customer's cards that may join: the debit cards and the credit cards' own cards. */
    private val ownCards = state.cards + seed.obj("products")!!["credit_cards"]!!.jsonArray.map { it.jsonObject.obj("card")!! }

    /** LoyaltyProgramDetailsResponse: the programme's agreements and privacy policy as the seed gives them. */
    fun loyaltyDetails(call: Call): Reply = Reply(200, buildJsonObject {
        put("agreements", loyalty["agreements"]!!)
        put("privacy_policy_file", loyalty["privacy_policy_file"]!!)
        put("show_add_shortcut_section", loyalty["show_add_shortcut_section"]!!)
    })

    /**
     * LoyaltyProgramRegisterRequest in: the terms and the personal data agreements accepted, the customer's own cards;
     * held with 202 until the PIN confirms it, then the customer is in the programme.
     */
    fun loyaltyRegister(call: Call): Reply {
        val accepted = (call.body["agreements"] as? JsonArray)?.map { it.jsonPrimitive.content }.orEmpty()
        listOf("TERMS_AND_CONDITION", "PERSONAL_DATA_PROCESSING").firstOrNull { it !in accepted }
            ?.let { return errorReply(400, 0, "Agreement $it is required", "agreements") }
        val cards = (call.body["id_cards"] as? JsonArray)?.map { it.jsonPrimitive.content }.orEmpty()
        val joining = cards.map { id -> ownCards.firstOrNull { it.str("id") == id } ?: return errorReply(400, 0, "Unknown card $id", "id_cards") }
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            loyaltyStatus = "ACTIVE"
            loyaltyAgreements = accepted
            loyaltyCards += cards - loyaltyCards.toSet()
            // LoyaltyProgramRegisterResponse (loyaltyprogram_register): each card entered, the programme's site.
            Reply(200, buildJsonObject {
                put("status", JsonPrimitive("ACCEPTED"))
                put("response", buildJsonObject { put("loyaltyprogram_register", buildJsonObject {
                    put("cards", JsonArray(joining.map { card -> buildJsonObject {
                        put("id", card["id"]!!)
                        put("success", JsonPrimitive(true))
                        put("name", card["product_name"]!!)
                        put("card_number", card["card_number"]!!)
                    } }))
                    put("link", JsonPrimitive(loyalty.str("site")))
                }) })
            })
        }))
    }

    /** RedirectUrl: the programme's site for a member, for the card in the path if one is named. */
    fun loyaltyRedirect(call: Call): Reply {
        if (loyaltyStatus != "ACTIVE") return errorReply(400, 0, "Not a member", null)
        return Reply(200, buildJsonObject {
            put("link", JsonPrimitive(loyalty.str("site") + (call.params.getOrNull(0)?.takeIf { it.isNotEmpty() }?.let { "?card=$it" } ?: "")))
        })
    }

    // endregion

    // region documents

    /** DocumentDetailsResponse: the bank's documents for the customer, or the one whose id the path names. */
    fun documents(call: Call): Reply {
        val all = services["documents"]!!.jsonArray.map { it.jsonObject }
        val id = call.params.getOrNull(0)?.takeIf { it.isNotEmpty() }
        return Reply(200, buildJsonObject { put("documents", JsonArray(all.filter { id == null || it.str("id_document") == id })) })
    }

    /** The gas-bill instalment service (VeloKomfort): INACTIVE until the customer joins it on the bank's proposal (a web journey). */
    var veloKomfortStatus = "INACTIVE"

    /** VeloKomfortDetailsResponse: the service's status, while inactive the bank's proposal to join it, its marketing image. */
    fun veloKomfortDetails(call: Call): Reply = Reply(200, buildJsonObject {
        put("proposals", JsonArray(listOfNotNull(buildJsonObject {
            put("display_name", JsonPrimitive("VeloKomfort"))
            put("button_name", JsonPrimitive("Aktywuj VeloKomfort"))
            put("path", JsonPrimitive("/v004/Urls/resolve/group/proposals/id/VELOKOMFORT"))
            put("type", JsonPrimitive("VELOKOMFORT"))
        }.takeIf { veloKomfortStatus == "INACTIVE" })))
        put("status", JsonPrimitive(veloKomfortStatus))
        put("marketing_data", buildJsonObject { put("image", JsonPrimitive("velokomfort/rower.png")) })
        put("permitted_operation", JsonPrimitive("VELOKOMFORT"))
    })

    /** FileRequest of type DOCUMENT: the document of that SHA-256 code as a PDF (its name, validity and code), by [pdf]. */
    fun documentFile(call: Call, pdf: (List<String>) -> String): Reply {
        val sha = call.body["id"]?.jsonArray?.singleOrNull()?.jsonPrimitive?.content
        val document = services["documents"]!!.jsonArray.map { it.jsonObject }.firstOrNull { it.str("sha") == sha }
            ?: return errorReply(404, 0, "No document $sha", "id")
        val lines = listOf(document.str("name")!!, "Data obowiązywania: od ${document.str("date_from")}" + (document.str("date_to")?.let { " do $it" } ?: ""), "SHA-256: $sha")
        return Reply(200, text = pdf(lines), headers = mapOf("Content-Type" to "application/pdf",
            "Content-Disposition" to "attachment; filename=\"${document.str("id_document")}.pdf\""))
    }

    // endregion

    // region benefits programme (the referral promotion), billings and fee statements

    private val promotion = services.obj("promotion")!!

    /** The day the customer joined the promotion's open edition (null until the PIN confirms it) and the agreements accepted. */
    var promotionJoined: LocalDate? = null
    var promotionAgreements = emptyList<String>()

    /** The customer's referral code in the edition: the promotion's name and edition number and the login's digest. */
    val promotionCode get() = promotion.str("name") + promotion.str("edition_number") + "-" + sha256(state.customer.str("login")!!).take(6).uppercase()

    /**
     * PromotionDetails: until the customer joins, the edition open for registration (with its agreements) and no
     * editions of the customer's; once joined, that edition as the customer's active one with the code, nothing left
     * to join, and the edition's voucher (its rewards to choose from) until one of them is collected.
     */
    fun promotionDetails(call: Call): Reply = Reply(200, buildJsonObject {
        val fields = listOf("name", "product_name", "edition_number", "edition_type", "start_date", "end_date", "image_path", "terms_of_service_path", "rules")
        val joined = promotionJoined
        put("editions", JsonArray(listOfNotNull(joined?.let { day ->
            JsonObject(promotion.filterKeys { it in fields + listOf("short_name", "code_description") } + mapOf(
                "registration_date" to JsonPrimitive(day.toString()),
                "code" to JsonPrimitive(promotionCode),
                "code_usages_count" to JsonPrimitive(0),
                "status" to JsonPrimitive("ACTIVE"),
            ))
        })))
        put("available_edition", if (joined != null) JsonNull else JsonObject(
            promotion.filterKeys { it in fields + listOf("short_rules", "agreements") } + ("registration_available" to JsonPrimitive(true))
        ))
        put("edition_rewards", JsonArray(listOfNotNull(joined?.takeIf { rewardCollected == null }?.let { voucherJson(it) })))
    })

    private val voucher = promotion.obj("voucher")!!
    private val editionId get() = promotion.str("name") + "-" + promotion.str("edition_number")

    /** The reward the customer collected from the edition's voucher (null until the PIN confirms it). */
    var rewardCollected: String? = null

    /** VoucherEditionRewards: the customer's voucher in the joined edition, to be collected within the seed's days. */
    private fun voucherJson(joined: LocalDate) = buildJsonObject {
        put("title", promotion["product_name"]!!)
        put("reward_count", JsonPrimitive(1))
        put("customer_role", JsonPrimitive("RECOMMENDING"))
        put("id_edition", JsonPrimitive(editionId))
        put("edition_number", promotion["edition_number"]!!)
        put("description", voucher["description"]!!)
        put("promotion_name", promotion["product_name"]!!)
        put("expiration_date", JsonPrimitive(joined.plusDays(voucher["days_to_collect"]!!.jsonPrimitive.intOrNull!!.toLong()).toString()))
        put("rewards", voucher["rewards"]!!)
    }

    /**
     * PromotionCollectRewardRequest: one reward of the customer's voucher, its required agreements accepted; held with
     * 202 until the PIN confirms it.
     */
    fun promotionReward(call: Call): Reply {
        if (promotionJoined == null || rewardCollected != null || call.body.str("id_edition") != editionId)
            return errorReply(400, 0, "No reward to collect", "id_edition")
        val reward = voucher["rewards"]!!.jsonArray.map { it.jsonObject }.firstOrNull { it.str("id_reward") == call.body.str("id_reward") }
            ?: return errorReply(400, 0, "Unknown reward", "id_reward")
        val accepted = (call.body["agreements"] as? JsonArray)?.map { it.jsonPrimitive.content }.orEmpty()
        (reward["agreements"] as? JsonArray)?.map { it.jsonObject }
            ?.firstOrNull { it["is_required"]?.jsonPrimitive?.content == "true" && it.str("id") !in accepted }
            ?.let { return errorReply(400, 0, "Agreement ${it.str("id")} is required", "agreements") }
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            rewardCollected = reward.str("id_reward")
            Reply(204)
        }))
    }

    /** PromotionRegisterRequest: the edition's required agreements accepted; held with 202 until the PIN confirms it. */
    fun promotionRegister(call: Call): Reply {
        if (promotionJoined != null) return errorReply(400, 0, "Already registered", null)
        val accepted = (call.body["id_agreements"] as? JsonArray)?.map { it.jsonPrimitive.content }.orEmpty()
        promotion["agreements"]!!.jsonArray.map { it.jsonObject }
            .firstOrNull { it["is_required"]?.jsonPrimitive?.content == "true" && it.str("id") !in accepted }
            ?.let { return errorReply(400, 0, "Agreement ${it.str("id")} is required", "id_agreements") }
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            promotionJoined = LocalDate.now(WARSAW)
            promotionAgreements = accepted
            Reply(204)
        }))
    }

    /** The customer's account [id] if the seed allows it [permission] (VIEW_BILLINGS, VIEW_FEE_STATEMENTS). */
    private fun billedAccount(id: String, permission: String) =
        state.account(id)?.takeIf { account -> account.seed["permitted_operations"]!!.jsonArray.any { it.jsonPrimitive.content == permission } }

    /** Each account's statements' delivery (method, how often, the e-mail notice), as the seed sets it and setBillings changes it. */
    val billingSettings = services.obj("billing_settings")!!.mapValues { it.value.jsonObject }.toMutableMap()

    /** BillingSettings: the delivery of each account whose settings the seed allows to be seen, the frequencies it may take. */
    fun billingsSettings(call: Call): Reply = Reply(200, buildJsonObject {
        put("settings", JsonArray(billingSettings.mapNotNull { (id, settings) ->
            billedAccount(id, "VIEW_BILLINGS_AND_FEE_STATEMENTS_SETTINGS")?.let { account ->
                JsonObject(settings + mapOf("product" to productJson(account), "permissions" to JsonArray(listOf(JsonPrimitive("MONTH"), JsonPrimitive("DAY")))))
            }
        }))
    })

    /**
     * BillingsAndFeeStatementsSettingsRequest: an account's delivery changed; held with 202 until the PIN confirms it,
     * whose answer carries the settings as set (products_setBillings).
     */
    fun setBillings(call: Call): Reply {
        val id = call.body.str("id_product")?.takeIf { billedAccount(it, "VIEW_BILLINGS_AND_FEE_STATEMENTS_SETTINGS") != null }
            ?: return errorReply(400, 0, "Unknown account", "id_product")
        val method = call.body.str("delivery_method")?.takeIf { it in listOf("ELECTRONIC_BANKING", "TRADITIONAL_MAIL", "PERSONAL_PICKUP") }
            ?: return errorReply(400, 0, "Unknown delivery method", "delivery_method")
        val frequency = call.body.str("frequency_of_delivery")?.takeIf { it in listOf("MONTH", "DAY") }
            ?: return errorReply(400, 0, "Unknown frequency", "frequency_of_delivery")
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            billingSettings[id] = buildJsonObject {
                put("delivery_method", JsonPrimitive(method))
                put("frequency_of_delivery", JsonPrimitive(frequency))
                put("email_notification", call.body["email_notification"] ?: JsonPrimitive(false))
            }
            Reply(200, buildJsonObject {
                put("status", JsonPrimitive("ACCEPTED"))
                put("response", buildJsonObject { put("products_setBillings", JsonObject(billingSettings[id]!! + ("id_product" to JsonPrimitive(id)))) })
            })
        }))
    }

    /** Billings: the account's monthly statements, one for each whole month of the last year that it was open. */
    fun billings(call: Call): Reply {
        val account = billedAccount(call.params[0], "VIEW_BILLINGS") ?: return errorReply(404, 0, "No billings of ${call.params[0]}", "id")
        val opened = LocalDate.parse(account.seed.str("open_date")!!).withDayOfMonth(1)
        val months = (1L..12L).map { LocalDate.now(WARSAW).withDayOfMonth(1).minusMonths(it) }.filter { !it.isBefore(opened) }
        return Reply(200, buildJsonObject {
            put("billings", JsonArray(months.map { from -> buildJsonObject {
                put("id", JsonPrimitive("${account.id}-$from"))
                put("date_from", JsonPrimitive(from.toString()))
                put("date_to", JsonPrimitive(from.plusMonths(1).minusDays(1).toString()))
                put("type", JsonPrimitive("MONTHLY"))
            } }))
        })
    }

    /** FeeStatements: the account's yearly statements of fees, one for each of the last three whole years that it was open. */
    fun feeStatements(call: Call): Reply {
        val account = billedAccount(call.params[0], "VIEW_FEE_STATEMENTS") ?: return errorReply(404, 0, "No fee statements of ${call.params[0]}", "id")
        val opened = LocalDate.parse(account.seed.str("open_date")!!).year
        val years = (1..3).map { LocalDate.now(WARSAW).year - it }.filter { it >= opened }
        return Reply(200, buildJsonObject {
            put("fee_statements", JsonArray(years.map { year -> buildJsonObject {
                put("id", JsonPrimitive("${account.id}-fees-$year"))
                put("date_from", JsonPrimitive("$year-01-01"))
                put("date_to", JsonPrimitive("$year-12-31"))
            } }))
        })
    }

    /**
     * FileRequest of type BILLING or FEES_STATEMENT: the statement of that id (as [billings] and [feeStatements] name
     * them) as a PDF, by [pdf]: the account, the period and the account's booked operations in it.
     */
    fun statementFile(call: Call, pdf: (List<String>) -> String): Reply {
        val id = call.body["id"]?.jsonArray?.singleOrNull()?.jsonPrimitive?.content ?: return errorReply(400, 0, "No statement", "id")
        val billing = call.body.str("type") == "BILLING"
        val (accountId, from, to) = if (billing) {
            val from = LocalDate.parse(id.takeLast(10))
            Triple(id.dropLast(11), from, from.plusMonths(1).minusDays(1))
        } else {
            val year = id.substringAfterLast("-fees-").toInt()
            Triple(id.substringBeforeLast("-fees-"), LocalDate.of(year, 1, 1), LocalDate.of(year, 12, 31))
        }
        val account = billedAccount(accountId, if (billing) "VIEW_BILLINGS" else "VIEW_FEE_STATEMENTS") ?: return errorReply(404, 0, "No statement $id", "id")
        val operations = state.history.filter { item ->
            item.str("id_product") == account.id && item.str("status") == "DONE" && LocalDate.parse(item.str("date")!!).let { !it.isBefore(from) && !it.isAfter(to) }
        }
        val lines = listOf(if (billing) "Wyciąg z rachunku" else "Zestawienie opłat", "Rachunek: ${account.number}", "Okres: $from - $to") +
            operations.map { "${it.str("date")} ${it.str("title")} ${if (it.str("side") == "DEBIT") "-" else ""}${it.obj("amount")!!.str("amount")} ${account.currency}" }
        return Reply(200, text = pdf(lines), headers = mapOf("Content-Type" to "application/pdf", "Content-Disposition" to "attachment; filename=\"$id.pdf\""))
    }

    // endregion
}

/** The request gives the device's place (latitude and longitude). */
private val Call.located get() = query["latitude"] != null && query["longitude"] != null

/** The bank's zone: the app reads times in Warsaw's. */
private val WARSAW = java.time.ZoneId.of("Europe/Warsaw")
