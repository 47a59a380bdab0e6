/*
 * Turns deposit interval types and deposit statuses into translated RichText for display. Interval
 * text comes from a translation that depends on the count, and status labels get a status bullet.
 * Both when expressions cover every enum constant with no else branch, so adding a constant breaks
 * compilation until it is mapped here.
 */
package pl.dorlelor.square.app.feature.deposit.presentation

import pl.dorlelor.square.app.feature.deposit.domain.Deposit
import pl.dorlelor.square.app.feature.deposit.domain.DepositIntervalType
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/**
 * The count is ignored for INFINITY, which always returns the same translation; for example, DAY
 * with 5 calls getDays(5).
 */
fun DepositIntervalType.toIntervalText(count: Int): RichText = when (this) {
    DepositIntervalType.DAY -> Translations.common.getDays(count)
    DepositIntervalType.MONTH -> Translations.common.getMonths(count)
    DepositIntervalType.QUARTER -> Translations.common.getQuarters(count)
    DepositIntervalType.HALF_YEAR -> Translations.common.getHalfYear(count)
    DepositIntervalType.YEAR -> Translations.common.getYears(count)
    DepositIntervalType.DECADE -> Translations.common.getDecade(count)
    DepositIntervalType.INFINITY -> Translations.common.infinity
}

/** The interval text under the name the deposit mappers call it by. */
object DepositPresentationMappers {
    /**
     * Delegates to the extension, so both call styles return the same text; for example, (MONTH,
     * 3) gives getMonths(3).
     */
    fun toIntervalText(type: DepositIntervalType, value: Int): RichText = type.toIntervalText(value)
}

/**
 * Private alias for withStatus that passes the bullet variant through unchanged.
 */
private fun RichText.withStatusBullet(variant: RichText.Segment.StatusBullet.BulletStatus): RichText = withStatus(variant)

/**
 * The variants here repeat the choice in toStatusVariant, so both must be changed together or the
 * label and variant will disagree.
 */
fun Deposit.DepositStatus.toStatusLabel(): RichText = when (this) {
    Deposit.DepositStatus.ACTIVE -> Translations.FinancesTranslations.home.deposits.statusActive
        .withStatusBullet(variant = RichText.Segment.StatusBullet.BulletStatus.SUCCESS)
    Deposit.DepositStatus.TERMINATED -> Translations.FinancesTranslations.home.deposits.statusTerminated
        .withStatusBullet(variant = RichText.Segment.StatusBullet.BulletStatus.DEFAULT)
    Deposit.DepositStatus.WAITING_FOR_PAYMENT -> Translations.FinancesTranslations.home.deposits.statusWaitingForPayment
        .withStatusBullet(variant = RichText.Segment.StatusBullet.BulletStatus.DEFAULT)
    Deposit.DepositStatus.WAITING_FOR_REALIZATION -> Translations.FinancesTranslations.home.deposits.statusWaitingForRealization
        .withStatusBullet(variant = RichText.Segment.StatusBullet.BulletStatus.DEFAULT)
}

/**
 * ACTIVE is the only status mapped to SUCCESS; every other status gets DEFAULT.
 */
fun Deposit.DepositStatus.toStatusVariant(): RichText.Segment.StatusBullet.BulletStatus = when (this) {
    Deposit.DepositStatus.ACTIVE -> RichText.Segment.StatusBullet.BulletStatus.SUCCESS
    Deposit.DepositStatus.TERMINATED,
    Deposit.DepositStatus.WAITING_FOR_PAYMENT,
    Deposit.DepositStatus.WAITING_FOR_REALIZATION -> RichText.Segment.StatusBullet.BulletStatus.DEFAULT
}
