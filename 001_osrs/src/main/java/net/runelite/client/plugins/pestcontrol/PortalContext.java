package net.runelite.client.plugins.pestcontrol;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
//Tracks the shield and death state of a portal
class PortalContext {

    private final Portal portal;
    /**
     * A portal starts shielded; it counts as shielded until told otherwise.
     */
    private boolean isShielded = true;
    private boolean isDead;

    public PortalContext(Portal portal)
    {
        this.portal = portal;
    }

}
