package com.dorvezo.abroad.bean;

/**
 * 启动初始化（sysInit）的结果，整体交给 SysinitContract.View.showInit；调用方暂不读取字段。
 */
public class SysData {
}
