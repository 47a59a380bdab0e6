/*
 * Declares a callback that shows an echo notification from an EchoModel after a delay. A static
 * helper fills in the default delay before forwarding the call.
 */
package pl.dorlelor.square.ui.view.echo;

public interface EchoNotifier {
    /**
     * Pokazuje powiadomienie echa.
     *
     * @param model Obiekt konfiguracji
     * @param delay Opóźnienie przed wywołaniem. Domyślnie 0.
     */
    void showEchoNotification(EchoModel model, int delay);

    public abstract static class Defaults {

        /**
         * Bit 2 of mask marks delay as omitted, so mask 2 turns a passed 500 into 0 while mask 0
         * keeps 500. A non-null type throws before anything is forwarded.
         */
        public static void showEchoNotification(EchoNotifier echoNotifier, EchoModel config, int delay, int mask, Object type) {
            if (type != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showEchoNotification");
            }
            if ((mask & 2) != 0) {
                delay = 0;
            }
            echoNotifier.showEchoNotification(config, delay);
        }

    }
}
