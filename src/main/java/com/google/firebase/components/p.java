package com.google.firebase.components;

/** Provider that creates its instance from the given factory on first use and then caches it. */
final class p<T> implements b.a.c.c.a_2<T> {

    private static final Object a = new Object();
    /**
     * The sentinel marks "not yet created", so a factory result of null is still cached.
     */
    private volatile Object b = a;
    private volatile b.a.c.c.a_2<T> c;

    p(final d_2<T> factory, final c_2 container) {
        this.c = () -> factory.a(container);
    }

    @Override
    public final T get() {
        Object tmp;
        if ((tmp = b) == a) {
            synchronized (this) {
                if ((tmp = b) == a) {
                    tmp = c.get();
                    b = tmp;
                    // The factory is dropped after first use and never called again.
                    c = null;
                }
            }
        }
        return (T) tmp;
    }
}
