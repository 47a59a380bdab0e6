/*
 * Describes a payment card in its serialized form, mapping snake_case keys onto Kotlin properties
 * through kotlinx.serialization. Properties with default values may be absent from the input,
 * while all others must be present for decoding to succeed.
 */
package pl.dorlelor.square.app.feature.card

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.MobilePayment
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.domain.ProductItem
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.CardInsurance
import pl.dorlelor.square.app.feature.card.domain.CardLimits
import pl.dorlelor.square.app.feature.proposals.hub.ContextualProposal

@Serializable
data class CardItem(

	@SerialName("id")
	val id: String,
	@SerialName("status")
	val status: Card.Status,
	@SerialName("is_keep_the_change_active")
	val keepTheChangeEnabled: Boolean,
	@SerialName("keep_the_change_amount")
	val keepTheChangeAmount: Money? = null,
	@SerialName("display_name")
	val givenName: String? = null,
	@SerialName("product_name")
	val name: String,
	@SerialName("issuer")
	val issuer: Card.Issuer,
	@SerialName("card_number")
	val cardNumber: String,
	@Contextual
	@SerialName("valid_thru")
	val validUntil: LocalDate,
	@SerialName("activation_date")
	val activationDate: LocalDate? = null,
	@SerialName("reservation_date")
	val reservationDate: LocalDate? = null,
	@SerialName("image_path")
	val imagePath: String,
	@SerialName("is_multicurrency")
	val isMulticurrency: Boolean = false,
	@SerialName("permitted_operations")
	val permittedOperations: PermittedOperations = PermittedOperations.empty,
	@SerialName("proposals")
	val proposals: List<ContextualProposal>,
	@SerialName("mobile_payments")
	val mobilePayments: List<MobilePayment>? = null,
	@SerialName("card_owner")
	val cardOwner: String? = null,
	@SerialName("limits")
	val limits: CardLimits,
	@SerialName("account")
	val account: ProductItem? = null,
	@SerialName("attached_accounts")
	val attachedAccounts: List<BaseProduct>? = null,
	@SerialName("blockades")
	val blockades: Money? = null,
	@SerialName("insurance")
	val insurance: CardInsurance? = null,
	@SerialName("is_default")
	val isDefault: Boolean = false,
	@SerialName("is_virtual")
	val isVirtual: Boolean = false,
)
