/*
 * Models a serializable payload for preparing a ticket purchase: ids for the session and ticket,
 * optional limits and flags, the input parameters to collect, regulation files, and required
 * additional functionality settings. Properties with defaults may be missing from the input and
 * then stay null. The nested types describe dropdown options, regulation files and typed
 * parameters, and the helper members scan the parameters for the CODE type.
 */
package pl.dorlelor.square.app.feature.tickets

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.tickets.additionalFunctionalities.TicketAdditionalFunctionalities
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.serialization.TextSerializable

@Serializable
data class PrepareTicketPurchase(
    @SerialName("id_session")
    val idSession: String,

    @SerialName("id_ticket")
    val idTicket: String,

    @SerialName("max_quantity")
    val maxQuantity: Int? = null,

    @SerialName("auto_use")
    val autoUse: Boolean? = null,

    @SerialName("can_favorite")
    val canFavorite: Boolean? = null,

    val parameters: List<TicketPurchaseParameter>? = null,
    val regulations: List<RegulationFile>? = null,

    @SerialName("additional_functionalities")
    val additionalFunctionalities: TicketAdditionalFunctionalities,
) {
    @Serializable
    data class DropdownValue(
        val key: Int,
        val value: String,
    ) : IdentifiablePlaceholder {
        /**
         * Derives the string identifier from the numeric key, so key 7 gives id "7".
         */
        override val id get() = key.toString()
    }

    @Serializable
    data class RegulationFile(
        @SerialName("file_id")
        val fileId: String,

        val name: String,
        val hash: String? = null,
        val contentBase64: String? = null
    )

    /**
     * Length bounds and the dropdown list are optional and stay null when absent.
     */
    @Serializable
    data class TicketPurchaseParameter(
        val type: TicketPurchaseParameterType,

        @SerialName("menu_variable")
        val menuVariable: String,

        val label: String,
        val required: Boolean,

        @SerialName("min_length")
        val minLength: Int? = null,

        @SerialName("max_length")
        val maxLength: Int? = null,

        @SerialName("dropdown_list")
        val dropdownList: List<DropdownValue>? = null,
    ) : Placeholder

    @Suppress("EnumEntryName")
    @Serializable
    enum class TicketPurchaseParameterType(val serialName: String) : TextSerializable,
        Placeholder {
        NUMBER("NUMBER"),
        TEXT("TEXT"),
        NUMBER_TEXT("NUMBER_TEXT"),
        SELECT("SELECT"),
        DATE("DATE"),
        NUMBER_HIDE("NUMBER_HIDE"),
        CODE("CODE"),
        UNKNOWN("UNKNOWN");

        /**
         * Returns the stored text form, which matches each entry's own name, so NUMBER_HIDE gives
         * "NUMBER_HIDE".
         */
        override fun serialize(): String = serialName
    }

    // Menu variable of the first CODE parameter, if any
    val code: String?
        get() = parameters?.firstOrNull { it.type == TicketPurchaseParameterType.CODE }?.menuVariable

    fun hasCodeParameter(): Boolean {
        // A null list makes the safe call yield null, and null == true is false, so missing or
        // empty parameters both return false.
        return parameters?.any { it.type == TicketPurchaseParameterType.CODE } == true
    }
}
