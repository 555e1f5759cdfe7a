/*
 * Starts the ping plugin from a Guice injector, finds its toolbar button and labels by walking the
 * Swing tree, and polls those labels until the ping threads fill them in. One test runs a local
 * PingServer and checks that both the ICMP and the total ping show a coloured millisecond value,
 * then that shutDown removes the button and labels and ends every PingThread. The other test runs
 * with no server and waits for the total ping to read DISCONNECTED.
 */
package net.runelite.client.plugins.ping;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Guice;
import com.google.inject.Injector;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import net.runelite.client.ui.ClientToolbar;
import org.junit.jupiter.api.Test;
import pingserver.PingServer;

// Runs with the game's host name pointed at this machine (jdk.net.hosts.file, see the pom's argLine).
class PingPluginTest
{
	@Test
	void startShowsBothPingsAgainstServerAndStopEndsThreadsAndButton() throws Exception
	{
		// The server is opened before the plugin so the total ping has something to reach, and
		// try-with-resources closes it even when an assertion fails.
		try (PingServer server = new PingServer(PingServer.PORT))
		{
			// The plugin and the toolbar come from one injector, so the button that startUp adds
			// should appear in the toolbar searched below.
			final Injector injector = Guice.createInjector();
			final PingPlugin plugin = injector.getInstance(PingPlugin.class);
			final ClientToolbar toolbar = injector.getInstance(ClientToolbar.class);
			plugin.startUp();

			final List<AbstractButton> buttons = find(toolbar, AbstractButton.class);
			assertEquals(1, buttons.size());
			assertEquals("Ping", buttons.get(0).getToolTipText());
			// Clicking opens the panel; its labels are found in component order, so index 0 is the
			// ICMP ping and index 1 is the total ping.
			buttons.get(0).doClick();
			final List<JLabel> labels = find(toolbar, JLabel.class);
			assertEquals(2, labels.size());
			// The pattern accepts text such as "...color:#00ff00'>42ms<...": a six-digit hex
			// colour followed by whole milliseconds.
			awaitText(labels.get(0), t -> t.contains("ICMP ping: ") && t.matches(".*color:#[0-9a-fA-F]{6}'>\\d+ms<.*"));
			awaitText(labels.get(1), t -> t.contains("Total ping: ") && t.matches(".*color:#[0-9a-fA-F]{6}'>\\d+ms<.*"));

			plugin.shutDown();
			assertTrue(find(toolbar, AbstractButton.class).isEmpty());
			assertTrue(find(toolbar, JLabel.class).isEmpty());
			// Threads are matched by PingThread's simple name, and join waits up to 5 s so that a
			// thread still stopping is not counted as left running.
			for (Thread thread : Thread.getAllStackTraces().keySet())
			{
				if (thread.getName().equals(PingThread.class.getSimpleName()))
				{
					thread.join(5000);
					assertFalse(thread.isAlive());
				}
			}
		}
	}

	@Test
	void totalPingWithoutServerShowsDisconnected() throws Exception
	{
		final Injector injector = Guice.createInjector();
		final PingPlugin plugin = injector.getInstance(PingPlugin.class);
		final ClientToolbar toolbar = injector.getInstance(ClientToolbar.class);
		plugin.startUp();
		// With no server there is no resource to close, so the finally block makes shutDown run
		// even when awaitText fails.
		try
		{
			find(toolbar, AbstractButton.class).get(0).doClick();
			// Matches the exact markup: a white span wrapping a red DISCONNECTED.
			awaitText(find(toolbar, JLabel.class).get(1), t -> t.contains("Total ping: <span style = 'color:white'><span style = 'color:red'>DISCONNECTED"));
		}
		finally
		{
			plugin.shutDown();
		}
	}

	private static void awaitText(JLabel label, Predicate<String> expected) throws InterruptedException
	{
		// Polls up to 50 times at 100 ms, about 5 s, and stops early once the text exists and
		// matches; a null text keeps it waiting.
		for (int i = 0; i < 50 && (label.getText() == null || !expected.test(label.getText())); i++)
		{
			Thread.sleep(100);
		}
		// String.valueOf turns a still-null text into "null" so the predicate gets a string, and
		// the label's text becomes the failure message.
		assertTrue(expected.test(String.valueOf(label.getText())), label.getText());
	}

	private static <T> List<T> find(Container container, Class<T> type)
	{
		// Depth-first: a matching component is added and not searched further, other containers
		// are searched recursively, so results keep component order.
		final List<T> found = new ArrayList<>();
		for (Component component : container.getComponents())
		{
			if (type.isInstance(component))
			{
				found.add(type.cast(component));
			}
			else if (component instanceof Container)
			{
				found.addAll(find((Container) component, type));
			}
		}
		return found;
	}
}
