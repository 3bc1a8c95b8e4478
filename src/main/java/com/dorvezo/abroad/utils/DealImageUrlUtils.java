package com.dorvezo.abroad.utils;

/**
 * 封面地址处理：界面在封面前拼接图片服务器地址，这里把接口返回的封面统一成相对路径。
 */
public class DealImageUrlUtils {

    /**
     * Strips scheme, host and leading slashes: "http://img.example/cover/1.jpg" and
     * "/cover/1.jpg" both give "cover/1.jpg". Null gives "".
     */
    public static String getCover(String cover) {
        if (cover == null) {
            return "";
        }
        String path = cover.trim();
        int scheme = path.indexOf("://");
        if (scheme >= 0) {
            int slash = path.indexOf('/', scheme + 3);
            path = slash >= 0 ? path.substring(slash) : "";
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        return path;
    }
}
