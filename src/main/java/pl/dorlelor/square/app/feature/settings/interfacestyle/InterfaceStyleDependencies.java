package pl.dorlelor.square.app.feature.settings.interfacestyle;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

/**
 * Interface-style hosts supply texts, a router, and a Placeholder-based presenter factory.
 */
public interface InterfaceStyleDependencies extends LifecycleOwner {

    RichText getTexts();

    OptionSection getRouter();

    InterfaceStyleResult createPresenter(Placeholder placeholder);

    /** The option section under the name the screen reads it by. */
    default OptionSection getState() {
        return getRouter();
    }

    /** The click handler under the name the screen calls it by. */
    default InterfaceStyleResult onItemClicked(Placeholder placeholder) {
        return createPresenter(placeholder);
    }
}
