// Stand-in for net.lucode.hackware:magicindicator (not served): a tab title's state callbacks.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** The selected page is moving away from this tab; 0 = still on it, 1 = gone. */
    void onLeave(int index, int totalCount, float leavePercent);

    /** The pager is moving onto this tab; 0 = not yet, 1 = arrived. */
    void onEnter(int index, int totalCount, float enterPercent);
}
