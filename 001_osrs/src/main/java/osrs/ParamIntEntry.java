/*
 * Deque node carrying a mutable int, exposed through the IntegerNode getValue and setValue pair.
 */
package osrs;

import net.runelite.api.IntegerNode;
import net.runelite.mapping.ObfuscatedName;

@ObfuscatedName("tj")
public class ParamIntEntry extends DequeNode implements IntegerNode {

	@ObfuscatedName("ay")
	public int value;

	public ParamIntEntry(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return this.value;
	}

	@Override
	public void setValue(int value) {
		this.value = value;
	}
}
