/*
 * Puts the ping panel in the client toolbar while the plugin is enabled. startUp gets the panel
 * from the injector, starts its measurement threads with init, and registers a navigation button.
 * shutDown undoes each step.
 */
package net.runelite.client.plugins.ping;

import java.awt.image.BufferedImage;

import javax.inject.Inject;

import net.runelite.client.plugins.Plugin;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.ClientToolbar;
import net.runelite.client.ui.NavigationButton;
import net.runelite.client.util.ImageUtil;

@PluginDescriptor(
	name = "Ping",
	description = "Measures your current ping"
)
public final class PingPlugin extends Plugin
{
	@Inject
	private ClientToolbar clientToolbar;

	private PingPanel panel;
	private NavigationButton navButton;

	@Override
	protected void startUp() throws Exception
	{
		panel = injector.getInstance(PingPanel.class);
		panel.init();

		final BufferedImage icon = ImageUtil.loadImageResource(getClass(), "ping_icon.png");
		navButton = NavigationButton.builder()
			.tooltip("Ping")
			.icon(icon)
			.priority(9)
			.panel(panel)
			.build();

		clientToolbar.addNavigation(navButton);
	}

	@Override
	protected void shutDown() throws Exception
	{
		// Stopping the threads here keeps them from updating labels on a panel that is being
		// discarded.
		panel.deinit();
		panel = null;
		clientToolbar.removeNavigation(navButton);
		navButton = null;
	}
}
