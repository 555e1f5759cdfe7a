// Stand-in for the unserved gridbag.GBC helper: GridBagConstraints built from the cell and its span.
package gridbag;

import java.awt.GridBagConstraints;

public class GBC extends GridBagConstraints {
    public GBC(int gridx, int gridy) {
        this.gridx = gridx;
        this.gridy = gridy;
    }

    public GBC(int gridx, int gridy, int gridwidth, int gridheight) {
        this(gridx, gridy);
        this.gridwidth = gridwidth;
        this.gridheight = gridheight;
    }
}
