package b.a.c.b;

/** Takes event subscriptions. */
public interface d_2 {
}
