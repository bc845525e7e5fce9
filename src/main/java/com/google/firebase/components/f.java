package com.google.firebase.components;

/**
 * A component's dependency on an interface: required or optional, and direct (the instance is
 * asked for) or through a provider.
 */
public final class f {
    private final Class<?> a;
    private final boolean b;
    private final boolean c;

    public f(Class<?> anInterface, boolean required, boolean direct) {
        this.a = anInterface;
        this.b = required;
        this.c = direct;
    }

    public Class<?> a() {
        return a;
    }

    public boolean b() {
        return b;
    }

    public boolean c() {
        return c;
    }

    @Override
    public String toString() {
        return "Dependency{" + a + ", required=" + b + ", direct=" + c + "}";
    }
}
