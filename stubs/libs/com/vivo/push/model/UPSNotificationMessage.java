// Stand-in for the vivo push SDK com.vivo.push (not served; vendor push is not rebuilt):
// a notification the user tapped.
package com.vivo.push.model;

public class UPSNotificationMessage {

    private final String content;
    private final String skipContent;

    /**
     * @param content     the notification's text
     * @param skipContent what a tap opens, as the app's server encoded it
     */
    public UPSNotificationMessage(String content, String skipContent) {
        this.content = content;
        this.skipContent = skipContent;
    }

    public String getContent() {
        return content;
    }

    public String getSkipContent() {
        return skipContent;
    }
}
