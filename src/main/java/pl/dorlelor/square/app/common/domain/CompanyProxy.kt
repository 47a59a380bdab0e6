/*
 * Models a proxy granted for a company, read from JSON with an id, display name and a
 * kotlinx-datetime LocalDate start. Two proxies are equal only when all three fields match. The
 * displayName and proxyDateFrom getters expose the same values under their JSON-style names.
 */
package pl.dorlelor.square.app.common.domain

import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CompanyProxy(
    @SerialName("id") val id: String,
    @SerialName("display_name") val name: String,
    @SerialName("proxy_date_from") val proxyGrantedDate: LocalDate
) {
    /** [name] and [proxyGrantedDate] under the names the proxy deletion summary reads. */
    val displayName: String get() = name
    val proxyDateFrom: LocalDate get() = proxyGrantedDate

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This type check alone does not rule out subclasses, but the class is final, so none
        // exist.
        if (other !is CompanyProxy) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (proxyGrantedDate != other.proxyGrantedDate) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds all three fields with the multiplier 31, matching the fields equals compares.
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + proxyGrantedDate.hashCode()
        return result
    }

    override fun toString(): String {
        return "CompanyProxy(" +
                "id=$id, " +
                "name=$name, " +
                "proxyGrantedDate=$proxyGrantedDate" +
                ")"
    }
}
