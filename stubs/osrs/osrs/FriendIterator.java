// Stand-in for the game client's FriendIterator (absent from the package): the list of friend
// entries, walked from head() or first() and on with next(list); only the members the osrs files use.
package osrs;

public class FriendIterator {
	final DualLinkNode sentinel = new DualLinkNode();
	DualLinkNode current;

	FriendIterator() {
		this.sentinel.next = this.sentinel;
		this.sentinel.previous = this.sentinel;
	}

	DualLinkNode head() {
		this.current = this.sentinel.next;
		return this.current == this.sentinel ? null : this.current;
	}

	DualLinkNode first() {
		return this.head();
	}

	static DualLinkNode next(FriendIterator list) {
		DualLinkNode node = list.current == null ? null : list.current.next;
		list.current = node;
		return node == null || node == list.sentinel ? null : node;
	}
}
