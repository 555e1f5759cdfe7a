// Stand-in for the game client's named user entry (absent from the package): a user's name and
// previous name, compared by name or by the entry's own order; only the members the osrs files in
// the build use.
package osrs;

import net.runelite.api.Nameable;

public abstract class Node implements Nameable {
	Name name;
	Name previousName;

	Name getName(int dummy) {
		return this.name;
	}

	@Override
	public String getName() {
		return this.name == null ? null : this.name.text;
	}

	@Override
	public String getPrevName() {
		return this.previousName == null ? null : this.previousName.text;
	}

	abstract int compareOrder(Node other, int dummy);

	int compareWith(Node other, int dummy) {
		return this.compareOrder(other, dummy);
	}

	@Override
	public int compareTo(Nameable other) {
		return this.compareWith((Node) other, 0);
	}

	/** A user's name, compared without case. */
	static final class Name {
		final String text;

		Name(String text) {
			this.text = text;
		}

		int compareNormalized(Name other, int dummy) {
			return this.text.compareToIgnoreCase(other.text);
		}
	}
}
