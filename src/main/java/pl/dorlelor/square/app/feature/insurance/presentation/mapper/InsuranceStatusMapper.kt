/*
 * Turns an insurance's status into a coloured status bullet. One `when` picks the bullet style and
 * a second picks the translated label, and the two are combined only when a label exists.
 * TERMINATED, RESIGNATION, WAITING and UNKNOWN all fall to the DEFAULT style.
 */
package pl.dorlelor.square.app.feature.insurance.presentation.mapper

import pl.dorlelor.square.app.feature.insurance.domain.Insurance
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.RichText.Segment.StatusBullet
import pl.dorlelor.square.app.widget.RichText.Segment.StatusBullet.BulletStatus
import pl.dorlelor.square.lib.translations.Translations.InsuranceTranslations

fun mapStatus(input: Insurance): RichText? {
    val style = when (input.status) {
        Insurance.Status.ACTIVE -> BulletStatus.SUCCESS
        Insurance.Status.INACTIVE -> BulletStatus.HIGHLIGHT
        // NO_PROTECTION is neutral for stand-alone policies and highlighted for all others.
        Insurance.Status.NO_PROTECTION -> when (input.isStandAlone) {
            true -> BulletStatus.DEFAULT
            false -> BulletStatus.HIGHLIGHT
        }
        else -> BulletStatus.DEFAULT
    }
    val text = when (input.status) {
        Insurance.Status.ACTIVE -> InsuranceTranslations.insuranceStatus.defaultSection.active
        // Only credit policies get their own inactive text; every other type shares the default
        // one.
        Insurance.Status.INACTIVE -> when (input.insuranceType) {
            Insurance.Type.CREDIT -> InsuranceTranslations.insuranceStatus.creditSection.inactive
            else -> InsuranceTranslations.insuranceStatus.defaultSection.inactive
        }
        Insurance.Status.TERMINATED -> InsuranceTranslations.insuranceStatus.defaultSection.terminated
        Insurance.Status.NO_PROTECTION -> InsuranceTranslations.insuranceStatus.defaultSection.noProtection
        Insurance.Status.RESIGNATION -> InsuranceTranslations.insuranceStatus.defaultSection.resignation
        Insurance.Status.WAITING -> InsuranceTranslations.insuranceStatus.defaultSection.waiting
        // UNKNOWN has no label, so the function returns null and no status bullet is built.
        Insurance.Status.UNKNOWN -> null
    }
    return text?.let { StatusBullet.create(it, style) }
}
