/*
 * JobIntentService that takes Intents queued through the static enqueueWork and handles each one
 * in onHandleWork on a background worker thread.
 */
package com.quaviza.common.analytics.routerserve;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

public class PostEventBlueToothService extends JobIntentService {
    /**
     * JobIntentService needs the same job id on every enqueue for this class, so enqueueWork
     * always passes this constant.
     */
    static final int JOB_ID = 100213;
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, PostEventBlueToothService.class, JOB_ID, work);
    }
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        intent.getStringExtra("extras_message");
    }
}
