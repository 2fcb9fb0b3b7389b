/*
 * Background JobIntentService that receives the serialized event strings AnalyticsCenter queues
 * under the "extras_message" key.
 */
package com.quaviza.common.analytics;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

public class PostEventService extends JobIntentService {


    /**
     * One fixed job id shared by every enqueue, so all this work lands in this service's queue.
     */
    static final int JOB_ID = 100113;

    /**
     * Convenience method for enqueuing work in to this service.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, PostEventService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        intent.getStringExtra("extras_message");
    }
}
