package pl.dorlelor.square.app.feature.home.tabbar.presentation;

import java.util.List;

import kotlin.collections.s;

import pl.dorlelor.square.app.common.presentation.BasePresentation;

/**
 * The tab list is built once in the constructor, and getItems always returns that same instance.
 */
public final class TabBarPresenter extends BasePresentation implements TabBarItemsProvider {

    private final List<TabTitle> items;

    public TabBarPresenter() {
        List<TabTitle> list = s.c();
        // The 1 with a null argument leaves each tab's first constructor argument at its default.
        list.add(new TabTitle.FirstTab(null, 1, null));
        list.add(new TabTitle.SecondTab(null, 1, null));
        list.add(new TabTitle.ThirdTab(null, 1, null));
        // FifthTab is added before FourthTab, so it sits fourth in the list.
        list.add(new TabTitle.FifthTab(null, 1, null));
        list.add(new TabTitle.FourthTab(null, 1, null));
        items = s.a(list);
    }

    @Override // pl.dorlelor.square.app.feature.home.tabbar.presentation.TabBarItemsProvider
    public List<TabTitle> getItems() {
        return items;
    }
}
