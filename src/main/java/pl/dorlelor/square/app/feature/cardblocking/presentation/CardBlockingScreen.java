package pl.dorlelor.square.app.feature.cardblocking.presentation;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.common.presentation.PresentationContract;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

/**
 * Ekran do blokowania karty.
 *
 * @see pl.dorlelor.square.app.widget.RichText
 */
public interface CardBlockingScreen extends PresentationContract, LifecycleOwner {

    /**
     * Stan ekranu.
     */
    GuardedTask getState();

    /**
     * Nagłówek ekranu blokowania.
     */
    RichText getHeader();

    /**
     * Szczegóły procesu blokowania karty.
     */
    CardBlockingOutcome getBlockingDetails(Placeholder placeholder);
}
