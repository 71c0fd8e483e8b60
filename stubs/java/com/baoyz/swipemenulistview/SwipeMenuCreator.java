// Stand-in for the SwipeMenuListView library (baoyz): fills each row's swipe menu.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
