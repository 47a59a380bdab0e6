/*
 * Declares a presenter that exposes the blockade model and builds a BlockadeAction for a given
 * placeholder.
 */
package pl.dorlelor.square.app.feature.user.blockade.presentation;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

public interface BlockadePresenter extends LifecycleOwner {

    ProfileBlockadeModel getBlockadeState();

    BlockadeAction createBlockadeScreen(Placeholder placeholder);
}
