package b.a.c.b;

/** Publishes events. */
public interface c_2 {
}
