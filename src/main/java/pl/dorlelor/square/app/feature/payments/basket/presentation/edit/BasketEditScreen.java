/*
 * Serves as the common lifecycle-owning base that the domestic, tax and VAT edit screens extend.
 */
package pl.dorlelor.square.app.feature.payments.basket.presentation.edit;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;

public interface BasketEditScreen extends LifecycleOwner {
}
