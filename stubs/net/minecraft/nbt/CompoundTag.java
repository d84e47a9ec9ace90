// Stand-in for Minecraft 1.20.1's CompoundTag, not the real class.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Named values. The getters hand back the stored object itself, or a default
 * (0, "", false, an empty tag that is not stored) when the key is missing.
 */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new HashMap<>();

    @Override
    public int getId() {
        return 10;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.m_6426_() : value));
        return copy;
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    /** The list under that key when its elements are of that type (or it is empty). */
    public ListTag m_128437_(String key, int type) {
        return values.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).getId() == type)
                ? list : new ListTag();
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public int m_128451_(String key) {
        return values.get(key) instanceof Number value ? value.intValue() : 0;
    }

    public long m_128454_(String key) {
        return values.get(key) instanceof Number value ? value.longValue() : 0L;
    }

    public float m_128457_(String key) {
        return values.get(key) instanceof Number value ? value.floatValue() : 0F;
    }

    /**
     * Only a stored boolean reads as true here, while the game's tag reads any nonzero number as
     * true.
     */
    public boolean m_128471_(String key) {
        return values.get(key) instanceof Boolean value && value;
    }

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public Set<String> m_128431_() {
        return values.keySet();
    }

    public void m_128365_(String key, Tag value) {
        values.put(key, value);
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    public void m_128350_(String key, float value) {
        values.put(key, value);
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }
}
