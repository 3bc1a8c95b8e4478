package com.zaldavia.dev.libs.base.eventbus;

/**
 * EventBus 消息：message 标明事件类型，object 携带可选的附加数据。
 */
public class MessageEvent {

    private String message;
    private Object object;

    public MessageEvent(String message) {
        this.message = message;
    }

    public MessageEvent(String message, Object object) {
        this.message = message;
        this.object = object;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null when the event was posted without data.
     */
    public Object getObject() {
        return object;
    }
}
