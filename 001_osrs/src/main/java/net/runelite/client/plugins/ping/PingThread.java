/*
 * Runs a task repeatedly on a low-priority daemon thread, starting it about once per interval,
 * until running is cleared or the thread is interrupted.
 */
package net.runelite.client.plugins.ping;

import java.util.concurrent.TimeUnit;

import lombok.Getter;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

@Slf4j
final class PingThread extends Thread
{
	private final long intervalMs;
	private final Runnable runnable;
	@Setter
	@Getter
	private volatile boolean running = false;

	PingThread(final long intervalMs, final Runnable runnable)
	{
		super(PingThread.class.getSimpleName());
		setDaemon(true);
		setPriority(Thread.NORM_PRIORITY - 1);
		this.intervalMs = intervalMs;
		this.runnable = runnable;
	}

	@Override
	public void run()
	{
		while (running)
		{
			if (Thread.interrupted())
			{
				break;
			}
			try
			{
				final long startTimeNs = System.nanoTime();
				runnable.run();
				final long endTimeNs = System.nanoTime();
				final long durationNs = endTimeNs - startTimeNs;
				final long durationMs = TimeUnit.NANOSECONDS.toMillis(durationNs);
				// Sleeps only the rest of the interval. With 3000 ms and a task taking 1200 ms it
				// sleeps 1800 ms. A task taking 3000 ms or more repeats at once.
				final long sleepTimeMs = intervalMs - durationMs;
				if (sleepTimeMs <= 0)
				{
					continue;
				}
				try
				{
					sleep(sleepTimeMs);
					continue;
				}
				catch (InterruptedException ex)
				{
					log.error("Ping thread interrupted", ex);
				}
				// This is reached only when the sleep was interrupted, so interruption ends the
				// loop.
				break;
			}
			catch (Exception ex)
			{
				// Other task failures are logged and the loop goes on, so one failed measurement
				// does not stop the thread.
				log.error("Error in ping thread", ex);
			}
		}
	}
}
