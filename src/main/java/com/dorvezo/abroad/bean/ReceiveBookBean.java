package com.dorvezo.abroad.bean;

import java.io.Serializable;

/**
 * 本地保存的一本已领取的限免书（ReceiveBookListBean 的列表项）。调用方只清空列表，不读取字段。
 */
public class ReceiveBookBean implements Serializable {
}
