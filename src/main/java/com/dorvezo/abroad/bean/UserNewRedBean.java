package com.dorvezo.abroad.bean;

import java.io.Serializable;

/**
 * 用户的新人红包情况（UserInfo.cashPackets）。调用方暂不读取字段。
 */
public class UserNewRedBean implements Serializable {
}
