/*
 * Stand-in for recyclerview-swipe 1.0.x's Closeable (not in the served 1.1.4): closes the open menu.
 */
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {

    void smoothCloseMenu();
}
