// Stand-in for the OPPO/heytap push SDK com.heytap.msp.push (not served; vendor push is not rebuilt):
// one pass-through (data) push message. The app reads none of its fields.
package com.heytap.msp.push.mode;

public class DataMessage {
}
