/*
 * Holds one string, resultType, with a getter and setter; it stays null until set.
 */
package com.zaldavia.dev.libs.base.exception;

/**
 * 服务端错误响应体，resultType 为要提示给用户的错误描述。
 */
public class HttpExceptionEntity {

    private String resultType;

    public String getResultType() {
        return resultType;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }
}
