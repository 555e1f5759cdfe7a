package com.pelsavex;

import javax.swing.JSplitPane;

/**
 * A split pane that can be contracted to hide one side and expanded back to where the divider
 * was.
 */
public class JSplitPaneEx extends JSplitPane {
    // true: contract hides the bottom or right side; false: the top or left side.
    private boolean expandDirection = true;
    private int lastDividerLocation = -1;

    public void setExpandDirection(boolean towardsEnd) {
        expandDirection = towardsEnd;
    }

    public void contract() {
        lastDividerLocation = getDividerLocation();
        setDividerLocation(expandDirection ? 1.0 : 0.0);
    }

    public void expand() {
        if (lastDividerLocation >= 0) {
            setDividerLocation(lastDividerLocation);
        } else {
            resetToPreferredSizes();
        }
    }
}
