package net.runelite.client.plugins;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the host client's plug-in annotation: the name and description it lists a plug-in under.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface PluginDescriptor
{
	String name();

	/**
	 * The description element has no default here, so every use must set it; in the host client's
	 * annotation it has a default, and there are more elements, such as tags.
	 */
	String description();
}
