// Stand-in for Minecraft 1.20.1's Entity (with Forge's persistent data), not the real class.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityMountEvent;

public class Entity {
    private final EntityType<?> type;
    private final UUID uuid;
    protected Level level;
    private double x;
    private double y;
    private double z;
    private final CompoundTag persistentData = new CompoundTag();
    public float f_19859_;
    public float f_19860_;
    private float yRot;
    private float xRot;

    public Entity(EntityType<?> type, Level level, UUID uuid) {
        this.type = type;
        this.level = level;
        this.uuid = uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** Every entity of the stand-in is 0.6 wide and 1.8 tall. */
    public AABB m_20191_() {
        return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    /** No entity of the stand-in carries a name tag. */
    public Component m_7770_() {
        return null;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public void moveTo(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Only posts the mount event. The entity gets no vehicle, and a canceled event changes nothing
     * here, while the game's startRiding mounts it and returns whether it did.
     */
    public void startRiding(Entity vehicle) {
        MinecraftForge.EVENT_BUS.post(new EntityMountEvent(this, vehicle, true));
    }
}
