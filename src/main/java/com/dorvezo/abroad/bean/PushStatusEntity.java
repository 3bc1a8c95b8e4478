/*
 * Extends BaseEntity with one public string field, data, which callers read without accessors.
 */
package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

/**
 * 推送开关状态的返回。data "0" 为关闭；调用方直接读字段。
 */
public class PushStatusEntity extends BaseEntity {

    public String data;
}
