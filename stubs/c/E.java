/* Stand-in for the app's shrunk HTTP client: the client, handed on to okhttp3.OkHttpClient. */
package c;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public final class E {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** Prepares a call of the request. */
    public f a(H request) {
        final Call call = CLIENT.newCall(request.request);
        return new f() {
            @Override
            public K execute() throws IOException {
                return new K(call.execute());
            }

            @Override
            public void a(final g callback) {
                final f self = this;
                call.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call c, IOException e) {
                        callback.a(self, e);
                    }

                    @Override
                    public void onResponse(Call c, Response response) throws IOException {
                        callback.a(self, new K(response));
                    }
                });
            }
        };
    }
}
