/*
 * Adds no members of its own; it only narrows CommonItem.
 */
package pl.dorlelor.square.app.feature.payments.standingorders.presentation.add;

import pl.dorlelor.square.app.common.domain.CommonItem;

public interface AddStandingOrderContract extends CommonItem {

}
