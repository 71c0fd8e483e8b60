// Stand-in for the SwipeMenuListView library (baoyz): a ListView whose rows show a menu when swiped left.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Wraps each adapter row with a menu built by the creator and keeps the one open row in
 * openPosition, but opening or closing only switches the menu's visibility at once, with none of
 * the library's slide animation.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private int openPosition = INVALID_POSITION;
    private final GestureDetector gestures;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final int slop = ViewConfiguration.get(context).getScaledTouchSlop();
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
                if (down == null) {
                    return false;
                }
                float dx = move.getX() - down.getX();
                if (Math.abs(dx) > 3 * slop && Math.abs(dx) > 2 * Math.abs(move.getY() - down.getY())) {
                    if (dx < 0) {
                        smoothOpenMenu(pointToPosition((int) down.getX(), (int) down.getY()));
                    } else {
                        smoothCloseMenu();
                    }
                }
                return false;
            }
        });
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void smoothOpenMenu(int position) {
        openPosition = position;
        showOpenMenu();
    }

    public void smoothCloseMenu() {
        openPosition = INVALID_POSITION;
        showOpenMenu();
    }

    private void showOpenMenu() {
        for (int i = 0; i < getChildCount(); i++) {
            View menuView = ((ViewGroup) getChildAt(i)).getChildAt(1);
            menuView.setVisibility(getFirstVisiblePosition() + i == openPosition ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestures.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        openPosition = INVALID_POSITION;
        super.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public Object getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return adapter.getItemId(position);
            }

            @Override
            public int getViewTypeCount() {
                return adapter.getViewTypeCount();
            }

            @Override
            public int getItemViewType(int position) {
                return adapter.getItemViewType(position);
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
                adapter.registerDataSetObserver(observer);
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
                adapter.unregisterDataSetObserver(observer);
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                SwipeRow row = (SwipeRow) convertView;
                if (row == null) {
                    row = new SwipeRow(getContext());
                    row.addView(adapter.getView(position, null, parent), new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    row.addView(menuView(row));
                } else {
                    View content = row.getChildAt(0);
                    View newContent = adapter.getView(position, content, parent);
                    if (newContent != content) {
                        row.removeViewAt(0);
                        row.addView(newContent, 0, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                    }
                }
                row.setTag(position);
                row.getChildAt(1).setVisibility(position == openPosition ? VISIBLE : GONE);
                return row;
            }
        });
    }

    private View menuView(final SwipeRow row) {
        final SwipeMenu menu = new SwipeMenu();
        menuCreator.create(menu);
        LinearLayout menuView = new LinearLayout(getContext());
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            SwipeMenuItem item = items.get(i);
            TextView itemView = new TextView(getContext());
            itemView.setGravity(Gravity.CENTER);
            itemView.setBackground(item.getBackground());
            itemView.setText(item.getTitle());
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            itemView.setTextColor(item.getTitleColor());
            itemView.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
            itemView.setOnClickListener(v -> {
                if (!menuItemClickListener.onMenuItemClick((Integer) row.getTag(), menu, index)) {
                    smoothCloseMenu();
                }
            });
            menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        }
        return menuView;
    }

    /** A row: the content at the row's width, and the menu at the row's height past its right edge; an open menu slides the content left by the menu's width. */
    private static class SwipeRow extends ViewGroup {
        SwipeRow(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            View content = getChildAt(0);
            measureChild(content, widthSpec, heightSpec);
            int height = content.getMeasuredHeight();
            getChildAt(1).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(MeasureSpec.getSize(widthSpec), height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            View menu = getChildAt(1);
            int shift = menu.getVisibility() == VISIBLE ? menu.getMeasuredWidth() : 0;
            int width = r - l;
            getChildAt(0).layout(-shift, 0, width - shift, b - t);
            menu.layout(width - shift, 0, width - shift + menu.getMeasuredWidth(), b - t);
        }
    }
}
