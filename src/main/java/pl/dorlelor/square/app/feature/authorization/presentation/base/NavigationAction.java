package pl.dorlelor.square.app.feature.authorization.presentation.base;

/**
 * The name the tickets result mappers give the ticket actions. Each INSTANCE is the
 * AuthorizationAction2.TicketAction object itself, so AuthorizationMapper routes it as before.
 */
public final class NavigationAction {

    private NavigationAction() {
    }

    public static final class TicketAction {

        private TicketAction() {
        }

        public static final class Buy {
            public static final AuthorizationAction2.TicketAction.Buy INSTANCE = AuthorizationAction2.TicketAction.Buy.INSTANCE;

            private Buy() {
            }
        }

        public static final class Show {
            public static final AuthorizationAction2.TicketAction.Show INSTANCE = AuthorizationAction2.TicketAction.Show.INSTANCE;

            private Show() {
            }
        }
    }
}
