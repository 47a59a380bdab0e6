// Stand-in for the bank backend's profile and settings endpoints (Settings/*): the customer's settings held in
// memory (language, channel statuses, start-screen choices, limits), answered in the shape of the app's
// MainSettingsResponse and changed by the requests the settings screens send.
package stubs.backend

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class ProfileHandlers(private val state: BankState, private val handlers: Handlers) {

    var language = "pl"
    /** Each channel's status (the app's ChannelType: BI internet, BM mobile, BT phone banking). */
    val channels = mutableMapOf("BI" to "ACTIVE", "BM" to "ACTIVE", "BT" to "INACTIVE")
    /** The start screen's settings (BeforeLoginRequest's fields) as last saved. */
    var beforeLogin: JsonObject = buildJsonObject {
        put("available_funds", JsonPrimitive(true))
        put("recent_operation", JsonPrimitive(true))
        put("presentation", JsonPrimitive("AMOUNT"))
        put("id_account", JsonPrimitive(state.accounts.first().id))
    }

    /**
     * MainSettingsResponse: the personal data and consents (links to the bank's pages where the app has no
     * screen), the limits of the channels, security rows with the channel statuses, start screen and notifications.
     */
    fun settingsDetails(call: Call): Reply = Reply(200, buildJsonObject {
        put("primary", buildJsonObject {
            put("personal", buildJsonObject {
                put("list", JsonArray(listOf(item("PERSONAL", outside = true), item("PERSONAL_MIFID"))))
                put("alerts", JsonArray(emptyList()))
            })
            put("company", JsonNull)
        })
        put("agreement", buildJsonObject {
            put("personal", buildJsonObject {
                put("list", JsonArray(listOf(item("MARKETING", outside = true), item("IMAGE_PROCESSING", outside = true), item("INSIDE_MARKETING_GROUP"),
                    item("OUTSIDE_MARKETING_GROUP"))))
            })
            put("company", JsonNull)
        })
        put("limit", buildJsonObject {
            put("list", JsonArray(listOf(buildJsonObject {
                put("item_type", JsonPrimitive("BANKING"))
                put("list", JsonArray(listOf("BI", "BM").map(::limitsJson)))
            })))
            put("blik", JsonNull)
        })
        put("security", buildJsonObject {
            put("list", JsonArray(listOf(item("PASSWORD"), item("PIN"), item("AUTHORIZATION"), item("BIOMETRIC"))))
            put("statuses", JsonArray(channels.map { (type, status) ->
                buildJsonObject { put("type", JsonPrimitive(type)); put("status", JsonPrimitive(status)) }
            }))
        })
        put("before", JsonObject(beforeLogin + mapOf(
            "proposals" to JsonArray(emptyList()),
            "accounts" to JsonArray(state.accounts.map { account ->
                JsonObject(account.seed.filterKeys { it in setOf("id", "product_name", "display_name", "is_default", "account_number") } +
                    ("available_funds" to money(account.balance, account.currency)))
            }),
            "amount" to (beforeLogin["amount"] ?: JsonNull),
        )))
        put("notification", buildJsonObject {
            put("list", JsonArray(emptyList()))
            put("is_active", JsonPrimitive(true))
        })
    })

    /** LanguageRequest in: the customer's language becomes the one sent; 204. */
    fun setLanguage(call: Call): Reply {
        language = call.body.str("language") ?: return errorReply(400, 0, "Language missing", "language")
        return Reply(204)
    }

    /**
     * FavouriteRequest in: the customer's context of that hash, if the bank lets it be marked (MARK_AS_FAVOURITE),
     * becomes the favourite one, which the user profile then marks; 204.
     */
    fun saveFavourite(call: Call): Reply {
        val hash = call.body.str("hash")
        val markable = listOfNotNull(
            state.customer.str("context_hash")?.takeIf { state.customer["context_operations"]?.jsonArray.orEmpty().contains(JsonPrimitive("MARK_AS_FAVOURITE")) },
            state.companyContext?.takeIf { it["permitted_operations"]?.jsonArray.orEmpty().contains(JsonPrimitive("MARK_AS_FAVOURITE")) }?.str("hash"),
        )
        if (hash !in markable) return errorReply(400, 0, "No such context to mark", "hash")
        state.favouriteContext = hash
        return Reply(204)
    }

    /** BeforeLoginRequest in: the start screen's settings are kept as sent; 204. */
    fun saveBeforeLogin(call: Call): Reply {
        val body = call.body
        if (body["available_funds"]?.jsonPrimitive?.booleanOrNull == null) return errorReply(400, 0, "available_funds missing", "available_funds")
        // The form names the account by its number.
        val account = body.str("id_account")?.let { state.account(it) ?: state.accountByNumber(it) }
            ?: return errorReply(400, 0, "Unknown account", "id_account")
        beforeLogin = JsonObject(body.filterKeys { it in setOf("available_funds", "recent_operation", "presentation", "amount") } +
            ("id_account" to JsonPrimitive(account.id)))
        return Reply(204)
    }

    /** The push settings (NotificationsPushSettings): a switch per PushType, the hours and the sound. */
    var pushSettings: JsonObject = buildJsonObject {
        put("list", JsonArray(listOf("TRANSACTION", "SECURITY", "PAYMENT", "MESSAGE").map { type ->
            buildJsonObject { put("type", JsonPrimitive(type)); put("status", JsonPrimitive(true)) }
        }))
        put("hour", JsonPrimitive("FULL"))
        put("ringtone", JsonPrimitive(true))
        put("vibration", JsonPrimitive(true))
    }

    fun notificationSettings(call: Call): Reply = Reply(200, pushSettings)

    /** NotificationsPushSettings in: kept as sent, once its list and hour are there; 204. */
    fun editNotificationSettings(call: Call): Reply {
        if (call.body["list"] !is JsonArray || call.body.str("hour") !in setOf("FULL", "DAY")) {
            return errorReply(400, 0, "list and hour are required", "list")
        }
        pushSettings = call.body
        return Reply(204)
    }

    /**
     * SettingsSectionDetailsResponse of one section (SettingsSection): the authorization method (MOBILE once a
     * device confirms operations) or how the banking password is typed.
     */
    fun sectionDetails(call: Call): Reply = Reply(200, buildJsonObject {
        put("authorization", JsonNull)
        put("mask_password", JsonNull)
        when (call.params[0]) {
            "AUTHORIZATION" -> put("authorization", buildJsonObject {
                put("method", JsonPrimitive(if (state.devices.any { it.confirmations }) "MOBILE" else "SMS"))
                put("permitted_operations", JsonArray(listOf(JsonPrimitive("EDIT"))))
                put("lock_authorization", JsonPrimitive(false))
            })
            "MASK_PASSWORD" -> put("mask_password", buildJsonObject {
                put("is_password_plain", state.customer["is_password_plain"]!!)
                put("is_password_verification_required", JsonPrimitive(true))
                put("password_combinations", JsonNull)
            })
            else -> return errorReply(404, 0, "No section ${call.params[0]}")
        }
    })

    /**
     * ChangePinRequest in: the customer's login and banking password (SHA-256) must match; then held with 202
     * until the current PIN confirms it, after which the new PIN confirms operations.
     */
    fun changePin(call: Call): Reply {
        val body = call.body
        if (!state.isLogin(body.str("login")) || body.str("password") != sha256(state.customer.str("password")!!)) {
            return errorReply(400, 10114, "Incorrect login or password")
        }
        val pin = body.str("pin")?.takeIf { it.length == 4 && it.all(Char::isDigit) }
            ?: return errorReply(400, 0, "The PIN has four digits", "pin")
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            state.pin = pin
            Reply(200, buildJsonObject { put("status", JsonPrimitive("ACCEPTED")) })
        }))
    }

    /**
     * ChangePasswordRequest in (the passwords hashed): the device whose mobile password is the actual one takes the
     * new one, typed twice alike, held with 202 until the PIN confirms it; the next login takes the new password.
     */
    fun changePassword(call: Call): Reply {
        val body = call.body
        val device = state.devices.firstOrNull { it.activated && it.mobilePassword == body.str("actual_password") }
            ?: return errorReply(400, 10114, "Incorrect password", "actual_password")
        val new = body.str("new_password")?.takeIf { it == body.str("repeated_new_password") }
            ?: return errorReply(400, 0, "The passwords differ", "repeated_new_password")
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            device.mobilePassword = new
            Reply(200, buildJsonObject { put("status", JsonPrimitive("ACCEPTED")) })
        }))
    }

    /** A consent (HistoryDetailsResponse) given to a third party over the customer's accounts, until revoked. */
    class Consent(val type: String, val partner: String, val partnerName: String, val token: String, val group: String)

    val consents = mutableListOf(
        Consent("INSIDE", "partner-1", "Budżet Domowy", "tok-1", "PSD2-AIS"),
        Consent("OUTSIDE", "partner-2", "Płatności Online", "tok-2", "PSD2-CAF"),
    )

    /** GetHistoryResponse of one ConsentHistoryType: the consents not revoked, grouped by kind, and their partners. */
    fun consentHistory(call: Call): Reply {
        val found = consents.filter { it.type == call.params[0] }
        val account = state.accounts.first()
        return Reply(200, buildJsonObject {
            put("list", JsonArray(found.groupBy { it.group }.map { (group, items) ->
                buildJsonObject {
                    put("type", JsonPrimitive(group))
                    put("permitted_operations", JsonArray(listOf(JsonPrimitive("REVOKE"))))
                    put("list", JsonArray(items.map { consent ->
                        buildJsonObject {
                            put("id_partner", JsonPrimitive(consent.partner))
                            put("id_token", JsonPrimitive(consent.token))
                            put("name", JsonPrimitive(consent.partnerName))
                            put("status", JsonPrimitive("ACTIVE"))
                            put("usage", JsonPrimitive("MULTI"))
                            put("history", JsonPrimitive("12_MONTH"))
                            put("products", JsonArray(listOf(JsonObject(account.seed.filterKeys {
                                it in setOf("id", "product_name", "display_name", "is_default", "account_number")
                            } + ("available_funds" to money(account.balance, account.currency))))))
                            put("privileges", JsonNull)
                            put("owner", JsonNull)
                            put("start_date", JsonPrimitive("2026-01-15"))
                            put("valid_to", JsonPrimitive("2027-01-15"))
                            put("cancel_date", JsonNull)
                            put("permitted_operations", JsonArray(listOf(JsonPrimitive("REVOKE"))))
                        }
                    }))
                }
            }))
            put("entities", JsonArray(found.distinctBy { it.partner }.map { consent ->
                buildJsonObject {
                    put("id_partner", JsonPrimitive(consent.partner))
                    put("url", JsonNull)
                    put("name", JsonPrimitive(consent.partnerName))
                    put("icon", JsonNull)
                }
            }))
        })
    }

    /** ConsentRevokeRequest in: the consent of that partner and token is revoked and leaves the lists; 204. */
    fun revokeConsent(call: Call): Reply {
        val body = call.body
        val consent = consents.firstOrNull { it.partner == body.str("id_partner") && it.token == body.str("id_token") }
            ?: return errorReply(404, 0, "No such consent", "id_token")
        consents.remove(consent)
        return Reply(204)
    }

    /**
     * PutAuthorizationMethodRequest in, held with 202 until the PIN confirms it: SMS turns every device's mobile
     * authorization off; MOBILE with a device turns its on or off (status), without one the activated devices' on.
     */
    fun changeAuthorizationMethod(call: Call): Reply {
        val body = call.body
        val method = body.str("method")?.takeIf { it in setOf("SMS", "MOBILE") } ?: return errorReply(400, 0, "Unknown method", "method")
        val on = body["status"]?.jsonPrimitive?.booleanOrNull ?: return errorReply(400, 0, "status missing", "status")
        val id = body.str("id_device")
        val devices = when {
            method == "SMS" -> state.devices
            id == null -> state.devices.filter { it.activated }
            else -> listOf(state.devices.firstOrNull { it.id == id } ?: return errorReply(404, 0, "No device $id", "id_device"))
        }
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            devices.forEach { it.confirmations = method == "MOBILE" && on }
            Reply(200, buildJsonObject { put("status", JsonPrimitive("ACCEPTED")) })
        }))
    }

    /**
     * ConfirmAgreementsRequest in: with every required agreement of the functionality among id_agreements, held with
     * 202 until the PIN confirms it; then the functionality leaves the profile's agreements still to accept.
     */
    fun confirmAgreements(call: Call): Reply {
        val functionality = call.body.str("functionality") ?: return errorReply(400, 0, "functionality missing", "functionality")
        handlers.missingAgreement(functionality, call.body["id_agreements"])?.let { return errorReply(400, 0, "Agreement $it is required", "id_agreements") }
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            state.unacceptedAgreements.remove(functionality)
            Reply(200, buildJsonObject { put("status", JsonPrimitive("ACCEPTED")) })
        }))
    }

    /** The account's company proxy (company_proxies) of that id, held with 202 until the PIN confirms its removal. */
    fun deleteCompanyProxy(call: Call): Reply {
        val account = state.account(call.params[0])?.takeIf { it in state.accounts } ?: return errorReply(404, 0, "No account ${call.params[0]}", "id")
        val proxies = account.seed["company_proxies"]?.jsonArray.orEmpty().map { it.jsonObject }
        if (proxies.none { it.str("id") == call.params[1] }) return errorReply(404, 0, "No proxy ${call.params[1]}", "proxy")
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            account.seed = JsonObject(account.seed + ("company_proxies" to JsonArray(proxies.filter { it.str("id") != call.params[1] })))
            Reply(200, buildJsonObject { put("status", JsonPrimitive("ACCEPTED")) })
        }))
    }

    /** The one-time codes handed out for third parties (code -> when it runs out). */
    val codes = mutableMapOf<String, Long>()

    /** GenerateGetinCodeResponse: a new six-digit code for a third party, valid for two minutes. */
    fun generateCode(call: Call): Reply {
        val code = (1..6).map { (0..9).random() }.joinToString("")
        codes[code] = System.currentTimeMillis() + 120_000
        return Reply(200, buildJsonObject {
            put("code", JsonPrimitive(code))
            put("time_left", JsonPrimitive(120))
            put("total_time", JsonPrimitive(120))
            put("regenerate_in", JsonPrimitive(0))
        })
    }

    /** The codes a third party took up, each for its request for access to the accounts (authorize_request_key). */
    val takenUp = mutableMapOf<String, String>()

    /** GetinCodeStatusModel of a code: ACTIVE until it runs out, then EXPIRED; IN_PROGRESS once a third party took it up. */
    fun checkCode(call: Call): Reply {
        val until = codes[call.params[0]] ?: return errorReply(404, 0, "Unknown code")
        return Reply(200, buildJsonObject {
            put("status", JsonPrimitive(when {
                call.params[0] in takenUp -> "IN_PROGRESS"
                until < System.currentTimeMillis() -> "EXPIRED"
                else -> "ACTIVE"
            }))
        })
    }

    /** Consent/get by a code (getin_code): asked as the request of the third party that took it up. */
    fun byCode(call: Call): Call = call.query["getin_code"]?.let { takenUp[it] }
        ?.let { key -> Call(call.method, call.params, call.query + ("authorize_request_key" to key), call.body, call.token, call.userAgent, call.presented) }
        ?: call

    /** ChannelDetailsResponse of one channel: its status and, for mobile banking, the devices' last logins. */
    fun channelDetails(call: Call): Reply {
        val type = call.params[0]
        val status = channels[type] ?: return errorReply(404, 0, "No channel $type")
        return Reply(200, buildJsonObject {
            put("type", JsonPrimitive(type))
            put("status", JsonPrimitive(status))
            put("login_attempt", JsonArray(if (type != "BM") emptyList() else state.devices.map { device ->
                buildJsonObject {
                    put("time", JsonPrimitive(device.lastLogin.toString()))
                    put("ip", JsonPrimitive("127.0.0.1"))
                    put("device", buildJsonObject {
                        put("model", JsonPrimitive(device.name))
                        put("platform", JsonPrimitive(device.platform))
                        put("agent", JsonPrimitive("mobile"))
                    })
                    put("status", JsonPrimitive(true))
                }
            }))
        })
    }

    /** A channel switched on or off (ACTIVE <-> INACTIVE; a BLOCKED one stays so), held with 202 until the PIN confirms it. */
    fun changeChannelStatus(call: Call): Reply {
        val type = call.params[0]
        val status = channels[type] ?: return errorReply(404, 0, "No channel $type")
        if (status == "BLOCKED") return errorReply(400, 0, "The channel is blocked")
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            channels[type] = if (status == "ACTIVE") "INACTIVE" else "ACTIVE"
            Reply(200, buildJsonObject { put("status", JsonPrimitive("ACCEPTED")) })
        }))
    }

    /** LimitDetailsResponse of one channel's limits (id limit-<channel>): each limit's value and the range it may take. */
    fun limitDetails(call: Call): Reply {
        val values = limits[call.params[0].removePrefix("limit-")] ?: return errorReply(404, 0, "No limits ${call.params[0]}")
        fun value(type: String) = values[type]?.let { amount ->
            buildJsonObject {
                put("min_value", money(java.math.BigDecimal.ZERO, "PLN"))
                put("max_value", money(java.math.BigDecimal(if (type == "SINGLE") "50000" else "100000"), "PLN"))
                put("actual_value", money(amount.toBigDecimal(), "PLN"))
            }
        }
        return Reply(200, buildJsonObject {
            put("limit_single", value("SINGLE") ?: JsonNull)
            put("limit_day", value("DAY")!!)
            put("limit_product", JsonNull)
        })
    }

    /** TransactionLimitRequest in: each limit within its range, held with 202 until the PIN confirms the new values. */
    fun changeLimit(call: Call): Reply {
        val values = limits[call.body.str("id")?.removePrefix("limit-")] ?: return errorReply(404, 0, "No limits", "id")
        val changes = (call.body["limits"] as? JsonArray ?: return errorReply(400, 0, "limits missing", "limits")).map { limit ->
            val type = limit.jsonObject.str("type")
            val amount = limit.jsonObject["amount"]?.jsonObject?.str("amount")?.toBigDecimalOrNull()
            if (type !in values || amount == null || amount.signum() < 0) return errorReply(400, 0, "Wrong limit", "limits")
            type!! to amount.stripTrailingZeros().toPlainString()
        }
        return Reply(202, handlers.awaiting(state.addPending(call.token!!) {
            values.putAll(changes)
            Reply(200, buildJsonObject { put("status", JsonPrimitive("ACCEPTED")) })
        }))
    }

    /**
     * The day the customer last filled in the MiFID questionnaire (on the bank's pages), valid for 24 months, as the
     * app's own texts say; the answers given then, question by question, and the investment profile they gave.
     */
    var mifidFilledIn: java.time.LocalDate? = java.time.LocalDate.now().minusMonths(22)
    val mifidAnswers = linkedMapOf(
        "Doświadczenie inwestycyjne" to "Fundusze inwestycyjne, 2-5 lat",
        "Cel inwestycji" to "Pomnażanie oszczędności",
        "Horyzont inwestycyjny" to "Powyżej 5 lat",
        "Akceptowane ryzyko" to "Umiarkowane",
    )
    var mifidProfile = "Zrównoważony"

    /**
     * MifidQuestionnaireDetailsResponse: the questionnaire's status and dates, and its results' file while valid; an
     * alert when it is missing, expired or expires within three months, and then the bank's proposal to fill it in.
     */
    fun mifid(call: Call): Reply = Reply(200, buildJsonObject {
        val filled = mifidFilledIn
        val validTo = filled?.plusMonths(24)
        val today = java.time.LocalDate.now()
        val alert = when {
            validTo == null -> "MIFID_NOT_COMPLETED"
            validTo < today -> "MIFID_EXPIRED"
            validTo < today.plusMonths(3) -> "MIFID_EXPIRING"
            else -> null
        }
        put("proposals", JsonArray(listOfNotNull(alert?.let {
            buildJsonObject {
                put("display_name", JsonPrimitive("Kwestionariusz oceny"))
                put("button_name", JsonPrimitive(if (filled == null) "Wypełnij kwestionariusz oceny" else "Zaktualizuj kwestionariusz oceny"))
                put("path", JsonPrimitive("/v004/Urls/resolve/group/proposals/id/MIFID"))
                put("type", JsonPrimitive("UNKNOWN"))
            }
        })))
        put("status", JsonPrimitive(when {
            validTo == null -> "INACTIVE"
            validTo < today -> "EXPIRED"
            else -> "ACTIVE"
        }))
        put("created_at", filled?.let { JsonPrimitive(it.toString()) } ?: JsonNull)
        put("valid_to", validTo?.let { JsonPrimitive(it.toString()) } ?: JsonNull)
        put("alerts", JsonArray(listOfNotNull(alert?.let {
            buildJsonObject {
                put("type", JsonPrimitive(it))
                put("value", JsonNull)
                put("level", JsonPrimitive(if (it == "MIFID_EXPIRING") "WARNING" else "DANGER"))
            }
        })))
        put("file", filled?.let { JsonPrimitive("mifid-$it") } ?: JsonNull)
    })

    /** FileRequest of type MIFID for the questionnaire's file: its results (the profile and the answers) as a PDF, by [pdf]. */
    fun mifidResults(call: Call, pdf: (List<String>) -> String): Reply {
        val filled = mifidFilledIn
        val id = call.body["id"]?.jsonArray?.singleOrNull()?.jsonPrimitive?.content
        if (filled == null || id != "mifid-$filled") return errorReply(404, 0, "No questionnaire $id", "id")
        val lines = listOf("Wyniki kwestionariusza oceny", "Data wypełnienia: $filled", "Profil inwestycyjny: $mifidProfile", "") +
            mifidAnswers.map { (question, answer) -> "$question: $answer" }
        return Reply(200, text = pdf(lines), headers = mapOf("Content-Type" to "application/pdf",
            "Content-Disposition" to "attachment; filename=\"kwestionariusz_oceny.pdf\""))
    }

    // A SettingsItem: INSIDE opens the app's own screen, OUTSIDE the bank's page, whose path the app resolves (Urls/resolve).
    private fun item(type: String, outside: Boolean = false) = buildJsonObject {
        put("item_type", JsonPrimitive(type))
        put("redirect_type", JsonPrimitive(if (outside) "OUTSIDE" else "INSIDE"))
        put("redirect_url", if (outside) JsonPrimitive("/v004/Urls/resolve/group/settings/id/$type") else JsonNull)
        put("permitted_operations", JsonArray(emptyList()))
    }

    private fun limitsJson(channel: String): JsonElement = buildJsonObject {
        put("id", JsonPrimitive("limit-$channel"))
        put("name", JsonNull)
        put("profile", JsonNull)
        put("type", JsonPrimitive(channel))
        put("permitted_operations", JsonArray(listOf(JsonPrimitive("CHANGE"))))
        put("limits", JsonArray(limits.getValue(channel).map { (type, amount) ->
            buildJsonObject {
                put("type", JsonPrimitive(type))
                put("editable", JsonPrimitive(true))
                put("amount", money(amount.toBigDecimal(), "PLN"))
            }
        }))
    }

    /** Each channel's limits in PLN, by SingleLimitType. */
    val limits = mutableMapOf(
        "BI" to mutableMapOf("SINGLE" to "20000", "DAY" to "50000"),
        "BM" to mutableMapOf("SINGLE" to "10000", "DAY" to "20000"),
    )
}
