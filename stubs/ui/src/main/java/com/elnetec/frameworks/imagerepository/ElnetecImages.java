/*
 * Plain stand-in for the maker's image repository: every key gives a blank 16x16 placeholder image.
 */
package com.elnetec.frameworks.imagerepository;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public final class ElnetecImages
{
	private static final ElnetecImages INSTANCE = new ElnetecImages();

	private final Map<String, Image> m_images = new HashMap<>();

	private ElnetecImages()
	{
	}

	public static ElnetecImages getInstance()
	{
		return INSTANCE;
	}

	public Image getImage(String key)
	{
		Image image = m_images.get(key);
		if (image == null || image.isDisposed())
		{
			image = new Image(Display.getDefault(), 16, 16);
			m_images.put(key, image);
		}
		return image;
	}
}
