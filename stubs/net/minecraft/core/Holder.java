// Stand-in for Minecraft 1.20.1's Holder, not the real class.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.ResourceKey;

/** A registered value with its key. */
public class Holder<T> {
    private final ResourceKey<T> key;
    private final T value;

    Holder(ResourceKey<T> key, T value) {
        this.key = key;
        this.value = value;
    }

    public T m_203334_() {
        return value;
    }

    public Optional<ResourceKey<T>> m_203543_() {
        return Optional.of(key);
    }
}
