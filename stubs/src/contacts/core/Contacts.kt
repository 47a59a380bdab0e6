// Stand-in for the query API of contacts-android (com.github.vestrel00:contacts-android, not served by the registry):
// the members ContactsFetcher calls, reading the device's contacts through ContactsContract's content resolver.
package contacts.core

import android.content.ContentResolver
import android.content.Context
import android.provider.ContactsContract.CommonDataKinds
import android.provider.ContactsContract.Data
import contacts.core.entities.Contact
import contacts.core.entities.Phone

interface Contacts {
    fun query(): Query
}

fun Contacts(context: Context): Contacts = object : Contacts {
    override fun query() = Query(context.contentResolver)
}

/** A column of the Data table; mimeType is null for a contact's own columns. */
open class Field internal constructor(val columnName: String, val mimeType: String? = null)

class ContactsField internal constructor(columnName: String) : Field(columnName)

object Fields {
    val Contact = JoinedContactsFields()
    val Phone = PhoneFields()
}

class JoinedContactsFields internal constructor() {
    val DisplayNamePrimary = Field(Data.DISPLAY_NAME_PRIMARY)
    val DisplayNameAlt = Field(Data.DISPLAY_NAME_ALTERNATIVE)
}

class PhoneFields internal constructor() {
    val Number = Field(CommonDataKinds.Phone.NUMBER, CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
}

object ContactsFields {
    val DisplayNamePrimary = ContactsField(Data.DISPLAY_NAME_PRIMARY)
}

class Where<out T : Field> internal constructor(internal val selection: String)

fun <T : Field> T.isNotNullOrEmpty(): Where<T> = Where("($columnName IS NOT NULL AND $columnName != '')")

class OrderBy<out T : Field> internal constructor(internal val field: T, internal val ascending: Boolean)

fun <T : Field> T.asc(): OrderBy<T> = OrderBy(this, true)

class Query internal constructor(private val contentResolver: ContentResolver) {
    private var where: Where<Field>? = null
    private var include: Set<Field> = emptySet()
    private var orderBy: OrderBy<ContactsField>? = null
    private var limit = Int.MAX_VALUE

    fun where(where: Where<Field>) = apply { this.where = where }

    fun include(fields: Set<Field>) = apply { include = fields }

    fun orderBy(orderBy: OrderBy<ContactsField>) = apply { this.orderBy = orderBy }

    fun limit(limit: Int) = apply { this.limit = limit }

    /** Contacts with their included data rows, in the given order, at most [limit] of them. */
    fun find(): List<Contact> {
        val mimeTypes = include.mapNotNull { it.mimeType }.distinct()
        val selection = listOfNotNull(
            "${Data.MIMETYPE} IN (${mimeTypes.joinToString { "?" }})",
            where?.selection,
        ).joinToString(" AND ")
        val sortOrder = listOfNotNull(
            orderBy?.let { "${it.field.columnName} COLLATE NOCASE ${if (it.ascending) "ASC" else "DESC"}" },
            Data.CONTACT_ID,
        ).joinToString()
        val contacts = LinkedHashMap<Long, Contact>()
        // Without the READ_CONTACTS permission this query throws a SecurityException in this stub,
        // unlike contacts-android, whose find gives an empty list.
        contentResolver.query(
            Data.CONTENT_URI,
            arrayOf(Data.CONTACT_ID, Data.MIMETYPE, Data.DISPLAY_NAME_PRIMARY, Data.DISPLAY_NAME_ALTERNATIVE,
                CommonDataKinds.Phone.NUMBER),
            selection, mimeTypes.toTypedArray(), sortOrder
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getLong(0)
                if (id !in contacts && contacts.size == limit) break
                val contact = contacts.getOrPut(id) { Contact(id, cursor.getString(2), cursor.getString(3)) }
                if (cursor.getString(1) == CommonDataKinds.Phone.CONTENT_ITEM_TYPE) {
                    contact.phones += Phone(cursor.getString(4))
                }
            }
        }
        return contacts.values.toList()
    }
}
