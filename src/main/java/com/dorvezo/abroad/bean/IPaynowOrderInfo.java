package com.dorvezo.abroad.bean;

/**
 * IPaynowOrderInfoEntity 的 data：一笔待支付的订单。调用方暂不读取字段。
 */
public class IPaynowOrderInfo {
}
