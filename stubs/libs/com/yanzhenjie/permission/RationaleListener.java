/*
 * Stand-in for com.yanzhenjie:permission 1.0.x (the served versions lack this API): told when the
 * system advises explaining the request before asking again.
 */
package com.yanzhenjie.permission;

public interface RationaleListener {

    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
