/*
 * Serializable bank entry; the BIC or SWIFT code travels under the key bic_or_swift.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Bank(
    @SerialName("bic_or_swift")
    val bicOrSwift: String,

    val name: String,
    val address: String,
)
