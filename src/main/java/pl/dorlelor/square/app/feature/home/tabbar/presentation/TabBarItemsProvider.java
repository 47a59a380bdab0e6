/*
 * Supplies the tab titles a tab bar shows, tied to a lifecycle.
 */
package pl.dorlelor.square.app.feature.home.tabbar.presentation;

import java.util.List;

import pl.dorlelor.square.app.common.presentation.LifecycleOwner;

public interface TabBarItemsProvider extends LifecycleOwner {

    List<TabTitle> getItems();
}
