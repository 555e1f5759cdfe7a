/*
 * Supplies one ping time in nanoseconds; callers treat a negative value as no reading.
 */
package net.runelite.client.plugins.ping;

@FunctionalInterface
interface PingSupplier
{
	long getPingNs() throws Exception;
}
