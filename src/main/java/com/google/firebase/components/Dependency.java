package com.google.firebase.components;

/**
 * A component's dependency on an interface: required or optional, and direct (the instance is
 * asked for) or through a provider.
 */
public final class Dependency {
    private final Class<?> anInterface;
    private final boolean required;
    private final boolean direct;

    /**
     * Direct means the instance is asked for with get; otherwise only getProvider is allowed. A
     * required dependency must be registered or the runtime throws.
     */
    public Dependency(Class<?> anInterface, boolean required, boolean direct) {
        this.anInterface = anInterface;
        this.required = required;
        this.direct = direct;
    }

    public Class<?> getInterface() {
        return anInterface;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isDirectInjection() {
        return direct;
    }

    @Override
    public String toString() {
        return "Dependency{" + anInterface + ", required=" + required + ", direct=" + direct + "}";
    }
}
