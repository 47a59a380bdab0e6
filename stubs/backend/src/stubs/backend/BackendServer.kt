// Stand-in for the bank's REST backend (apiUrl + "v004/<Controller>/<action>[/key/value...]", JSON):
// a small HTTP server on this machine (127.0.0.1) that routes the app's requests to Handlers, which
// compute each answer from BankState. Start: main(args) with [port] [data file].
package stubs.backend

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject

/** One answer: the HTTP status and the JSON body, none for 204; [text] and [headers] for a body that is not JSON. */
class Reply(val status: Int, val body: JsonElement? = null, val text: String? = body?.toString(), val headers: Map<String, String> = emptyMap())

/**
 * One request as the handlers see it; [token] is the caller's valid session token, if any, and
 * [presented] the token it sent (a device's temporary token before activation ends).
 */
class Call(
    val method: String,
    val params: List<String>,
    val query: Map<String, String>,
    val body: JsonObject,
    val token: String?,
    val userAgent: String? = null,
    val presented: String? = null,
)

/** The error body that the app's ErrorInterceptor decodes (ErrorListResponse of ErrorResponse). */
fun errorReply(status: Int, code: Int, description: String, field: String? = null) = Reply(
    status,
    buildJsonObject {
        put("errors", JsonArray(listOf(buildJsonObject {
            put("error", JsonPrimitive(code))
            put("error_description", JsonPrimitive(description))
            field?.let { put("field", JsonPrimitive(it)) }
        })))
    },
)

class BackendServer(
    private val port: Int = DEFAULT_PORT,
    seed: JsonObject = loadSeed(File(System.getProperty("stubs.backend.data") ?: "stubs/backend/data.json")),
) {
    /** [device]: also open, before login, to a device's temporary token (the activation's confirmation) or a login in the body (a parking's start). */
    private class Route(val method: String, val pattern: Regex, val public: Boolean, val handle: (Call) -> Reply, val device: Boolean = false)

    val state = BankState(seed)
    private val handlers = Handlers(state)
    private val blik = BlikHandlers(state, handlers)
    val services = ServicesHandlers(state, handlers, seed)
    val contact = ContactHandlers(state, seed)
    val proposals = ProposalsHandlers(state, seed)
    val profile = ProfileHandlers(state, handlers).also { profile -> handlers.beforeLogin = { profile.beforeLogin } }
    val cards = CardsHandlers(state, seed, handlers).also { services.insurances = it::insurancesSummary; services.mobilePayments = it::mobilePayments; it.loyaltyCards = services.loyaltyCards }
    val payments = PaymentsHandlers(state, handlers, seed)
    val links = LinkHandlers(state, handlers, seed)
    val home = HomeHandlers(state, seed, handlers, cards, contact::counter).also { contact.offerProposal = it::offerProposal; links.notifications = it.notifications; it.parkingStatus = { services.parkingStatus } }
    val start = StartHandlers(state, handlers, seed, home)
    val identity = IdentityHandlers(proposals)
    private var server: HttpServer? = null
    private var requestCount = 0L

    private val routes = listOf(
        Route("POST", Regex("v004/Session/create"), true, start::createSession),
        Route("POST", Regex("v004/Session/extend"), false, handlers::extendSession),
        Route("GET", Regex("v004/Users/profile"), false, start::userProfile),
        Route("POST", Regex("v004/Users/passwordType"), true, handlers::passwordType),
        Route("POST", Regex("v004/Users/behaviour"), true, handlers::behaviour),
        Route("GET", Regex("v004/Skeleton/dashboard"), false, home::dashboardSkeleton),
        Route("GET", Regex("v004/Accounts/details"), false, handlers::accounts),
        Route("POST", Regex("v004/Transfers/history"), false, handlers::history),
        Route("GET", Regex("v004/Transfers/details/id/([^/]+)"), false, handlers::historyItem),
        Route("POST", Regex("v004/Transfers/domestic"), false, payments::domesticTransfer),
        Route("PUT", Regex("v004/Confirmations/confirm/uuid/([^/]+)"), false, handlers::confirm, device = true),
        Route("DELETE", Regex("v004/Confirmations/cancel/uuid/([^/]+)"), false, handlers::cancel, device = true),
        Route("POST", Regex("v004/Confirmations/renew/uuid/([^/]+)"), false, handlers::renew, device = true),
        Route("POST", Regex("v004/Blik/getTicket"), true, handlers::blikTicket),
        Route("GET", Regex("v004/Cards/details"), false, handlers::cards),
        Route("PUT", Regex("v004/Cards/edit/id/([^/]+)"), false, handlers::editCard),
        Route("GET", Regex("v004/Mobile/appInfo"), true, handlers::appInfo),
        Route("POST", Regex("v004/Mobile/newDevice"), true, handlers::newDevice),
        Route("GET", Regex("v004/Mobile/details"), false, handlers::mobileDetails),
        Route("PUT", Regex("v004/Mobile/device/id_device/([^/]+)"), false, handlers::removeDevice),
        Route("DELETE", Regex("v004/Mobile/device/id_device/([^/]+)"), false, handlers::deleteDevice, device = true),
        Route("GET", Regex("v004/Agreements/lists/functionality/([^/]+)"), true, handlers::agreements),
        Route("POST", Regex("v004/Mobile/addDevice"), true, handlers::addDevice),
        Route("POST", Regex("v004/Mobile/authorization"), true, handlers::mobileAuthorization),
        Route("GET", Regex("v004/StartScreen/info/id_device/([^/]+)"), true, start::startScreenInfo),
        Route("GET", Regex("v004/Translations/list"), true, handlers::translations),
        // Start: the app's error log
        Route("POST", Regex("v004/Log/mobile"), true, start::logMobile),
        Route("GET", Regex("v004/Banking/activateSteps"), false, start::activateSteps),
        Route("POST", Regex("v004/Banking/activate"), false, start::activate),
        Route("POST", Regex("v004/Users/pepQuestionnaire"), false, start::pepQuestionnaire),
        Route("GET", Regex("v004/Mobile/device/id_device/([^/]+)"), false, start::checkPin, device = true),
        // Start: the new customer's journey and its identity verification (the verification service's own paths)
        Route("POST", Regex("v004/Urls/resolve/group/(new_customer)/id/([^/]+)"), true, identity::resolveJourney),
        Route("POST", Regex("v004/Sylano/serviceData"), true, identity::serviceData),
        Route("GET", Regex("api/v2/documents/([^/]+)/liveness-challenges"), true, identity::livenessChallenges),
        // Links and pushes: pay-by-link payments, third parties' consent requests, web banking's QR logins, the push token
        Route("GET", Regex("v004/PayByLink/details/hash/([^/]+)"), false, links::payByLinkDetails),
        Route("PUT", Regex("v004/PayByLink/accept/hash/([^/]+)"), false, links::payByLinkAccept),
        Route("PUT", Regex("v004/PayByLink/reject/hash/([^/]+)(?:/reason/[^/]+)?"), false, links::payByLinkReject),
        Route("POST", Regex("v004/LoginQR/details"), false, links::loginQrDetails),
        Route("POST", Regex("v004/LoginQR/processing"), true, links::loginQrProcessing),
        Route("POST", Regex("v004/LoginQR/accept"), false, links::loginQrAccept),
        Route("POST", Regex("v004/LoginQR/deactivate"), false, links::loginQrDeactivate),
        Route("POST", Regex("v004/Mobile/setPushToken/push_token/([^/]+)"), false, links::setPushToken),
        Route("GET", Regex("v004/Consent/get"), false, { links.consentDetails(profile.byCode(it)) }),
        Route("PUT", Regex("v004/Consent/accept/authorize_request_key/([^/]+)"), false, links::consentAccept),
        Route("PUT", Regex("v004/Consent/reject/authorize_request_key/([^/]+)"), false, links::consentReject),
        Route("GET", Regex("v004/Consent/redirect"), false, links::consentRedirect),
        // Home: the dashboard's onboarding, last operations, shortcuts, banners and feedback, offer phantoms
        Route("GET", Regex("v004/Banking/onboarding"), false, home::onboarding),
        Route("GET", Regex("v005/Transfers/last"), false, home::lastTransfers),
        Route("GET", Regex("v004/Shortcuts/details"), false, home::shortcutDetails),
        Route("GET", Regex("v004/Shortcuts/listing"), false, home::shortcutListing),
        Route("POST", Regex("v004/Shortcuts/add"), false, home::addShortcut),
        Route("POST", Regex("v004/Shortcuts/edit/id/([^/]+)"), false, home::editShortcut),
        Route("DELETE", Regex("v004/Shortcuts/delete/id/([^/]+)"), false, home::deleteShortcut),
        Route("POST", Regex("v004/Shortcuts/reorder"), false, home::reorderShortcuts),
        Route("GET", Regex("v004/Banner/collectFeedback"), false, home::feedbackStatus),
        Route("PUT", Regex("v004/Banner/feedback"), false, home::sendFeedback),
        Route("POST", Regex("v004/Banner/list"), false, home::bannerList),
        Route("GET", Regex("v004/Banner/details/id/([^/]+)"), false, home::bannerDetails),
        Route("GET", Regex("v004/Banner/legalNote/id/([^/]+)"), false, home::legalNote),
        Route("PUT", Regex("v004/Banner/status"), false, home::bannerStatus),
        Route("POST", Regex("v004/Banner/check"), false, home::bannerCheck),
        Route("PUT", Regex("v004/Offer/activateSpecialOffer/id_offer/([^/]+)/.*"), false, home::activateSpecialOffer),
        Route("GET", Regex("documents/([^/]+)"), true, home::offerRegulations),
        Route("GET", Regex("v004/Offer/phantoms/type/([^/]+)"), false, home::phantoms),
        Route("GET", Regex("v004/Offer/details/type/([^/]+)"), false, home::offerDetails),
        Route("PUT", Regex("v004/Accounts/edit/id/([^/]+)"), false, home::editAccount),
        Route("GET", Regex("v004/Skeleton/history"), false, home::historySkeleton),
        Route("GET", Regex("v004/Transfers/blockades"), false, home::blockades),
        // Files: the MiFID questionnaire's results from the profile, documents and statements from the services, the rest from the home.
        Route("POST", Regex("v004/File/getTransferHistory"), false, home::historyFile),
        Route("POST", Regex("v004/File/get"), false, { when (it.body.str("type")) { "MIFID" -> profile.mifidResults(it, home::pdf); "DOCUMENT" -> services.documentFile(it, home::pdf); "BILLING", "FEES_STATEMENT" -> services.statementFile(it, home::pdf); else -> home.file(it) } }),
        Route("PUT", Regex("v004/Offer/activateInterestRateIncrease/id_offer/([^/]+)"), false, home::activateInterestRateIncrease),
        Route("GET", Regex("v006/Users/finances"), false, home::finances),
        Route("POST", Regex("v004/Notifications/history"), false, home::notificationHistory),
        Route("GET", Regex("v005/Notifications/details/id/([^/]+)"), false, home::notificationDetails),
        Route("GET", Regex("v004/Notifications/counters"), false, home::notificationCounters),
        Route("GET", Regex("v004/Skeleton/notification"), false, home::notificationSkeleton),
        Route("GET", Regex("v004/Pfm/configuration"), false, home::balanceConfiguration),
        Route("GET", Regex("v004/Pfm/balanceSheet"), false, home::balanceSheet),
        Route("PUT", Regex("v004/Pfm/save"), false, home::saveBalance),
        // Services: the services tab's skeleton, currency exchange, parking, tickets, tolls, gift cards, documents...
        Route("GET", Regex("v004/Skeleton/services"), false, services::servicesSkeleton),
        Route("GET", Regex("v004/Products/listing/type/(CURRENCY_EXCHANGE_FX|VAS_CARDS|VAS_PARKING|VAS_TICKETS|VAS_HIGHWAYS|BILLINGS_AND_FEE_STATEMENTS)"), false, services::productsListing),
        Route("GET", Regex("v004/CurrencyExchange/getList"), false, services::exchangeList),
        Route("POST", Regex("v004/CurrencyExchange/getExchangeRate"), false, services::exchangeRate),
        Route("POST", Regex("v004/CurrencyExchange/registerTransaction"), false, services::registerTransaction),
        Route("PUT", Regex("v004/CurrencyExchange/confirmTransaction/id_transaction/([^/]+)"), false, services::confirmTransaction),
        Route("DELETE", Regex("v004/CurrencyExchange/cancelTransaction/id_transaction/([^/]+)"), false, services::cancelTransaction),
        Route("POST", Regex("v004/CurrencyExchange/getExchangeHistory"), false, services::exchangeHistory),
        Route("POST", Regex("v004/CurrencyExchange/getExchangeOrdersOrNotifications"), false, services::exchangeOrders),
        Route("POST", Regex("v004/CurrencyExchange/registerOrder"), false, services::registerOrder),
        Route("PUT", Regex("v004/CurrencyExchange/confirmOrder/id_transaction/([^/]+)"), false, services::confirmOrder),
        Route("PUT", Regex("v004/CurrencyExchange/updateOrder/id_transaction/([^/]+)"), false, services::updateOrder),
        Route("PUT", Regex("v004/Ticket/activate/account/([^/]+)"), false, services::activateTickets),
        Route("GET", Regex("v004/Ticket/settings"), false, services::ticketSettings),
        Route("PUT", Regex("v004/Ticket/deactivate"), false, services::deactivateTickets),
        Route("GET", Regex("v004/Ticket/cities"), true, services::ticketCitiesList),
        Route("POST", Regex("v004/Ticket/checkUserLock"), true, services::ticketUserLock),
        Route("GET", Regex("v004/Ticket/menu"), true, services::ticketMenu),
        Route("POST", Regex("v004/Ticket/prepareTicketPurchase"), true, services::prepareTicketPurchase),
        Route("POST", Regex("v004/Ticket/ticketPurchase"), true, services::purchaseTicket),
        Route("POST", Regex("v004/Ticket/purchased"), true, services::purchasedTickets),
        Route("POST", Regex("v004/Ticket/archive"), false, services::archivedTickets),
        Route("GET", Regex("v004/Ticket/time"), true, services::ticketTime),
        Route("GET", Regex("v004/Ticket/favorites"), true, services::ticketFavorites),
        Route("GET", Regex("v004/Ticket/details/id/([^/]+)"), true, services::ticketDetails),
        Route("PUT", Regex("v004/Ticket/favoritesAdd/id/([^/]+)"), true, services::addFavoriteTicket),
        Route("DELETE", Regex("v004/Ticket/favoritesRemove/id/([^/]+)"), true, services::removeFavoriteTicket),
        Route("PUT", Regex("v004/Ticket/validateTickets"), true, services::validateTickets),
        Route("PUT", Regex("v004/Ticket/account/account/([^/]+)"), false, services::ticketChangeAccount),
        Route("GET", Regex("v004/Ticket/invoiceLoginData/generate_code/(true|false)"), false, services::ticketInvoiceLoginData),
        Route("PUT", Regex("v004/Ticket/prolongTicket"), true, services::prolongTicket),
        Route("POST", Regex("v004/Ticket/notifyTimeExpire"), true, services::notifyTicketTimeExpire),
        Route("GET", Regex("v004/Ticket/regulationFile/file_id/([^/]+)"), true, { services.ticketRegulationFile(it, home::pdf) }),
        Route("PUT", Regex("v004/Parking/activate/id_account/([^/]+)"), false, services::activateParking),
        Route("GET", Regex("v004/Parking/serviceStatus"), true, services::parkingStatus),
        Route("PUT", Regex("v004/Parking/deactivate"), false, services::deactivateParking),
        Route("PUT", Regex("v004/Parking/account/id_account/([^/]+)"), false, services::parkingChangeAccount),
        Route("GET", Regex("v004/Parking/vehicles"), true, services.byLogin(services::parkingVehicles)),
        Route("POST", Regex("v004/Parking/vehicleAdd"), false, services::addVehicle),
        Route("GET", Regex("v004/Parking/cities"), true, services.byLogin(services::parkingCities)),
        Route("GET", Regex("v004/Parking/zones"), true, services.byLogin(services::parkingZones)),
        Route("GET", Regex("v004/Parking/calculate/id_zone/([^/]+)"), true, services.byLogin(services::calculateParking)),
        Route("PUT", Regex("v004/Parking/start/id_zone/([^/]+)"), true, services.byLogin(services::startParking)),
        Route("PUT", Regex("v004/Parking/stop"), false, services::stopParking),
        Route("PUT", Regex("v004/Parking/extend"), true, services.byLogin(services::extendParking)),
        Route("GET", Regex("v004/Parking/checkCurrentParking"), true, services.byLogin(services::checkCurrentParking)),
        Route("GET", Regex("v004/Parking/finished/id_vas_parkings/([^/]+)"), true, services.byLogin(services::finishedParking)),
        Route("GET", Regex("v004/Parking/isParkingProgress/id_vas_parking/([^/]+)"), true, services.byLogin(services::parkingInProgress)),
        Route("PUT", Regex("v004/Parking/vehicleEdit/id/([^/]+)"), false, services::editVehicle),
        Route("DELETE", Regex("v004/Parking/vehicleRemove/id/([^/]+)"), false, services::removeVehicle),
        Route("GET", Regex("v004/Skeleton/parkingHistory"), false, services::parkingHistorySkeleton),
        Route("POST", Regex("v004/Parking/history"), false, services::parkingHistory),
        Route("GET", Regex("v004/Highways/serviceStatus"), false, services::highwaysSettings),
        Route("POST", Regex("v004/Highways/activate"), false, services::activateHighways),
        Route("PUT", Regex("v004/Highways/deactivate"), false, services::deactivateHighways),
        Route("PUT", Regex("v004/Highways/account/id_account/([^/]+)"), false, services::highwaysChangeAccount),
        Route("GET", Regex("v004/Highways/vehiclesBrowse"), false, services::highwaysVehicles),
        Route("GET", Regex("v004/Highways/vehicleCountriesBrowse"), false, services::highwaysCountries),
        Route("GET", Regex("v004/Highways/categoriesBrowse"), false, services::highwaysCategories),
        Route("GET", Regex("v004/Highways/manufacturersBrowse"), false, services::highwaysManufacturers),
        Route("GET", Regex("v004/Highways/modelsBrowse/manufacturer/([^/]+)"), false, services::highwaysModels),
        Route("GET", Regex("v004/Highways/operatorsBrowse"), false, services::highwaysOperators),
        Route("POST", Regex("v004/Highways/vehicleAdd"), false, services::highwaysAddVehicle),
        Route("PUT", Regex("v004/Highways/vehicleEdit/vehicle_id/([^/]+)"), false, services::highwaysEditVehicle),
        Route("PUT", Regex("v004/Highways/vehicleActivate/vehicle_id/([^/]+)"), false, services::highwaysActivateVehicle),
        Route("DELETE", Regex("v004/Highways/vehicleDelete/vehicle_id/([^/]+)"), false, services::highwaysDeleteVehicle),
        Route("POST", Regex("v004/Highways/tripsBrowse"), false, services::highwaysTrips),
        Route("PUT", Regex("v004/Highways/tripPayment"), false, services::highwaysPayTrip),
        Route("GET", Regex("v004/Content/gift-cards/categories/bm"), false, services::giftCardCategories),
        Route("GET", Regex("v004/Content/gift-cards/cards"), false, services::giftCardCards),
        Route("GET", Regex("v004/GiftCards/status"), false, services::giftCardStatus),
        Route("POST", Regex("v004/GiftCards/history"), false, services::giftCardHistory),
        Route("POST", Regex("v004/GiftCards/check"), false, services::giftCardCheck),
        Route("POST", Regex("v004/GiftCards/buy"), false, services::giftCardBuy),
        Route("GET", Regex("v004/LoyaltyProgram/details"), false, services::loyaltyDetails),
        Route("PUT", Regex("v004/LoyaltyProgram/register"), false, services::loyaltyRegister),
        Route("POST", Regex("v004/LoyaltyProgram/getRedirectUrl(?:/id/([^/]+))?"), false, services::loyaltyRedirect),
        Route("GET", Regex("v004/Documents/details(?:/id_document/([^/]+))?"), false, services::documents),
        Route("GET", Regex("v005/VeloKomfort/details"), false, services::veloKomfortDetails),
        // Services: the benefits programme's referral promotion, billings and fee statements
        Route("GET", Regex("v004/Promotions/details"), false, services::promotionDetails),
        Route("POST", Regex("v004/Promotions/register"), false, services::promotionRegister),
        Route("POST", Regex("v004/Promotions/reward"), false, services::promotionReward),
        Route("GET", Regex("v004/Products/billings/product/([^/]+)"), false, services::billings),
        Route("GET", Regex("v004/Products/feeStatements/product/([^/]+)"), false, services::feeStatements),
        Route("GET", Regex("v004/Products/getBillingsSettings"), false, services::billingsSettings),
        Route("POST", Regex("v004/Products/setBillings"), false, services::setBillings),
        // Offers and contact: the contact dashboard, secure messages and attachments, FAQ, ATMs and branches, offers
        Route("GET", Regex("v004/Skeleton/fastContactInfo"), true, contact::fastContactInfo),
        Route("GET", Regex("v004/Messages/counter"), false, contact::counter),
        Route("POST", Regex("v004/Messages/details"), false, contact::details),
        Route("POST", Regex("v004/Messages/full/id/([^/]+)"), false, contact::full),
        Route("POST", Regex("v004/Messages/add"), false, contact::add),
        Route("POST", Regex("v004/Messages/send"), true, contact::send),
        Route("POST", Regex("v004/File/uploadAttachment"), false, contact::uploadAttachment),
        Route("DELETE", Regex("v004/File/deleteAttachment/file_id/([^/]+)"), false, contact::deleteAttachment),
        Route("GET", Regex("v004/Content/faq/question/([^/]+)"), true, contact::faqQuestion),
        Route("GET", Regex("v004/Content/faq/BM"), true, contact::faq),
        Route("GET", Regex("v004/Content/atms"), true, contact::atms),
        Route("GET", Regex("v004/Dictionaries/agencies"), true, contact::agencies),
        Route("GET", Regex("v004/Mobile/getinPhoneNumber"), false, contact::getinPhoneNumber),
        Route("GET", Regex("v004/Offer/proposals/type/([^/]+)"), false, contact::proposals),
        Route("GET", Regex("v004/Offer/full/id/([^/]+)"), false, contact::fullOffer),
        // Offers: a deposit opened from an offer of the offers hub
        Route("GET", Regex("v004/Skeleton/deposits/id/([^/]+)"), false, proposals::skeleton),
        Route("GET", Regex("v004/Products/listing/type/(DEPOSIT_PAYMENT|DEPOSIT_MONEY_BACK|DEPOSIT_MONEY_BACK_SAVINGS)"), false, proposals::listing),
        // A deposit's termination is checked on the same path, by its id (CardsHandlers).
        Route("POST", Regex("v004/Deposits/check"), false, { if ("id_deposit" in it.body) cards.checkTermination(it) else proposals.check(it) }),
        Route("POST", Regex("v004/Deposits/add"), false, proposals::add),
        Route("POST", Regex("v004/Deposits/info"), false, proposals::info),
        Route("POST", Regex("v004/Urls/resolve/group/([^/]+)/id/([^/]+)"), false, proposals::resolveUrl),
        // Profile and settings: the settings screen's details, language, start screen
        Route("GET", Regex("v004/Settings/details"), false, profile::settingsDetails),
        Route("PUT", Regex("v004/Settings/favourite"), false, profile::saveFavourite),
        Route("PUT", Regex("v004/Settings/language"), false, profile::setLanguage),
        Route("PUT", Regex("v004/Settings/saveBeforeLogin"), false, profile::saveBeforeLogin),
        Route("GET", Regex("v004/Notifications/settings"), false, profile::notificationSettings),
        Route("PUT", Regex("v004/Notifications/edit"), false, profile::editNotificationSettings),
        Route("GET", Regex("v004/Settings/sectionDetails/section/([^/]+)"), false, profile::sectionDetails),
        Route("PUT", Regex("v004/Settings/devicePIN"), false, profile::changePin),
        Route("GET", Regex("v004/Consent/history/type/([^/]+)"), false, profile::consentHistory),
        Route("POST", Regex("v004/Consent/revoke"), false, profile::revokeConsent),
        Route("POST", Regex("v004/Consent/generateGetinCode"), false, profile::generateCode),
        Route("GET", Regex("v004/Consent/checkCode/getin_code/([^/]+)"), false, profile::checkCode),
        Route("GET", Regex("v004/Settings/mifid"), false, profile::mifid),
        Route("GET", Regex("v004/Settings/channelDetails/type/([^/]+)"), false, profile::channelDetails),
        Route("PUT", Regex("v004/Settings/channelStatus/type/([^/]+)"), false, profile::changeChannelStatus),
        Route("GET", Regex("v004/Settings/limitDetails/id/([^/]+)"), false, profile::limitDetails),
        Route("PUT", Regex("v004/Settings/changeLimit"), false, profile::changeLimit),
        Route("PUT", Regex("v004/Settings/changePassword"), false, profile::changePassword),
        Route("PUT", Regex("v004/Settings/authorizationMethod"), false, profile::changeAuthorizationMethod),
        Route("POST", Regex("v004/Agreements/set"), false, profile::confirmAgreements),
        Route("DELETE", Regex("v004/Accounts/companyProxy/id/([^/]+)/proxy/([^/]+)"), false, profile::deleteCompanyProxy),
        // BLIK
        Route("GET", Regex("v004/Blik/details"), false, blik::details),
        Route("POST", Regex("v004/Blik/checkTicket"), true, blik::checkTicket),
        Route("POST", Regex("v004/Blik/acceptTicket"), true, blik::acceptTicket),
        Route("POST", Regex("([0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12})"), true, blik::cancelTicket),
        Route("POST", Regex("v004/Blik/createCheque"), false, blik::createCheque),
        Route("POST", Regex("v004/Blik/getCheques"), false, blik::cheques),
        Route("GET", Regex("v004/Dictionaries/details/name/blik_checks_expiry"), false, blik::chequeExpiries),
        Route("GET", Regex("v004/Blik/limits"), false, blik::limits),
        Route("PUT", Regex("v004/Blik/limit"), false, blik::changeLimit),
        Route("GET", Regex("v004/Blik/blikStatus/login/([^/]+)"), true, blik::status),
        Route("GET", Regex("v004/Products/listing/type/BLIK"), false, blik::accounts),
        Route("GET", Regex("v004/Blik/alias"), false, blik::alias),
        Route("PUT", Regex("v004/Blik/register"), false, blik::register),
        Route("PUT", Regex("(REGISTER|UNREGISTER)"), false, blik::updateAlias),
        Route("PUT", Regex("(ENABLED|DISABLED)"), false, blik::updatePinStatus),
        Route("PUT", Regex("(ACTIVE|INACTIVE)"), false, blik::updateServiceStatus),
        Route("PUT", Regex("([0-9]{26})"), false, blik::changeAccount),
        Route("DELETE", Regex("(chq-[0-9]+)"), false, blik::cancelCheque),
        Route("POST", Regex(""), false, blik::transferRequests),
        Route("PUT", Regex(""), false, blik::phoneBlacklist),
        Route("POST", Regex("v004/Blik/addPhoneP2PRBlacklist"), false, blik::blockSender),
        Route("GET", Regex("v004/Blik/requestP2prDetailsReceiver/id/([^/]+)"), false, blik::receivedRequest),
        Route("POST", Regex("(p2pr-[0-9]+)"), false, blik::acceptRequest),
        Route("PUT", Regex("(p2pr-[0-9]+)"), false, blik::rejectRequest),
        Route("POST", Regex("(TRANSFER_REQUEST|BREAKDOWN_BILL)"), false, blik::sendRequest),
        // Cards, credits, deposits, insurance: credit card contracts, loans, deposits
        Route("GET", Regex("v004/CreditCards/details"), false, cards::creditCards),
        Route("GET", Regex("v005/Credits/details"), false, cards::credits),
        Route("GET", Regex("v004/Credits/schedule/id/([^/]+)"), false, cards::creditSchedule),
        Route("PUT", Regex("v004/Credits/edit/id/([^/]+)"), false, cards::editCredit),
        Route("GET", Regex("v004/Products/listing/type/CREDIT_REPAYMENT"), false, cards::creditRepaymentSources),
        Route("POST", Regex("v004/Credits/repayment"), false, cards::repayCredit),
        Route("GET", Regex("v004/Products/listing/type/CREDIT_CARD_REPAYMENT"), false, cards::repaymentSources),
        Route("POST", Regex("v004/Transfers/prognoseFeeAndTime"), false, cards::prognoseFeeAndTime),
        Route("PUT", Regex("v004/CreditCards/repayment/id/([^/]+)"), false, cards::repayCreditCard),
        Route("GET", Regex("v004/CreditCards/transfers/type/(SPREAD|SPREADABLE)/id/([^/]+)"), false, cards::creditCardTransfers),
        Route("POST", Regex("v004/CreditCards/spreadIntoInstallmentsSummary"), false, cards::spreadSummary),
        Route("POST", Regex("v004/CreditCards/spreadIntoInstallments"), false, cards::spreadIntoInstallments),
        Route("PUT", Regex("v004/Deposits/edit/id/([^/]+)"), false, cards::editDeposit),
        Route("DELETE", Regex("v004/Deposits/delete"), false, cards::terminateDeposit),
        Route("PUT", Regex("v004/Cards/keepthechange/id/([^/]+)/account/([^/]+)"), false, cards::keepTheChange),
        Route("POST", Regex("v004/Cards/tokenizeGooglePay"), false, cards::tokenizeGooglePay),
        Route("POST", Regex("v004/Cards/getTokenReferenceStatus"), false, cards::tokenReferenceStatus),
        Route("GET", Regex("v004/Products/listing/type/VIRTUAL_DEBIT_CARD"), false, cards::virtualCardAccounts),
        Route("GET", Regex("v004/Products/listing/type/VIRTUAL_CREDIT_CARD"), false, cards::virtualCreditCardProducts),
        Route("POST", Regex("v004/Cards/makeVirtualCardOrder"), false, cards::makeVirtualCardOrder),
        Route("GET", Regex("v004/Cards/getVirtualCardOrderStatus/id_proposal/([^/]+)"), false, cards::virtualCardOrderStatus),
        Route("GET", Regex("v005/Insurances/details/status/([A-Z_]+)/only_standalone/(true|false)"), false, cards::insuranceDetails),
        Route("GET", Regex("v005/Insurances/details"), false, cards::insuranceDetails),
        // Cards (multicurrency): the currency accounts a multicurrency card may take
        Route("GET", Regex("v004/Cards/accounts/card_id/([^/]+)"), false, cards::multicurrencyAccounts),
        // Payments: the transfers tab's skeleton, product listings, transfers, basket, scheduled, standing orders, recipients
        Route("GET", Regex("v004/Skeleton/transfers"), false, payments::transfersSkeleton),
        Route("GET", Regex("v004/Products/listing/type/(PAYMENT_INSTRUMENTS|P2P_FROM)"), false, payments::productsListing),
        Route("GET", Regex("v004/Recipients/details"), false, payments::recipientsDetails),
        Route("POST", Regex("v004/Transfers/info"), false, payments::transferInfo),
        Route("GET", Regex("v004/Transfers/prepaidInfo"), false, payments::prepaidInfo),
        Route("POST", Regex("v004/Transfers/foreign"), false, payments::foreignTransfer),
        Route("POST", Regex("v004/Transfers/tax"), false, { payments.plnTransfer("transfers_tax", it) }),
        Route("POST", Regex("v004/Transfers/prepaid"), false, { payments.plnTransfer("transfers_prepaid", it) }),
        Route("POST", Regex("v004/Transfers/bankInfo"), false, payments::bankInfo),
        Route("POST", Regex("v005/Transfers/check"), false, payments::transferCheck),
        Route("POST", Regex("v004/Transfers/own"), false, payments::ownTransfer),
        Route("POST", Regex("v004/Transfers/vat"), false, payments::vatTransfer),
        Route("POST", Regex("v004/Transfers/ownVat"), false, payments::ownVatTransfer),
        Route("POST", Regex("v004/Transfers/phone"), false, payments::phoneTransfer),
        Route("POST", Regex("v004/Recipients/phoneNumberStatus/permitted_operation/([^/]+)"), false, payments::phoneNumberStatus),
        Route("POST", Regex("v004/Recipients/add"), false, payments::saveRecipient),
        Route("PUT", Regex("v004/Recipients/edit/id/([^/]+)"), false, payments::saveRecipient),
        Route("DELETE", Regex("v004/Recipients/delete/id/([^/]+)"), false, payments::deleteRecipient),
        Route("GET", Regex("v004/Dictionaries/countries"), false, payments::countries),
        Route("GET", Regex("v004/Dictionaries/currencies"), false, payments::currencies),
        Route("POST", Regex("v004/Dictionaries/banks/search/([^/]+)"), false, payments::searchBanks),
        Route("GET", Regex("v004/Dictionaries/taxFormTypes"), false, payments::taxFormTypes),
        Route("GET", Regex("v004/Dictionaries/taxOffices/form_type/([^/]+)"), false, payments::taxOffices),
        Route("POST", Regex("v004/StandingOrders/details"), false, payments::standingOrdersDetails),
        Route("POST", Regex("v004/StandingOrders/check"), false, payments::checkStandingOrder),
        Route("POST", Regex("v004/StandingOrders/add"), false, payments::saveStandingOrder),
        Route("PUT", Regex("v004/StandingOrders/edit/id/([^/]+)"), false, payments::saveStandingOrder),
        Route("DELETE", Regex("v004/StandingOrders/end/id/([^/]+)"), false, payments::endStandingOrder),
        Route("POST", Regex("v004/Transfers/listFuture"), false, payments::listFuture),
        Route("DELETE", Regex("v004/Transfers/future/id/([^/]+)"), false, payments::cancelFuture),
        Route("POST", Regex("v004/Transfers/listWaiting"), false, payments::listWaiting),
        Route("GET", Regex("v004/Transfers/generateBasketIdentifier"), false, payments::generateBasketIdentifier),
        Route("POST", Regex("v004/Transfers/makeWaiting"), false, payments::makeWaiting),
        Route("POST", Regex("v004/Transfers/endWaiting"), false, payments::endWaiting),
        Route("PUT", Regex("v004/Transfers/editWaiting/id/([^/]+)"), false, payments::editWaiting),
        Route("GET", Regex("v004/Deposits/details"), false, cards::deposits),
    )

    /** The base URL that the app's square.api.url setting takes. */
    val baseUrl: String get() = "http://127.0.0.1:${server!!.address.port}/"

    fun start(): BackendServer {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { exchange ->
                try {
                    respond(exchange, answer(exchange))
                } finally {
                    exchange.close()
                }
            }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun answer(exchange: HttpExchange): Reply = synchronized(state) {
        val path = exchange.requestURI.rawPath.trim('/')
        val method = exchange.requestMethod
        // -Dstubs.backend.log=true prints each request, to see which endpoints a run calls.
        val text = exchange.requestBody.readBytes().decodeToString()
        if (System.getProperty("stubs.backend.log") == "true") println("stand-in: $method $path $text")
        val candidates = routes.filter { it.pattern.matches(path) }
        val route = candidates.firstOrNull { it.method == method }
            ?: return if (candidates.isEmpty()) errorReply(404, 0, "No such endpoint: $path")
            else errorReply(405, 0, "$method not allowed on $path")
        val now = System.currentTimeMillis()
        val presented = bearerToken(exchange)
        val known = presented != null && presented in state.sessions
        val session = state.validSession(presented, now)
        val body = runCatching { if (text.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(text).jsonObject }
            .getOrElse { return errorReply(400, 0, "Body is not a JSON object") }
        if (session == null && !route.public && !(route.device && (state.deviceByToken(presented) != null || state.isLogin(body.str("login"))))) {
            // USER_SESSION_EXPIRED for a session that has run out, USER_SESSION_INVALID otherwise
            return errorReply(401, if (known) 10012 else 10011, "No valid session")
        }
        val params = route.pattern.matchEntire(path)!!.groupValues.drop(1).map { URLDecoder.decode(it, "UTF-8") }
        state.context = exchange.requestHeaders.getFirst("X-CONTEXT")
        route.handle(Call(method, params, query(exchange), body, session?.token, exchange.requestHeaders.getFirst("User-Agent"), presented))
    }

    // The app sends the token as "Authorization: Bearer", "Identifier" and "X-Identifier".
    private fun bearerToken(exchange: HttpExchange): String? {
        val headers = exchange.requestHeaders
        return headers.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
            ?: headers.getFirst("Identifier") ?: headers.getFirst("X-Identifier")
    }

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            val (key, value) = (it.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }

    private fun respond(exchange: HttpExchange, reply: Reply) {
        // The app attaches X-Hash-Log to the errors it reports.
        exchange.responseHeaders.add("X-Hash-Log", "stub-${++requestCount}")
        if (System.getProperty("stubs.backend.log") == "true") println("stand-in: -> ${reply.status} ${reply.text.orEmpty().take(300)}")
        reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        val bytes = reply.text?.encodeToByteArray()
        if (bytes == null) {
            exchange.sendResponseHeaders(reply.status, -1)
        } else {
            if (reply.body != null) exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
    }

    companion object {
        const val DEFAULT_PORT = 8089

        fun loadSeed(file: File): JsonObject = Json.parseToJsonElement(file.readText()).jsonObject
    }
}

fun main(args: Array<String>) {
    val plain = args.filterNot { it.startsWith("--") }
    val port = plain.getOrNull(0)?.toInt() ?: BackendServer.DEFAULT_PORT
    val seed = plain.getOrNull(1)?.let { BackendServer.loadSeed(File(it)) }
    val server = (if (seed != null) BackendServer(port, seed) else BackendServer(port)).start()
    println("Backend stand-in listening on ${server.baseUrl}")
}
