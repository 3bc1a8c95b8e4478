/*
 * Stand-in for recyclerview-swipe 1.0.x's OnSwipeMenuItemClickListener (not in the served 1.1.4).
 * It is a 1.1.4 SwipeMenuItemClickListener, so SwipeMenuRecyclerView takes it; a menu click is
 * handed on with the item's position, the menu position and the swipe direction.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface OnSwipeMenuItemClickListener extends SwipeMenuItemClickListener {

    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);

    @Override
    default void onItemClick(final SwipeMenuBridge bridge) {
        onItemClick(new Closeable() {
            @Override
            public void smoothCloseMenu() {
                bridge.closeMenu();
            }
        }, bridge.getAdapterPosition(), bridge.getPosition(), bridge.getDirection());
    }
}
