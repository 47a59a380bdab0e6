/*
 * Builds one agreements form for the screen. At construction it creates AgreementItems from the
 * loaded list and, from those same items, the list model, so the shown rows and the later
 * validation share the same checkbox bridges. buildSummary validates those bridges. It then
 * collects the agreements for the summary step, together with the entry model's card, group and
 * denomination and the profile's notification e-mail.
 */
package pl.dorlelor.square.app.feature.giftCards.buy.agreements.form

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.validateForm
import pl.dorlelor.square.app.feature.agreement.domain.AgreementList
import pl.dorlelor.square.app.feature.giftCards.buy.agreements.AgreementsEntryModel
import pl.dorlelor.square.app.feature.giftCards.buy.agreements.giftCard
import pl.dorlelor.square.app.feature.giftCards.buy.agreements.cardGroup
import pl.dorlelor.square.app.feature.giftCards.buy.agreements.denomination
import pl.dorlelor.square.app.feature.giftCards.buy.agreements.AgreementsModel
import pl.dorlelor.square.app.feature.giftCards.buy.summary.SummaryEntryModel
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile

class AgreementsSummaryBuilder(
    private val entryModel: AgreementsEntryModel,
    private val userProfile: UserProfile,
    agreements: AgreementList,
    lifecycle: Lifecycle
) {

    /**
     * Must stay declared before model, whose initializer reads it.
     */
    val agreementItems: AgreementItems = AgreementItems(
        agreements,
        lifecycle
    )

    /**
     * Built once, at construction. This same instance is handed to validateForm, so validation
     * runs against the rows actually on screen.
     */
    val model: AgreementsModel = AgreementsListBuilder(
        agreementItems,
        entryModel,
        userProfile
    ).build()

    suspend fun buildSummary(): SummaryEntryModel =
        validateForm(model) { validator ->
            validator.validate(agreementItems.validations)
            // Called before the agreements are gathered, so a failing check ends buildSummary
            // before any SummaryEntryModel is made.
            validator.complete()

            // Read-only items have no bridge and are passed on as loaded. Bridged items give their
            // agreement only while ticked, and mapNotNull drops the unticked ones. Example:
            // read-only A, ticked B and unticked C yield [A, B].
            val agreements = agreementItems.items
                .mapNotNull { (agreement, agreementItem) ->
                    if (agreementItem != null) agreementItem.value else agreement
                }

            // The e-mail may be null when the profile has no notification e-mail.
            SummaryEntryModel(
                entryModel.giftCard,
                entryModel.cardGroup,
                entryModel.denomination,
                userProfile.email,
                agreements,
            )
        }
}

// The validator and the profile under the names this builder calls them by.

/** Ends the validation: throws when any checked agreement failed (the validator's checkAll). */
private fun pl.dorlelor.square.app.common.presentation.uitl.form.FormValidator.complete() = checkAll()

/** The e-mail the purchase confirmation goes to: the profile's notification e-mail. */
private val UserProfile.email: String? get() = notificationEmail
