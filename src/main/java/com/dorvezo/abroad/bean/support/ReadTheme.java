/*
 * Carries one reading theme value in a public int field and has no behavior.
 */
package com.dorvezo.abroad.bean.support;

/**
 * 阅读主题
 */

public class ReadTheme {
    public int theme;
}
