package com.dorvezo.abroad.bean;

/**
 * 新用户福利配置（NewUserActivityConfig、MonthlyAdvert），整体交给界面；调用方暂不读取字段。
 */
public class NewUserWealInfo {
}
