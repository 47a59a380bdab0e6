/*
 * Builds the mobile-payments section state for the card and platform that CardActionResolver
 * picks. buildViewState first asks the resolver for an action. It then checks that the card has
 * mobile payments and that one of them qualifies for the platform, and finally builds the
 * first-row list and, for non-virtual cards, the accordion through MobilePaymentRowMapper. The
 * only state held is the resolver, so each call resolves the action again.
 */
package pl.dorlelor.square.app.feature.card.presentation

import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.MobilePayment
import pl.dorlelor.square.app.common.mapper.MobilePaymentRowMapper
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.lists.base.ErrorStateList
import pl.dorlelor.square.lib.translations.Translations

class PlatformPaymentsStateBuilder(
    private val canDisplayMobilePayments: CardActionResolver
) {

    /**
     * A null payment list is passed as empty. The MANAGE_MOBILE_PAYMENT permission becomes
     * setupAccepted, and the trailing false is passed positionally as the fourth argument.
     */
    private fun buildMobilePaymentsList(card: Card, platform: Platform): ErrorStateList? = MobilePaymentRowMapper.mapFirstPaymentRow(
        payments = card.mobilePayments.orEmpty(),
        platform = platform,
        setupAccepted = card.hasPermission(ActionType.MANAGE_MOBILE_PAYMENT),
        false
    )

    /**
     * Payment is shown if a payment of the platform's type exists and:
     * - its status is ACTIVE,
     * - or the card is BLOCKED,
     * - or the card has a permission to manage or to add a mobile payment.
     */
    private fun isMobilePaymentAvailable(
        card: Card,
        platform: Platform
    ): Boolean {
        val paymentType = MobilePaymentRowMapper.toPaymentType(platform)
        // Only the first payment matching the platform's type is checked. With no match the result
        // is false, even for a BLOCKED card.
        val payment = card.mobilePayments?.firstOrNull { it.type == paymentType } ?: return false
        return (payment.status == MobilePayment.Status.ACTIVE) || card.status == Card.Status.BLOCKED ||
                card.permittedOperations.any { it == ActionType.MANAGE_MOBILE_PAYMENT || it == ActionType.MOBILE_PAYMENT_ADD }
    }

    /** [buildViewState] under the name the credit card screen mapper calls. */
    fun build(): PlatformPaymentsState? = buildViewState()

    fun buildViewState(): PlatformPaymentsState? {
        // The resolver's action decides the card and platform; no card is passed to this builder
        // directly.
        val action = canDisplayMobilePayments.getCardAction()
        return when (action) {
            is CardActionResolver.CardAction.PlatformAction -> {
                val card = action.card
                val payments = card.mobilePayments
                // Returning null here means the section is omitted when the card has no mobile
                // payments or none qualifies for this platform.
                if (payments.isNullOrEmpty() || !isMobilePaymentAvailable(card, action.platform)) return null
                val state = buildMobilePaymentsList(card, action.platform)
                // The accordion is null for virtual cards. Otherwise it is built from all of the
                // card's payments, not only the platform's.
                PlatformPaymentsState(
                    platformPaymentsSectionTitle = Translations.CardTranslations.paymentSettings().mobilePayments().title(),
                    platformPaymentsTooltip = ClickableMessageModel(
                        title = Translations.CardTranslations.paymentSettings().mobilePayments().tooltip().label(),
                        message = Translations.CardTranslations.paymentSettings().mobilePayments().tooltip().content()
                    ),
                    platformPaymentsList = state,
                    platformPaymentsAccordion = if (card.isVirtual) null else MobilePaymentRowMapper.buildCard(payments)
                )
            }
            // With no action from the resolver there is no section.
            CardActionResolver.CardAction.NoAction -> null
        }
    }
}
