// Stand-in for Minecraft 1.20.1's Registry (and Forge's registry calls on it), not the real class.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** Values by id, in the order they were registered. */
public class Registry<T> {
    final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder<T>> entries = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /**
     * A second value under the same id silently replaces the first here, while the game's registry
     * refuses a duplicate key.
     */
    public void register(String id, T value) {
        ResourceLocation location = ResourceLocation.m_135820_(id);
        entries.put(location, new Holder<>(new ResourceKey<>(key.m_135782_(), location), value));
    }

    public Holder<T> holder(String id) {
        return entries.get(ResourceLocation.m_135820_(id));
    }

    public Set<ResourceKey<T>> m_214010_() {
        Set<ResourceKey<T>> keys = new LinkedHashSet<>();
        entries.values().forEach(holder -> keys.add(holder.m_203543_().get()));
        return keys;
    }

    /** The id of that value, or null when it is not registered. */
    public ResourceLocation m_7981_(T value) {
        for (Map.Entry<ResourceLocation, Holder<T>> entry : entries.entrySet()) {
            if (entry.getValue().m_203334_() == value) return entry.getKey();
        }
        return null;
    }

    /** Forge's name for m_7981_. */
    public ResourceLocation getKey(T value) {
        return m_7981_(value);
    }

    public T getValue(ResourceLocation id) {
        Holder<T> holder = entries.get(id);
        return holder != null ? holder.m_203334_() : null;
    }
}
