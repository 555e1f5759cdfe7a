package net.runelite.client.plugins;

import com.google.inject.Guice;
import com.google.inject.Injector;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import net.runelite.client.ui.ClientToolbar;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the host client's part: a Guice injector creates the plug-in class named as the first
 * argument, the host starts it with its side bar in a window and stops it when the window closes.
 */
public final class HostExample
{
	private static final Logger log = LoggerFactory.getLogger(HostExample.class);

	private HostExample()
	{
	}

	public static void main(String[] args) throws Exception
	{
		final Injector injector = Guice.createInjector();
		final Plugin plugin = (Plugin) injector.getInstance(Class.forName(args[0]));
		final ClientToolbar toolbar = injector.getInstance(ClientToolbar.class);
		SwingUtilities.invokeAndWait(() ->
		{
			final JFrame frame = new JFrame("Client");
			frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
			frame.add(toolbar);
			frame.addWindowListener(new WindowAdapter()
			{
				@Override
				public void windowClosed(WindowEvent e)
				{
					try
					{
						plugin.shutDown();
					}
					catch (Exception ex)
					{
						log.error("Plug-in failed to stop", ex);
					}
				}
			});
			try
			{
				plugin.startUp();
			}
			catch (Exception ex)
			{
				throw new IllegalStateException("Plug-in failed to start", ex);
			}
			frame.setSize(400, 300);
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
		});
	}
}
