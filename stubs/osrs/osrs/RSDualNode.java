// Stand-in for the game client's dual-linked node (absent from the package): a DequeNode that also
// sits in a second list through nextDual/previousDual; only the members the osrs files in the build
// use.
package osrs;

public class RSDualNode extends DequeNode {
	public RSDualNode nextDual;
	public RSDualNode previousDual;

	public void removeDual() {
		if (this.previousDual != null) {
			this.previousDual.nextDual = this.nextDual;
			this.nextDual.previousDual = this.previousDual;
			this.nextDual = null;
			this.previousDual = null;
		}
	}
}
