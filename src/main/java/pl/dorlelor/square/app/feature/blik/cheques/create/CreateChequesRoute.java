package pl.dorlelor.square.app.feature.blik.cheques.create;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;
import pl.dorlelor.square.lib.translations.Translations;

/**
 * View and interactions for cheques create screen.
 */
public interface CreateChequesRoute extends LifecycleOwner {

    /**
     * Fallback header for the create screen.
     */
    abstract class CreateChequesFormDefaults {
        /**
         * The instance argument is never read, so every route gets the same create header from the
         * BLIK cheque translations.
         */
        public static RichText defaultTitle(CreateChequesRoute instance) {
            return Translations.BlikTranslations.INSTANCE.getChequeCreate().getTitle();
        }
    }

    /**
     * Current model UI state.
     */
    RichText getHeader();

    /**
     * Cached domain state.
     */
    GuardedTask getDomainState();

    /**
     * Access to create cheque action.
     */
    ChequeCreateState createPresenter(Placeholder placeholder);
}
