/*
 * Plain mutable holder whose four fields are read and written only through these accessors; a
 * field never set keeps its default of false, 0 or null.
 */
package com.zaldavia.dev.libs.base.entity;

/**
 * 接口返回的公共字段：success、code、message，以及服务端下发的 token。
 */
public class BaseEntity {

    /**
     * An object whose success was never set reports isSuccess as false.
     */
    private boolean success;
    private int code;
    private String message;
    private String token;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
