package pl.dorlelor.square.app.feature.tickets.presentation.scanner;

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.domain.StateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

/**
 * The ticket is a writable StateHolder, unlike the read-only filter. scanCode takes the raw
 * scanned string and returns the new scanner state.
 */
public interface TicketScannerScreen extends LifecycleOwner {
    public abstract ReadOnlyStateHolder getFilter();

    public abstract ScannerState init(Placeholder entity);

    public abstract ScannerScreen getResult();

    public abstract StateHolder getTicket();

    public abstract ScannerState scanCode(String code);

    /** {@link #init(Placeholder)} under the name the ticket scanner presenter gives it: the state a tapped item leads to. */
    default ScannerState onInteraction(Placeholder entity) {
        return init(entity);
    }
}
