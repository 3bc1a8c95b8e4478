/*
 * Stand-in for com.yanzhenjie:permission 1.0.x (the served versions lack this API): the paused
 * request shown to the user with a rationale; it goes on or ends as the user chooses.
 */
package com.yanzhenjie.permission;

public interface Rationale {

    /** 继续申请权限。 */
    void resume();

    /** 放弃申请，按拒绝处理。 */
    void cancel();
}
