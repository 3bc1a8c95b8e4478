/*
 * Converts simplified Chinese text to traditional characters with JChineseConvertor, returning the
 * input unchanged if the converter throws IOException.
 */
package com.zaldavia.dev.libs.utils;

import java.io.IOException;

import taobe.tec.jcc.JChineseConvertor;

public class ChineseFontUtils {

    public static String cnChangeHk(String text) {
        String str_con = text;
        try {
            str_con = JChineseConvertor.getInstance().s2t(str_con);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return str_con;
    }
}
