/*
 * Holds the reward-collection form and submits it. Construction builds the checkbox bridge and,
 * from it, the agreement content. Submit validates that content, then redeems the reward through
 * the repository inside the use case. The same bridge backs both the shown checkbox and its
 * validation rule.
 */
package pl.dorlelor.square.app.feature.benefitsProgram.collect.presentation.form

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.common.presentation.usecase.PostprocessedUseCase
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.confirmations.usecase.ExecuteOperationUseCaseParams
import pl.dorlelor.square.app.feature.promotions.PromotionDetails.VoucherEditionRewards
import pl.dorlelor.square.app.feature.promotions.PromotionDetails.VoucherEditionRewards.Reward
import pl.dorlelor.square.app.feature.promotions.repository.PromotionsRepository
import pl.dorlelor.square.app.api.ApiException

class CollectFormModel(
    private val useCase: PostprocessedUseCase,
    private val voucherEditionRewards: VoucherEditionRewards,
    private val reward: Reward,
    lifecycle: Lifecycle,
    private val repository: PromotionsRepository
) {

    val form: CollectFormBridge = CollectFormBridge(lifecycle)
    /**
     * Must stay after form: property initializers run in order, and the mapper reads the bridge's
     * checkbox model.
     */
    val agreementPresentation = CollectFormMapper(form).buildCollectPresentation(reward)

    suspend fun submit(): ConfirmationResult {
        return agreementPresentation.runValidation { formValidation ->
            // The agreement checkbox is only validated when the reward comes with agreements.
            if (reward.agreements != null) {
                formValidation.validate(form.validation)
            }
            formValidation.checkAll()
            try {
                // Redemption runs as a confirmed operation; a reward with null agreements passes
                // an empty list, matching the section the mapper leaves out.
                useCase.process(
                    ExecuteOperationUseCaseParams(
                        operationType = FeatureAction.Confirmation.Confirmed,
                        operation = {
                            repository.redeemReward(
                                reward.agreements.orEmpty(),
                                reward,
                                voucherEditionRewards
                            )
                        }
                    )
                )
            } catch (e: ApiException) {
                // API failures become a completed result carrying the exception instead of
                // escaping submit.
                ConfirmationResult.CompletedResult(e)
            }
        }
    }
}
