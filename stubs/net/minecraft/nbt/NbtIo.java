// Stand-in for Minecraft 1.20.1's NbtIo, not the real class: it keeps tags in Java's own serialized form.
package net.minecraft.nbt;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class NbtIo {
    public static CompoundTag read(Path file) {
        try (ObjectInputStream in = new ObjectInputStream(Files.newInputStream(file))) {
            return (CompoundTag) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Could not read " + file, e);
        }
    }

    /**
     * A failure comes out as UncheckedIOException, while the game's write declares the checked
     * IOException.
     */
    public static void write(CompoundTag tag, Path file) {
        try {
            Files.createDirectories(file.getParent());
            try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(file))) {
                out.writeObject(tag);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
