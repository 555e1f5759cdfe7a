/*
 * Shows two labels with the round-trip time to a fixed host and port, one measured with Ping.ping
 * and one with TotalPing, each refreshed by its own PingThread every three seconds. init lays out
 * the labels, wraps each measurement in a PingSupplier, and starts a thread that feeds that
 * supplier to updatePingLabel. deinit stops both threads by clearing their running flags. Each
 * label is rewritten as HTML with the time colored from green toward red, or shows DISCONNECTED
 * when the supplier returns a negative value or throws.
 */
package net.runelite.client.plugins.ping;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import net.runelite.client.ping.Ping;
import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.FontManager;
import net.runelite.client.ui.PluginPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class PingPanel extends PluginPanel
{
	private static final long PING_INTERVAL_MS = 3000;
	private static final String ICMP_PING_TITLE = "ICMP ping: ";
	private static final String TOTAL_PING_TITLE = "Total ping: ";
	private static final Logger log = LoggerFactory.getLogger(PingPanel.class);
	private volatile PingThread icmpPingThread;
	private volatile PingThread totalPingThread;

	/**
	 * Masks to the low byte and pads to two digits, so 10 gives "0a" and each color channel is
	 * always two hex characters.
	 */
	private static String toHex(int value)
	{
		String hex = Integer.toHexString(value & 0xFF);
		if (hex.length() == 1)
		{
			hex = "0" + hex;
		}
		return hex;
	}

	/**
	 * Values of 0 or less are pure green and 255 or more pure red. In between, red equals the
	 * value and green its complement, so 100 ms gives red 0x64 and green 0x9b, which is "#649b00".
	 */
	private static String getColor(long value)
	{
		if (value <= 0x00)
		{
			return "#00FF00";
		}
		if (value >= 0xFF)
		{
			return "#FF0000";
		}
		int red = (int) value;
		int green = (int) (0xFFL - value);
		int blue = 0;
		return "#" + toHex(red) + toHex(green) + toHex(blue);
	}

	private static String pingStatus(long ms)
	{
		String color = getColor(ms);
		return "<span style = 'color:" + color + "'>" + ms + "ms</span>";
	}

	private static void updatePingLabel(String title, JLabel label, PingSupplier pingSupplier)
	{
		String status = "<span style = 'color:red'>DISCONNECTED</span>";
		try
		{
			// A negative time leaves the DISCONNECTED default in place. A thrown exception is
			// logged and leaves it too.
			final long time = pingSupplier.getPingNs();
			if (time >= 0)
			{
				long millis = TimeUnit.NANOSECONDS.toMillis(time);
				status = pingStatus(millis);
			}
		}
		catch (Exception ex)
		{
			log.error("Error updating ping", ex);
		}
		String text = "<html><body style = 'color:#a5a5a5'>" + title + "<span style = 'color:white'>" + status + "</span></body></html>";
		label.setText(text);
	}

	void init()
	{
		setLayout(new BorderLayout());
		setBackground(ColorScheme.DARK_GRAY_COLOR);
		setBorder(new EmptyBorder(10, 10, 10, 10));

		JPanel sidePanel = new JPanel();
		sidePanel.setBackground(ColorScheme.DARKER_GRAY_COLOR);
		sidePanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		sidePanel.setLayout(new GridLayout(0, 1));

		Font smallFont = FontManager.getRunescapeSmallFont();

		JLabel icmpPingLabel = new JLabel();
		icmpPingLabel.setFont(smallFont);
		icmpPingLabel.setToolTipText("Does not account for routing or server processing time");

		JLabel totalPingLabel = new JLabel();
		totalPingLabel.setFont(smallFont);
		totalPingLabel.setToolTipText("Includes routing and server processing time");

		final String host = "game.server.example";
		final int port = 43594;
		final TotalPing totalPing = new TotalPing();
		final PingSupplier icmpPingSupplier = () -> Ping.ping(host, port);
		// The interval doubles as the socket read timeout, so a stalled reply gives up within one
		// refresh period.
		final PingSupplier totalPingSupplier = () -> totalPing.ping(host, port, (int) PING_INTERVAL_MS);

		icmpPingThread = new PingThread(PING_INTERVAL_MS, () -> updatePingLabel(ICMP_PING_TITLE, icmpPingLabel, icmpPingSupplier));
		// The flag must be set before start, because run exits at once when running is false.
		icmpPingThread.setRunning(true);
		totalPingThread = new PingThread(PING_INTERVAL_MS, () -> updatePingLabel(TOTAL_PING_TITLE, totalPingLabel, totalPingSupplier));
		totalPingThread.setRunning(true);
		icmpPingThread.start();
		totalPingThread.start();

		sidePanel.add(icmpPingLabel);
		sidePanel.add(totalPingLabel);

		add(sidePanel, BorderLayout.NORTH);
	}

	void deinit()
	{
		// The threads are not interrupted here, so each one stops only at its next loop check,
		// after its current measurement and sleep.
		final PingThread icmpPingThread = this.icmpPingThread;
		if (icmpPingThread != null)
		{
			icmpPingThread.setRunning(false);
			this.icmpPingThread = null;
		}

		final PingThread totalPingThread = this.totalPingThread;
		if (totalPingThread != null)
		{
			totalPingThread.setRunning(false);
			this.totalPingThread = null;
		}
	}
}
