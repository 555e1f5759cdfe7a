// Stand-in for the game's resource reload listener (not served on Maven Central).
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
}
