/*
 * Push callback service for HeyTap compatible data messages. processMessage passes each message to
 * the library's base implementation and adds no handling of its own.
 */
package com.dorvezo.abroad.jpush;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

public class OPPOCompatibleDataMessageService extends CompatibleDataMessageCallbackService {
    public OPPOCompatibleDataMessageService() {
    }

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
    }
}
