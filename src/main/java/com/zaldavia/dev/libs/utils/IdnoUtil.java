package com.zaldavia.dev.libs.utils;

import java.util.regex.Pattern;

public class IdnoUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为 11 位大陆手机号（1 开头，第二位 3-9）
     */
    public static boolean isMobilePhone(String phone) {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }
}
