package pl.dorlelor.square.app.feature.contact.dashboard.presentation;

/**
 * The contact dashboard's quick actions, one per tile.
 */
public interface DashboardTabs {
    DashboardAction getAlerts();

    DashboardAction getMessages();

    DashboardAction getContacts();

    DashboardAction getNotifications();

    DashboardAction getSettings();
}
