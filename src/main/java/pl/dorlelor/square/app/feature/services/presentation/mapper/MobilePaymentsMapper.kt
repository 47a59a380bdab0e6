/*
 * Builds the mobile payments section of the services list from the user's payments, platform and
 * permissions. A single permission flag drives the first payment row: the private extension below
 * maps it onto MobilePaymentRowMapper's parameters. A fixed header and a description row from
 * translations are then added. The payments also go to buildCard to produce the section's card.
 */
package pl.dorlelor.square.app.feature.services.presentation.mapper

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.domain.MobilePayment
import pl.dorlelor.square.app.common.domain.PermissionChecker
import pl.dorlelor.square.app.common.mapper.MobilePaymentRowMapper
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.services.presentation.ServicesList
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.row.SecondaryTextRow
import pl.dorlelor.square.app.Platform
import pl.dorlelor.square.lib.translations.Translations

internal object MobilePaymentsMapper {
    fun build(
        mobilePayments: List<MobilePayment>,
        platform: Platform,
        permittedOperations: PermissionChecker
    ): ServicesList.OfferSection2 {
        val mobilePaymentRowMapper = MobilePaymentRowMapper

        // With MANAGE_MOBILE_PAYMENT granted, the row shows a see-more entry and row clicks are
        // disabled. Without it the reverse holds, so showSeeMore and rowClickEnabled are always
        // opposite. For example, a true permission check passes setupAccepted true and canAccept
        // false.
        val cases = permittedOperations.hasPermission(ActionType.MANAGE_MOBILE_PAYMENT)
        val rows = mobilePaymentRowMapper.mapFirstPaymentRow(
            mobilePayments = mobilePayments,
            platform = platform,
            showSeeMore = cases,
            rowClickEnabled = !cases
        )

        val translations = Translations.ServicesTranslations

        val servicesHeader = IconContentHeader(
            imageSource = ImageSource.IconImage(
                resource = Icon.ServiceIcon.MOBILE_PAYMENTS
            ),
            buttonHeader = ButtonHeader(
                text = translations.home.mobilePaymentsSection.title
            )
        )
        val offerRow = SecondaryTextRow(
            text = translations.home.mobilePaymentsSection.description
        )
        val paymentRows = rows
        // buildCard receives the full payment list whatever the permission check returned, so the
        // card does not depend on the flag above.
        val paymentCard = mobilePaymentRowMapper.buildCard(mobilePayments)

        return ServicesList.OfferSection2(
            header = servicesHeader,
            row = offerRow,
            paymentRows = paymentRows,
            paymentCard = paymentCard,
        )
    }
}

/**
 * The first payment row under the argument names this mapper passes: the permission flag in the place of setupAccepted
 * (as the card screen passes it), the row click flag in the place of canAccept.
 */
private fun MobilePaymentRowMapper.mapFirstPaymentRow(
    mobilePayments: List<MobilePayment>,
    platform: Platform,
    showSeeMore: Boolean,
    rowClickEnabled: Boolean,
) = mapFirstPaymentRow(payments = mobilePayments, platform = platform, setupAccepted = showSeeMore, canAccept = rowClickEnabled)
