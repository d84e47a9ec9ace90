// Stand-in for Minecraft 1.20.1's RenderSystem, not the real class.
package com.mojang.blaze3d.systems;

public class RenderSystem {
    private static Thread renderThread;

    /** Marks the calling thread as the one that draws. */
    public static void initRenderThread() {
        renderThread = Thread.currentThread();
    }

    public static void assertOnRenderThread() {
        if (Thread.currentThread() != renderThread) {
            throw new IllegalStateException("Rendersystem called from wrong thread");
        }
    }
}
