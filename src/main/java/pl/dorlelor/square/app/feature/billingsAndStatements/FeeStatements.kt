/*
 * Wraps the list stored under the fee_statements key so it can be decoded as one object. Equality
 * and hashing delegate to the list, which compares elements in order using each FeeStatement's
 * equals.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class FeeStatements(@SerialName("fee_statements") val feeStatements: List<FeeStatement>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeeStatements) return false

        if (feeStatements != other.feeStatements) return false

        return true
    }

    override fun hashCode(): Int {
        return feeStatements.hashCode()
    }

    override fun toString(): String = "FeeStatements(feeStatements=$feeStatements)"
}
