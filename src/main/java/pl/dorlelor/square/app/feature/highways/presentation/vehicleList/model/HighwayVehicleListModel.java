/*
 * Vehicle list model that adds nothing of its own; all its members come from ItemsHolder.
 */
package pl.dorlelor.square.app.feature.highways.presentation.vehicleList.model;

import pl.dorlelor.square.app.widget.lists.base.ItemsHolder;

public interface HighwayVehicleListModel extends ItemsHolder {
}
