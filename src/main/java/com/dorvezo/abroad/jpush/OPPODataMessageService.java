/*
 * HeyTap data-message callback service. processMessage passes each message straight to
 * DataMessageCallbackService with no app-side handling.
 */
package com.dorvezo.abroad.jpush;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;

public class OPPODataMessageService extends DataMessageCallbackService {
    public OPPODataMessageService() {
    }

    @Override
    public void processMessage(Context context, DataMessage dataMessage) {
        super.processMessage(context, dataMessage);
    }
}
