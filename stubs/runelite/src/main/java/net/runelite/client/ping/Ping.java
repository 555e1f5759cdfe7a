package net.runelite.client.ping;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Stand-in for the host client's ICMP ping: times {@link InetAddress#isReachable(int)}, which sends an
 * ICMP echo where the JVM may (else it tries the TCP echo port).
 */
public final class Ping
{
	private static final int TIMEOUT_MS = 1000;

	private Ping()
	{
	}

	/**
	 * Returns the round trip to the host in nanoseconds, or -1 when it does not answer in time.
	 * The port is not used: an ICMP echo has none.
	 */
	public static long ping(String host, int port) throws IOException
	{
		final InetAddress address = InetAddress.getByName(host);
		final long start = System.nanoTime();
		if (!address.isReachable(TIMEOUT_MS))
		{
			return -1;
		}
		return System.nanoTime() - start;
	}
}
