package com.pritalor.pzl2048sec;

import android.os.AsyncTask;

/** Base of the tasks that talk to the game server in the background. */
abstract class NetworkTask extends AsyncTask<Void, Void, String> {
}
