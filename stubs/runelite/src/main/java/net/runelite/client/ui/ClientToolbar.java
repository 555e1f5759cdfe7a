package net.runelite.client.ui;

import java.awt.BorderLayout;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.inject.Singleton;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Stand-in for the host client's side bar: one button per added navigation, ordered by priority; a
 * click shows the button's panel beside the bar. The host puts this bar in its window.
 */
@Singleton
public class ClientToolbar extends JPanel
{
	/**
	 * The host client's toolbar only keeps the navigations and posts events so its window can draw
	 * them; this stub builds the buttons and shows the panels itself.
	 */
	private final JPanel buttons = new JPanel();
	private final Map<NavigationButton, JButton> added = new LinkedHashMap<>();
	private PluginPanel shown;

	public ClientToolbar()
	{
		super(new BorderLayout());
		buttons.setLayout(new BoxLayout(buttons, BoxLayout.Y_AXIS));
		add(buttons, BorderLayout.EAST);
	}

	public void addNavigation(NavigationButton navigation)
	{
		final JButton button = new JButton(new ImageIcon(navigation.getIcon()));
		button.setToolTipText(navigation.getTooltip());
		button.addActionListener(e -> show(navigation.getPanel()));
		added.put(navigation, button);
		layoutButtons();
	}

	public void removeNavigation(NavigationButton navigation)
	{
		added.remove(navigation);
		if (shown == navigation.getPanel())
		{
			show(null);
		}
		layoutButtons();
	}

	private void layoutButtons()
	{
		buttons.removeAll();
		added.keySet().stream()
			.sorted(Comparator.comparingInt(NavigationButton::getPriority))
			.map(added::get)
			.forEach(buttons::add);
		revalidate();
		repaint();
	}

	private void show(PluginPanel panel)
	{
		if (shown != null)
		{
			remove(shown);
		}
		shown = panel;
		if (panel != null)
		{
			add(panel, BorderLayout.CENTER);
		}
		revalidate();
		repaint();
	}
}
