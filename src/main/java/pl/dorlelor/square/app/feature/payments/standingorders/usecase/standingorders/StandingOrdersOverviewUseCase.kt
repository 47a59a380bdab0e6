/*
 * Builds the standing-orders overview input in one suspending call. Reminders are loaded once and
 * split by permitted operation. Then the transfer recipients are fetched. These are combined with
 * the user's notification email, the active context's name and the company flag.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.usecase.standingorders

import pl.dorlelor.square.app.common.domain.ActionType
import pl.dorlelor.square.app.common.presentation.usecase.NoArgUseCase
import pl.dorlelor.square.app.feature.billingsAndStatements.repository.BillingsAndFeeStatementsApi
import pl.dorlelor.square.app.feature.payments.standingorders.StandingOrdersInput
import pl.dorlelor.square.app.feature.recipients.repository.RecipientRepository
import pl.dorlelor.square.app.feature.user.profile.domain.Context
import pl.dorlelor.square.app.feature.user.profile.domain.UserProfile

class StandingOrdersOverviewUseCase(
    private val listingRepository: BillingsAndFeeStatementsApi,
    private val recipientsRepository: RecipientRepository,
    private val userProfile: UserProfile,
    private val context: Context,
) : NoArgUseCase<StandingOrdersInput> {
    override suspend operator fun invoke(): StandingOrdersInput {
        // The products are fetched once and reused by both lookups below, so a product permitting
        // both operations can appear in each result.
        val listReminders = listingRepository.loadReminders().products
        val standingOrders = listReminders
            .filter { ActionType.STANDING_ORDER in it.permittedOperations }
        // Only the first product allowing savings standing orders is kept, and the value is null
        // when none does.
        val savingsStandingOrder = listReminders
            .firstOrNull { ActionType.STANDING_ORDER_INTO_SAVINGS_ACCOUNTS in it.permittedOperations }
        
        // Recipients are requested for the TRANSFER action type, not the standing-order one.
        val recipients = recipientsRepository.getDefinedRecipients(ActionType.TRANSFER)
        return StandingOrdersInput(
            standingOrders,
            savingsStandingOrder,
            recipients,
            userProfile.notificationEmail,
            context.nameFor(userProfile.activeContext),
            context.isCompany
        )
    }
}
