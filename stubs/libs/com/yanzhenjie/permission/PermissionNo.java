/*
 * Stand-in for com.yanzhenjie:permission 1.0.x (the served versions lack this API): marks the
 * method that AndPermission calls with the denied permissions of the request with this code.
 */
package com.yanzhenjie.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionNo {

    /** 申请权限时的 requestCode。 */
    int value();
}
