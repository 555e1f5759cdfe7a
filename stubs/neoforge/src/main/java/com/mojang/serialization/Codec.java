// Stand-in for the game's serialization library codec (not served on Maven Central). The part only hands codecs on,
// so the type holds no encoding machinery.
package com.mojang.serialization;

public interface Codec<A> {
}
