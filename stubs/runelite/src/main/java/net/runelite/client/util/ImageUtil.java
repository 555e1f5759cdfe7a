package net.runelite.client.util;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import javax.imageio.ImageIO;

/**
 * Stand-in for the host client's image helpers: reads an image resource beside a class.
 */
public final class ImageUtil
{
	private ImageUtil()
	{
	}

	public static BufferedImage loadImageResource(Class<?> c, String path)
	{
		try (InputStream in = c.getResourceAsStream(path))
		{
			return ImageIO.read(in);
		}
		catch (IOException ex)
		{
			throw new UncheckedIOException(ex);
		}
	}
}
