/*
 * A lifecycle-owning screen contract that hands out its DemoModel to callers.
 */
package pl.dorlelor.square.app.feature.demo.presentation;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;

public interface DemoScreen extends LifecycleOwner {
    DemoModel getModel();
}
