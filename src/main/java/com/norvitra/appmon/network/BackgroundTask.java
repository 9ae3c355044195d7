/*
 * Base for AsyncTask jobs split into three hooks: onBeforeStart runs from onPreExecute on the UI
 * thread, doWork runs from doInBackground on a worker thread, and onFinished runs from
 * onPostExecute back on the UI thread. Subclasses record their outcome in the extras Bundle during
 * doWork. They then call notifyHandler, as UrlCheckTask does from onFinished, to send that outcome
 * to the ResultHandler as a Message. The arguments passed to execute are ignored.
 */
package com.norvitra.appmon.network;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norvitra.appmon.Activities.BaseActivity;

public abstract class BackgroundTask extends AsyncTask<String, Integer, Void> {

    protected BaseActivity activity;
    protected Bundle extras = new Bundle();

    public abstract void onBeforeStart(); // this will run on the UI Thread.

    public abstract void doWork(); // this will run on a background thread.

    public abstract void onFinished(); // this will run on the UI Thread.

    protected ResultHandler resultHandler;

    @Override
    protected Void doInBackground(String... args) {
        return runInBackground(args);
    }

    @Override
    protected void onPostExecute(Void param) {
        finishTask(param);
    }

    public BackgroundTask(BaseActivity activity, ResultHandler resultHandler ) {
        this.resultHandler = resultHandler;
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        onBeforeStart();
    }

    protected Void runInBackground(String... args) {
        doWork();
        return null;
    }

    protected void finishTask(Void aVoid) {
        super.onPostExecute(aVoid);

        onFinished();
    }

    protected void notifyHandler() {
        Message message = new Message();
        message.setData(extras);
        // The message carries the extras bundle itself, and resultHandler must be non-null or this
        // throws.
        resultHandler.sendMessage(message);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

    }

    /**
     * A Handler built with the no-argument constructor delivers on the Looper of the thread that
     * created it, so subclasses must be created on the UI thread or another thread that has a
     * Looper.
     */
    public static abstract class ResultHandler extends Handler {

        public abstract void onSuccess(String tag);
        public  abstract void onFailure(String tag);

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            Bundle extras = message.getData();

            if (extras != null) {
                // A missing "is_success" reads as false and a missing "TAG" reads as an empty
                // string, so an empty bundle lands in onFailure with the tag "".
                boolean isSuccess = extras.getBoolean("is_success");
                String tag = extras.getString("TAG", "");

                if( isSuccess ) {
                    onSuccess(tag);
                } else {
                    onFailure(tag);
                }

            }

        }
    }
}
