package pl.dorlelor.square.app.feature.blik.cheques;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;

/**
 * View and interactions for cheques screen.
 */
public interface ChequesScreen extends LifecycleOwner {

    /**
     * Current model UI state.
     */
    ChequesScreenModel getChequesState();
}
