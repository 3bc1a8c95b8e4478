package com.dorvezo.abroad.bean;

/**
 * 首页推荐接口的结果。IndexTuiContract 只把它整体交给界面，本类暂不读取任何字段。
 */
public class IndexTui {
}
