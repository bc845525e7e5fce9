package com.pritalor.pzl2048sec;

import c.E;
import c.H;
import c.x;

import java.io.IOException;

/** Asks the game server for a new user id and stores the answer. */
class SaveUserIdTask extends NetworkTask {

    final MainActivity activity;

    SaveUserIdTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... voids) {
        x keyBody = new x.a_2()
                .a("test_key1", "aaa")
                .a();
        H keyRequest = new H.a_2()
                .b(MainActivity.saveUserIdUrl)
                .a(keyBody)
                .a();
        try {
            return new E().a(keyRequest).execute().h().l();
        } catch (IOException e) {
            // No id is stored; Start shows the error layout.
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null && !result.isEmpty()) {
            activity.saveUserIdValue(result);
        }
    }
}
