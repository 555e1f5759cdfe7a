// Stands in for the host client's API (net.runelite.api): the pixel buffer the client draws into.
package net.runelite.api;

public interface BufferProvider {
}
