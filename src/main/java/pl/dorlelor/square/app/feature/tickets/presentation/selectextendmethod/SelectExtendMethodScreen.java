/*
 * Declares the select-extend-method screen contract: a lifecycle owner exposing the methods model,
 * a title held as read-only state rather than fixed text, and an init yielding an action.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.selectextendmethod;

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;

public interface SelectExtendMethodScreen extends LifecycleOwner {
    public abstract ExtendMethodsModel getMethods();

    public abstract ReadOnlyStateHolder getTitle();

    public abstract SelectExtendMethodAction init(Placeholder entity);
}
