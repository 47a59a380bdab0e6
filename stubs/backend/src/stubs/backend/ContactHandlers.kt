// Stand-in for the bank backend's contact controllers (the contact dashboard's skeleton, secure messages and their
// attachments, the FAQ, ATMs and branches, the offers hub's applications): each handler reads the request in the shape of the app's request class,
// works on the messages and files held here and answers in the shape of the app's response class.
package stubs.backend

import java.time.Instant
import java.time.LocalDate
import java.time.temporal.ChronoUnit
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class ContactHandlers(private val state: BankState, seed: JsonObject) {

    private val contact = seed.obj("contact")!!

    /** One secure message: the list's fields (Message) and the details' (MessageFullResponse). */
    class Message(
        val id: String,
        val thread: String,
        val added: String,
        val kind: String,
        val title: String,
        val body: String,
        val sender: String,
        val type: String?,
        val replyChannel: String?,
        var read: Boolean,
        val attachments: List<Upload>,
    )

    /** An attachment uploaded under a message form's file group ([hash]), before the message is sent. */
    class Upload(val id: String, val hash: String, val filename: String, val content: String)

    val messages: MutableList<Message> = contact["messages"]!!.jsonArray.map { it.jsonObject }.map {
        Message(
            it.str("id")!!, it.str("id_thread")!!, it.str("added")!!, it.str("kind")!!, it.str("title")!!, it.str("body")!!,
            it.str("sender")!!, it.str("type"), it.str("reply_channel"), it["is_read"]!!.jsonPrimitive.content.toBoolean(), emptyList(),
        )
    }.toMutableList()
    val uploads = mutableListOf<Upload>()
    private var nextId = 1

    /**
     * FastContactInfoResponse: the seed's shortcuts and other actions; those marked login-only (the documents) and the
     * customer's permitted operations (the bank's line with a caller token) only for a logged-in caller.
     */
    fun fastContactInfo(call: Call): Reply {
        val fast = contact.obj("fast_contact")!!
        val loginOnly = fast["login_only"]!!.jsonArray
        return Reply(200, buildJsonObject {
            put("shortcuts", fast["shortcuts"]!!)
            put("others", JsonArray(fast["others"]!!.jsonArray.filter { call.token != null || it !in loginOnly }))
            put("permitted_operations", if (call.token != null) fast["permitted_operations"]!! else JsonArray(emptyList()))
        })
    }

    /** CounterMessageResponse: the received messages not read yet. */
    fun counter(call: Call): Reply =
        Reply(200, buildJsonObject { put("unread", JsonPrimitive(messages.count { it.kind != "SENT" && !it.read })) })

    /**
     * MessagesRequest in, MessagesResponse out: the newest first, of the filters' type (RECEIVED, SENT or ALL) and
     * period (Period's names up to today, or the custom dates), titles containing the search text, one page of the
     * paginator's limit.
     */
    fun details(call: Call): Reply {
        val filters = call.body.obj("filters")
        val type = filters?.str("type") ?: "ALL"
        val search = call.body.str("search")?.lowercase()
        val (from, to) = periodDates(filters)
        val matching = messages.filter { type == "ALL" || (type == "SENT") == (it.kind == "SENT") }
            .filter { search.isNullOrBlank() || search in it.title.lowercase() }
            .filter { LocalDate.parse(it.added.take(10)).let { day -> (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to)) } }
            .sortedByDescending { it.added }
            .groupBy { it.thread }.values.map { it.first() to it.size }
        return Reply(200, paged(call.body, matching) { (it, count) ->
            buildJsonObject {
                put("id", JsonPrimitive(it.id))
                put("id_thread", JsonPrimitive(it.thread))
                put("added", JsonPrimitive(it.added))
                put("kind", JsonPrimitive(if (count > 1) "THREAD" else it.kind))
                if (count > 1) put("counter_thread", JsonPrimitive(count))
                put("title", JsonPrimitive(it.title))
                put("is_read", JsonPrimitive(it.read))
                put("has_attachments", JsonPrimitive(it.attachments.isNotEmpty()))
            }
        })
    }

    /** MessagesFullResponse: every message of the thread of the message asked for, oldest first; they are read now. */
    fun full(call: Call): Reply {
        val asked = messages.firstOrNull { it.id == call.params[0] } ?: return errorReply(404, 0, "No such message")
        val thread = messages.filter { it.thread == asked.thread }.sortedBy { it.added }
        thread.forEach { it.read = true }
        return Reply(200, buildJsonObject {
            put("list", JsonArray(thread.map {
                buildJsonObject {
                    put("id", JsonPrimitive(it.id))
                    put("added", JsonPrimitive(it.added))
                    put("kind", JsonPrimitive(it.kind))
                    put("title", JsonPrimitive(it.title))
                    put("body", JsonPrimitive(it.body))
                    put("sender", JsonPrimitive(it.sender))
                    it.type?.let { type -> put("type", JsonPrimitive(type)) }
                    it.replyChannel?.let { channel -> put("reply_channel", JsonPrimitive(channel)) }
                    put("attachments", JsonArray(it.attachments.map { file ->
                        buildJsonObject { put("file_id", JsonPrimitive(file.id)); put("filename", JsonPrimitive(file.filename)) }
                    }))
                    put("documents", JsonArray(emptyList()))
                    put("permitted_operations", JsonArray(if (it.kind == "SENT") emptyList() else listOf(JsonPrimitive("REPLY"))))
                }
            }))
        })
    }

    /**
     * MessageAddRequest in: the customer's message joins its parent's thread (or starts one) with the files uploaded
     * under its hash; a message with no title or body is refused; 204.
     */
    fun add(call: Call): Reply {
        val body = call.body
        val title = body.str("title").orEmpty()
        val text = body.str("body").orEmpty()
        if (title.isBlank()) return errorReply(400, 0, "The title is required", "title")
        if (text.isBlank()) return errorReply(400, 0, "The message is required", "body")
        val parent = body.str("id_parent_message")?.let { id -> messages.firstOrNull { it.id == id } }
        val hash = body.str("hash")
        val files = uploads.filter { hash != null && it.hash == hash }
        uploads.removeAll(files)
        val id = "msg-s${nextId++}"
        messages += Message(
            id, parent?.thread ?: id, Instant.now().truncatedTo(ChronoUnit.SECONDS).toString(), "SENT", title, text,
            "${state.customer.str("name")} ${state.customer.str("surname")}", body.str("type"), body.str("reply_channel"), true, files,
        )
        return Reply(204)
    }

    /** MessageSendRequest in (the contact form before login): it needs a name, an e-mail and a text; 204. */
    fun send(call: Call): Reply {
        val body = call.body
        for (field in listOf("title", "firstname", "lastname", "email", "body")) {
            if (body.str(field).isNullOrBlank()) return errorReply(400, 0, "The $field is required", field)
        }
        val id = "msg-s${nextId++}"
        messages += Message(
            id, id, Instant.now().truncatedTo(ChronoUnit.SECONDS).toString(), "SENT", body.str("title")!!, body.str("body")!!,
            "${body.str("firstname")} ${body.str("lastname")} <${body.str("email")}>", "QUESTION", "EMAIL", true, emptyList(),
        )
        return Reply(204)
    }

    /** FileUploadRequest in (the file's group hash, name and Base64 content), FileUploadResponse out. */
    fun uploadAttachment(call: Call): Reply {
        val body = call.body
        val hash = body.str("hash") ?: return errorReply(400, 0, "The hash is required", "hash")
        val filename = body.str("filename") ?: return errorReply(400, 0, "The filename is required", "filename")
        val content = body.str("content").orEmpty()
        if (content.isEmpty()) return errorReply(400, 0, "The file is empty", "content")
        val upload = Upload("file-${nextId++}", hash, filename, content)
        uploads += upload
        return Reply(200, buildJsonObject { put("file_id", JsonPrimitive(upload.id)) })
    }

    /** An uploaded attachment not sent yet is dropped; 204. */
    fun deleteAttachment(call: Call): Reply =
        if (uploads.removeAll { it.id == call.params[0] }) Reply(204) else errorReply(404, 0, "No such file")

    /**
     * FaqListResponse: the seed's categories with their questions (without answers); the questions marked
     * login-only only when the app says the caller is logged in (authenticated=true).
     */
    fun faq(call: Call): Reply {
        val authenticated = call.query["authenticated"] == "true"
        return Reply(200, buildJsonObject {
            put("faq_categories", JsonArray(contact["faq"]!!.jsonArray.map { it.jsonObject }.map { category ->
                buildJsonObject {
                    for (key in listOf("id", "name", "icon")) put(key, category[key]!!)
                    put("questions", JsonArray(category["questions"]!!.jsonArray.map { it.jsonObject }
                        .filter { authenticated || it["login_only"]?.jsonPrimitive?.content != "true" }
                        .map { q -> buildJsonObject { put("id", q["id"]!!); put("question", q["question"]!!) } }))
                }
            }))
        })
    }

    /** FaqDetailsResponse: the question's answer, one text section a paragraph. */
    fun faqQuestion(call: Call): Reply {
        val question = contact["faq"]!!.jsonArray.flatMap { it.jsonObject["questions"]!!.jsonArray }.map { it.jsonObject }
            .firstOrNull { it.str("id") == call.params[0] } ?: return errorReply(404, 0, "No such question")
        return Reply(200, buildJsonObject {
            put("id", question["id"]!!)
            put("question", question["question"]!!)
            put("answer_sections", JsonArray(question["answer"]!!.jsonArray.map {
                buildJsonObject { put("type", JsonPrimitive("TEXT")); put("text", it) }
            }))
        })
    }

    /** AtmsResponse: the seed's ATMs, open the same hours every day of the week unless the seed says otherwise. */
    fun atms(call: Call): Reply = Reply(200, buildJsonObject {
        put("atms", JsonArray(contact["atms"]!!.jsonArray.map { it.jsonObject }.map { atm ->
            buildJsonObject {
                for ((key, value) in atm) if (key != "hours") put(key, value)
                val hours = atm.obj("hours")!!
                put("availability", buildJsonObject {
                    for (day in listOf("monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday")) {
                        val h = hours.obj(day) ?: hours.obj("every_day")!!
                        put(day, buildJsonObject {
                            put("available", JsonPrimitive(true))
                            put("available_24h", JsonPrimitive(h.str("from") == "00:00" && h.str("to") == "24:00"))
                            put("time_from", h["from"]!!)
                            put("time_to", h["to"]!!)
                        })
                    }
                })
            }
        }))
    })

    /** The customer's product applications: the seed's, in the shape of ProposalDetails. */
    val proposals: MutableList<JsonObject> = contact["proposals"]!!.jsonArray.map { it.jsonObject }.toMutableList()

    /**
     * ProposalList: the applications still in progress (drafts and those being completed, authorized or verified)
     * for IN_PROGRESS, the others (submitted and decided) for SUBMITTED, newest first.
     */
    fun proposals(call: Call): Reply {
        val inProgress = setOf("DRAFT", "PROCESSING", "COMPLETING_DOCS", "AUTHORIZING", "VERIFYING")
        val wanted = call.params[0] == "IN_PROGRESS"
        return Reply(200, buildJsonObject {
            put("list", JsonArray(proposals.filter { (it.str("status") in inProgress) == wanted }.sortedByDescending { it.str("submission_date") }))
        })
    }

    private val offers = seed.obj("home")!!.obj("offer_details")!!

    /**
     * OfferProposal: the offer, of any offer type's tabs, whose path, deposit offer or interest increase offer is the id
     * asked for.
     */
    fun fullOffer(call: Call): Reply {
        val id = call.params[0]
        val proposal = offers.values.flatMap { it.jsonArray }.flatMap { it.jsonObject["sections"]!!.jsonArray }
            .flatMap { it.jsonObject["proposals"]!!.jsonArray }.map { it.jsonObject }.firstOrNull {
                it.str("path") == id || it.obj("deposit_data")?.str("id_offer") == id ||
                    it.obj("interest_rate_increase_data")?.str("id_offer") == id
            } ?: return errorReply(404, 0, "No such offer")
        return Reply(200, offerProposal(proposal))
    }

    /** The home group's filling of an offer's live data (the account an interest increase offer is for). */
    var offerProposal: (JsonObject) -> JsonObject = { it }

    /** AgenciesResponse: the seed's branches. */
    fun agencies(call: Call): Reply = Reply(200, buildJsonObject { put("list", contact["agencies"]!!) })

    /** The tokens handed out for a call to the bank, each with its caller's session and contact reason (null: none). */
    val phoneTokens = mutableMapOf<String, Pair<String, String?>>()

    /**
     * GetinPhoneNumberResponse: the bank's line for a logged-in caller, with a new token that the line's menu reads
     * after the separator to know the caller and the reason (?contact_reason, e.g. HIPO for a mortgage expert).
     */
    fun getinPhoneNumber(call: Call): Reply {
        val phone = contact.obj("getin_phone")!!
        val token = (100000 + phoneTokens.size * 7919 % 900000).toString()
        phoneTokens[token] = call.token!! to call.query["contact_reason"]
        return Reply(200, buildJsonObject {
            put("base_phone_number", phone["base_phone_number"]!!)
            put("token", JsonPrimitive(token))
            put("separator", phone["separator"]!!)
        })
    }
}
