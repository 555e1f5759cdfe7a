// Stand-in for the game client's LongSettingNode (absent from the package): only the members the
// osrs files use.
package osrs;

public class LongSettingNode extends DequeNode {
	long value;

	LongSettingNode(long value) {
		this.value = value;
	}
}
