/*
 * Deque node holding one Object, fixed at construction and returned unchanged by getValue.
 */
package osrs;

import net.runelite.mapping.ObfuscatedName;

@ObfuscatedName("te")
public class ParamStringEntry extends DequeNode {

	@ObfuscatedName("ay")
	public final Object value;

	public ParamStringEntry(Object value) {
		this.value = value;
	}

	@ObfuscatedName("dt")
	public Object getValue() {
		return this.value;
	}
}
