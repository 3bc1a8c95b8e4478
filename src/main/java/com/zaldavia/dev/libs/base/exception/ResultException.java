/*
 * Unchecked exception whose only state is the message given to RuntimeException.
 */
package com.zaldavia.dev.libs.base.exception;

/**
 * 接口返回了业务错误时抛出的异常。
 */
public class ResultException extends RuntimeException {

    public ResultException(String message) {
        super(message);
    }
}
