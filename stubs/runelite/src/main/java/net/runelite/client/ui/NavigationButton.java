/*
 * Unlike RuneLite's button, this builder lacks tab, click and popup options, and an unset tooltip
 * stays null instead of empty.
 */
package net.runelite.client.ui;

import java.awt.image.BufferedImage;

/**
 * Stand-in for the host client's side-bar button: icon, tooltip, order and the panel it opens.
 */
public final class NavigationButton
{
	private final String tooltip;
	private final BufferedImage icon;
	private final int priority;
	private final PluginPanel panel;

	private NavigationButton(Builder builder)
	{
		this.tooltip = builder.tooltip;
		this.icon = builder.icon;
		this.priority = builder.priority;
		this.panel = builder.panel;
	}

	public static Builder builder()
	{
		return new Builder();
	}

	public String getTooltip()
	{
		return tooltip;
	}

	public BufferedImage getIcon()
	{
		return icon;
	}

	public int getPriority()
	{
		return priority;
	}

	public PluginPanel getPanel()
	{
		return panel;
	}

	public static final class Builder
	{
		private String tooltip;
		private BufferedImage icon;
		private int priority;
		private PluginPanel panel;

		public Builder tooltip(String tooltip)
		{
			this.tooltip = tooltip;
			return this;
		}

		public Builder icon(BufferedImage icon)
		{
			this.icon = icon;
			return this;
		}

		public Builder priority(int priority)
		{
			this.priority = priority;
			return this;
		}

		public Builder panel(PluginPanel panel)
		{
			this.panel = panel;
			return this;
		}

		public NavigationButton build()
		{
			return new NavigationButton(this);
		}
	}
}
