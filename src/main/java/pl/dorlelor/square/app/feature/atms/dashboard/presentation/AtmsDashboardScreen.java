/*
 * Declares the ATM dashboard view as a LifecycleOwner: it turns a CameraPosition into a filter
 * action, a raw list of ATMs into a marker ModelAction and a Placeholder into an adapter action,
 * and exposes summary and location GuardedTask values plus footer, header and a DashboardState
 * router.
 */
package pl.dorlelor.square.app.feature.atms.dashboard.presentation;

import java.util.List;

import pl.dorlelor.square.app.common.domain.GuardedTask;
import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder;
import pl.dorlelor.square.app.common.presentation.LifecycleOwner;
import pl.dorlelor.square.app.widget.Placeholder;
import pl.dorlelor.square.app.widget.RichText;

public interface AtmsDashboardScreen extends LifecycleOwner {
  DashboardAction createFilter(CameraPosition position);
  GuardedTask getSummary();
  DashboardAction.ModelAction buildMarkers(List atms);
  DashboardAction createAdapter(Placeholder placeholder);
  ReadOnlyStateHolder getFooter();
  RichText getHeader();
  DashboardState getRouter();
  GuardedTask getLocation();
}
