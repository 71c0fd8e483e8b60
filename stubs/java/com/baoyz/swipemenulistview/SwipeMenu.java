// Stand-in for the SwipeMenuListView library (baoyz): one row's menu items, in the order added.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
