/*
 * Decodes one page of banks with kotlinx.serialization: the entries under "list" and the
 * "pagination" block, which serves as the PagedSource paginator.
 */
package pl.dorlelor.square.app.common.dictionary.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.PagedSource
import pl.dorlelor.square.app.common.domain.Pagination
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

@Serializable
data class BanksResponse(
    @SerialName("list")
    val list: List<BankElement>,

    /**
     * Pagination from the "pagination" key.
     */
    @SerialName("pagination")
    override val paginator: Pagination
) : PagedSource {

    @Serializable
    data class BankElement(
        @SerialName("bic_or_swift")
        val bicOrSwift: String,

        @SerialName("name")
        val name: String,

        @SerialName("address")
        val address: String,

        @SerialName("is_eea")
        val isEEA: Boolean,
    ) : IdentifiablePlaceholder {
        /**
         * The BIC or SWIFT code is the id, so two entries with the same code share one id.
         */
        override val id: String
        get() = bicOrSwift
    }
}
