/*
 * Summary drawer contract for photo transfers: it exposes the drawer model and builds a
 * DrawerResult from the placeholder of an already validated transfer photo.
 */
package pl.dorlelor.square.app.feature.payments.transfers.photo.summarydrawer;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

public interface PhotoSummaryDrawerView extends LifecycleOwner {
    DrawerModel getSummary();

    DrawerResult createSummary(Placeholder validatedTransferPhotoPlaceholder);
}
