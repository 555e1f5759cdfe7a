package net.runelite.client.ui;

import javax.swing.JPanel;

/**
 * Stand-in for the host client's side panel base: a plug-in's panel, shown when its navigation button
 * is clicked.
 */
public abstract class PluginPanel extends JPanel
{
}
