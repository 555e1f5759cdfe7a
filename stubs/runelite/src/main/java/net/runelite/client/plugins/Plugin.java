package net.runelite.client.plugins;

import com.google.inject.Injector;
import javax.inject.Inject;

/**
 * Stand-in for the host client's plug-in base class: the injector that creates a plug-in hands
 * itself in, and the host calls {@link #startUp()} and later {@link #shutDown()}.
 */
public abstract class Plugin
{
	/**
	 * Unlike the host client's Plugin, this class does not implement Guice's Module, so a plug-in
	 * here cannot override a configure method to add its own bindings.
	 */
	@Inject
	protected Injector injector;

	protected void startUp() throws Exception
	{
	}

	protected void shutDown() throws Exception
	{
	}
}
