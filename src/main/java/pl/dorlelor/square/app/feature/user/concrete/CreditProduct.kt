/*
 * Holds one credit product decoded with kotlinx.serialization, combining its money amounts,
 * status, type and servicing bank with the contextual proposals shown alongside it.
 */
package pl.dorlelor.square.app.feature.user.concrete

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.feature.credit.domain.CreditDetails
import pl.dorlelor.square.app.feature.proposals.hub.ContextualProposal

/**
 * Each property maps to the snake_case key in its SerialName, so renaming a property leaves the
 * format unchanged. No property has a default, so every key must be present when decoding; only
 * the nullable ones may hold null.
 */
@Serializable
data class CreditProduct(
  @SerialName("id")
  val id: String,
  @SerialName("sum")
  val sum: Money,
  @SerialName("installment")
  val installment: Money?,
  @SerialName("installment_date")
  val installmentDate: String?,
  @SerialName("proposals")
  val proposals: List<ContextualProposal>,
  @SerialName("balance")
  val balance: Money?,
  @SerialName("total_overdue")
  val totalOverdue: Money?,
  @SerialName("capital_installment")
  val capitalInstallment: Money?,
  @SerialName("interest_installment")
  val interestInstallment: Money?,
  @SerialName("status")
  val status: CreditDetails.Status,
  @SerialName("type")
  val type: CreditDetails.Type,
  @SerialName("product_name")
  val productName: String,
  @SerialName("display_name")
  val displayName: String?,
  @SerialName("is_default")
  val isDefault: Boolean?,
  @SerialName("servicing_bank")
  val servicingBank: CreditDetails.ServicingBank?,
)
