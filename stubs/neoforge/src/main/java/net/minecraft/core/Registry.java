// Stand-in for the game's registry type (not served on Maven Central); only used as a key's type here.
package net.minecraft.core;

public interface Registry<T> {
}
