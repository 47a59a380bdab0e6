/*
 * Lifecycle-bound product picker contract: exposes its ProductPickerState and creates navigation
 * for a Placeholder.
 */
package pl.dorlelor.square.app.feature.proposals.newcustomerproduct.productPicker;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

public interface ProductPickerScreen extends LifecycleOwner {

    ProductPickerState getItems();

    ProductPickerNavigation create(Placeholder placeholder);
}
