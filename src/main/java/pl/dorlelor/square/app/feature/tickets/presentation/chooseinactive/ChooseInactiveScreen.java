/*
 * Declares the choose-inactive screen contract: a lifecycle owner with read-only state, a title
 * and a model, whose init turns a placeholder into a choose-inactive state.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.chooseinactive;

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface ChooseInactiveScreen extends LifecycleOwner {
    public abstract ReadOnlyStateHolder getState();

    public abstract RichText getTitle();

    public abstract ChooseInactiveState init(Placeholder p);

    public abstract ChooseInactiveModel getModel();
}
