// Stand-in for net.lucode.hackware:magicindicator (not served): the mark under the selected tab.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {

    /** Where each title lies in the navigator, in tab order. */
    void onPositionDataProvide(List<Rect> titleBounds);

    /** The pager shows page {@code position} moved {@code positionOffset} towards the next one. */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
