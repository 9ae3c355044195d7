/*
 * Checks on a worker thread whether a banner's url answers a HEAD request with status 200, then
 * reports the result through the inherited ResultHandler. The tag is the banner's sequence as a
 * string, so sequence 3 gives "3".
 */
package com.norvitra.appmon.network;

import java.net.HttpURLConnection;
import java.net.URL;

import com.norvitra.appmon.Activities.BaseActivity;
import com.norvitra.appmon.models.BannerItem;

public class UrlCheckTask extends BackgroundTask {

    BannerItem item;

    public UrlCheckTask(BaseActivity activity, ResultHandler resultHandler, BannerItem item) {
        super(activity, resultHandler);
        this.item = item;
    }

    @Override
    public void onBeforeStart() {

    }

    @Override
    public void doWork() {

        // This static switch turns off redirects for every HttpURLConnection created afterwards in
        // the process, so a 301 or 302 counts as a failure here.
        HttpURLConnection.setFollowRedirects(false);
        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) new URL(item.getUrl()).openConnection();
            connection.setRequestMethod("HEAD");

            boolean isSuccess = (connection.getResponseCode() == HttpURLConnection.HTTP_OK);

            extras.putBoolean("is_success", isSuccess);
            extras.putString("TAG", "" + item.getSequence());

        } catch (Exception e) {
            // Any exception, such as a malformed url or a network failure, is reported as a
            // failure with the same sequence tag.
            e.printStackTrace();
            extras.putBoolean("is_success", false);
            extras.putString("TAG", "" + item.getSequence());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public void onFinished() {
        notifyHandler();

    }
}
