/*
 * Declares suspend-style promotion operations: fetching them, applying a raw list of promotions to
 * a base product, and redeeming a reward of a voucher edition against promotions.
 */
package pl.dorlelor.square.app.feature.promotions.repository;

import java.util.List;

import kotlin.coroutines.Continuation;

import pl.dorlelor.square.app.common.domain.BaseProduct;
import pl.dorlelor.square.app.feature.promotions.PromotionDetails;

public interface PromotionsRepository {
    Object applyPromotion(List promotions, BaseProduct baseProduct, Continuation continuation);

    Object fetchPromotions(Continuation continuation);

    Object redeemReward(List promotions, PromotionDetails.VoucherEditionRewards.Reward reward, PromotionDetails.VoucherEditionRewards voucherEditionRewards, Continuation continuation);
}
