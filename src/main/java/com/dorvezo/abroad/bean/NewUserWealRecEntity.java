package com.dorvezo.abroad.bean;

import com.zaldavia.dev.libs.base.entity.BaseEntity;

/**
 * 新用户福利领取的返回，结果只看 BaseEntity 的成功标志与消息。
 */
public class NewUserWealRecEntity extends BaseEntity {
}
