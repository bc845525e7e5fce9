package com.pritalor.pzl2048sec;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/** Fetches the game server's config and sets the user segment from it; a failure keeps the old one. */
class RemoteConfigFetchAsyncTask extends NetworkTask {

    static final String remoteConfigUrl = MainActivity.apiBaseUrl + "remote_config";

    final MainActivity activity;

    RemoteConfigFetchAsyncTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            // A missing userSegment key throws JSONException and ends like a network failure,
            // returning null.
            return new JSONObject(activity.httpGet(remoteConfigUrl)).getString("userSegment");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the main thread, so userSegment is only written from there. A null result keeps
        // the current segment.
        if (result != null) {
            activity.userSegment = result;
        }
    }
}
