/*
 * Declares one callback that receives any Object as the event.
 */
package pl.dorlelor.square.ui.widget.popup;

public interface PopupListener {
    void onEvent(Object event);
}
