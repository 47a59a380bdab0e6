/*
 * Provides a fixed set of five tab titles. They are built once in the constructor and returned as
 * the same unmodifiable list on every call.
 */
package pl.dorlelor.square.app.feature.home.tabbar.presentation;

import java.util.List;

import java.util.ArrayList;
import java.util.Collections;

import pl.dorlelor.square.app.common.presentation.BasePresentation;

public final class TabBarPresenter extends BasePresentation implements TabBarItemsProvider {

    private final List<TabTitle> items;

    public TabBarPresenter() {
        List<TabTitle> list = new ArrayList<>();
        // Each tab keeps its default label.
        list.add(new TabTitle.FirstTab());
        list.add(new TabTitle.SecondTab());
        list.add(new TabTitle.ThirdTab());
        // Returned order is insertion order, so FifthTab comes before FourthTab.
        list.add(new TabTitle.FifthTab());
        list.add(new TabTitle.FourthTab());
        // The wrapper makes any add or remove through getItems throw
        // UnsupportedOperationException.
        items = Collections.unmodifiableList(list);
    }

    @Override // pl.dorlelor.square.app.feature.home.tabbar.presentation.TabBarItemsProvider
    public List<TabTitle> getItems() {
        return items;
    }
}
