/*
 * Lists kinds of national identifier. Each is identified by its constant name, and each is
 * serialized through a string enum serializer that is built from all constants and given UNKNOWN.
 */
package pl.dorlelor.square.app.feature.history

import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.lib.serialization.StringEnumSerializer

@Serializable(with = NationalIdentifierType.NationalIdentifierTypeSerializer::class)
enum class NationalIdentifierType : IdentifiablePlaceholder {
    PESEL, NIP, REGON, ID_CARD, PASSPORT, OTHER, UNKNOWN;

    /**
     * The id is the constant name, for example "PESEL".
     */
    override val id: String get() = name

    object NationalIdentifierTypeSerializer :
        StringEnumSerializer<NationalIdentifierType>(values(), UNKNOWN)

    companion object {
        /**
         * defaultTypes and personTypes hold the same three constants in the same order. Each
         * getter builds a new list on every access.
         */
        val defaultTypes get() = listOf(NIP, PESEL, OTHER)
        /**
         * allTypes leaves out OTHER and UNKNOWN.
         */
        val allTypes get() = listOf(PESEL, NIP, REGON, ID_CARD, PASSPORT)
        val personTypes get() = listOf(NIP, PESEL, OTHER)
    }
}
