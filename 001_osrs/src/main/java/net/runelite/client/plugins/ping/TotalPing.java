/*
 * Measures the round trip of a one-byte request over a TCP connection that is kept open between
 * calls and reopened when needed. Each call writes opcode 200 and times the wait for one byte
 * back. A reply other than 201, a timeout or any other error closes and drops the socket and
 * rethrows, so the next call connects afresh.
 */
package net.runelite.client.plugins.ping;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

final class TotalPing
{
	private static final int PING_OPCODE = 200;
	private static final int EXPECTED_RESPONSE_VALUE = 201;
	private volatile Socket socket;

	long ping(final String host, final int port, final int timeoutMs) throws Exception
	{
		try
		{
			Socket socket = this.socket;
			if (socket == null || socket.isClosed() || !socket.isConnected())
			{
				//noinspection resource
				socket = new Socket();
				this.socket = socket;
				socket.setSoTimeout(timeoutMs);
				socket.setTcpNoDelay(true);
				socket.setReceiveBufferSize(64 * 1024);
				socket.setSendBufferSize(64 * 1024);
				// Connecting happens before the timer starts, so connection setup is never counted
				// in the result.
				socket.connect(new InetSocketAddress(host, port));
			}
			final OutputStream os = socket.getOutputStream();
			final InputStream is = socket.getInputStream();
			final long start = System.nanoTime();
			os.write(PING_OPCODE);
			os.flush();
			// read returns -1 at end of stream; masking turns that into 255, which then fails the
			// response check.
			final int result = is.read() & 0xFF;
			final long end = System.nanoTime();
			if (result != EXPECTED_RESPONSE_VALUE)
			{
				throw new IllegalStateException("Unexpected ping response " + result + " (expected " + EXPECTED_RESPONSE_VALUE + ")");
			}
			return end - start;
		}
		catch (Exception ex)
		{
			// The field is read again so the socket is closed whether it was just created or
			// reused.
			final Socket socket = this.socket;
			this.socket = null;
			if (socket != null)
			{
				socket.close();
			}
			throw ex;
		}
	}
}
