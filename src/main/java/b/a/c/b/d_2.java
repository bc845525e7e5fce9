package b.a.c.b;

import java.util.concurrent.Executor;

/** Takes event subscriptions. */
public interface d_2 {
    <T> void a(Class<T> type, Executor executor, b_2<? super T> handler);
}
