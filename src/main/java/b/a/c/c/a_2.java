package b.a.c.c;

/** Provides an instance of a type. */
public interface a_2<T> {
    T get();
}
