package net.runelite.client.plugins.pestcontrol;

// A portal whose state PortalContext tracks.
class Portal
{
}
