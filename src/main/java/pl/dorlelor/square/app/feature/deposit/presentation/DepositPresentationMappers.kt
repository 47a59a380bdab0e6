package pl.dorlelor.square.app.feature.deposit.presentation

import pl.dorlelor.square.app.feature.deposit.domain.Deposit
import pl.dorlelor.square.app.feature.deposit.domain.DepositIntervalType
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/**
 * INFINITY ignores count; every other type passes count on for its plural form.
 */
fun DepositIntervalType.toIntervalText(count: Int): RichText = when (this) {
    DepositIntervalType.DAY -> Translations.intervals().days(count)
    DepositIntervalType.MONTH -> Translations.intervals().months(count)
    DepositIntervalType.QUARTER -> Translations.intervals().quarters(count)
    DepositIntervalType.HALF_YEAR -> Translations.intervals().halfYears(count)
    DepositIntervalType.YEAR -> Translations.intervals().years(count)
    DepositIntervalType.DECADE -> Translations.intervals().decades(count)
    DepositIntervalType.INFINITY -> Translations.intervals().infinity()
}

/**
 * Bullet colours must stay in step with toStatusVariant: only ACTIVE shows SUCCESS, every other
 * status shows DEFAULT.
 */
fun Deposit.DepositStatus.toStatusLabel(): RichText = when (this) {
    Deposit.DepositStatus.ACTIVE -> Translations.Labels.current().depositStatus().active()
        .withStatusBullet(variant = RichText.Segment.StatusBullet.BulletStatus.SUCCESS)
    Deposit.DepositStatus.TERMINATED -> Translations.Labels.current().depositStatus().terminated()
        .withStatusBullet(variant = RichText.Segment.StatusBullet.BulletStatus.DEFAULT)
    Deposit.DepositStatus.WAITING_FOR_PAYMENT -> Translations.Labels.current().depositStatus().waitingForPayment()
        .withStatusBullet(variant = RichText.Segment.StatusBullet.BulletStatus.DEFAULT)
    Deposit.DepositStatus.WAITING_FOR_REALIZATION -> Translations.Labels.current().depositStatus().waitingForRealization()
        .withStatusBullet(variant = RichText.Segment.StatusBullet.BulletStatus.DEFAULT)
}

/**
 * Neither when has an else branch, so a new DepositStatus will not compile until it is mapped here
 * and in toStatusLabel.
 */
fun Deposit.DepositStatus.toStatusVariant(): RichText.Segment.StatusBullet.BulletStatus = when (this) {
    Deposit.DepositStatus.ACTIVE -> RichText.Segment.StatusBullet.BulletStatus.SUCCESS
    Deposit.DepositStatus.TERMINATED,
    Deposit.DepositStatus.WAITING_FOR_PAYMENT,
    Deposit.DepositStatus.WAITING_FOR_REALIZATION -> RichText.Segment.StatusBullet.BulletStatus.DEFAULT
}
