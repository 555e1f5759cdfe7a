package pingserver;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the game's server, as far as the total ping talks to it: on this machine's loopback
 * address it answers each byte 200 with a byte 201, on as many connections as come.
 */
public final class PingServer implements Closeable
{
	public static final int PORT = 43594;
	private static final int PING_OPCODE = 200;
	private static final int PING_RESPONSE = 201;

	private final ServerSocket serverSocket;
	private final Set<Socket> clients = ConcurrentHashMap.newKeySet();

	public PingServer(int port) throws IOException
	{
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		start(this::accept);
	}

	public static void main(String[] args) throws IOException
	{
		final int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
		new PingServer(port);
		System.out.println("Ping server stand-in listening on 127.0.0.1:" + port);
	}

	private static void start(Runnable runnable)
	{
		final Thread thread = new Thread(runnable, PingServer.class.getSimpleName());
		thread.start();
	}

	private void accept()
	{
		try
		{
			while (true)
			{
				final Socket client = serverSocket.accept();
				clients.add(client);
				start(() -> answer(client));
			}
		}
		catch (IOException ex)
		{
			// closed
		}
	}

	private void answer(Socket client)
	{
		try (client; InputStream in = client.getInputStream(); OutputStream out = client.getOutputStream())
		{
			int b;
			while ((b = in.read()) != -1)
			{
				if (b == PING_OPCODE)
				{
					out.write(PING_RESPONSE);
					out.flush();
				}
			}
		}
		catch (IOException ex)
		{
			// connection dropped
		}
		finally
		{
			clients.remove(client);
		}
	}

	@Override
	public void close() throws IOException
	{
		serverSocket.close();
		for (Socket client : clients)
		{
			client.close();
		}
	}
}
