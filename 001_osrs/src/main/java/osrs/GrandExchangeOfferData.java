/*
 * Holds one Grand Exchange offer read from a buffer and exposes it through the GrandExchangeOffer
 * interface. The constructor fills the fields from the buffer. A single flag byte carries a trade
 * type in its low three bits, a sell marker in bit value 8 and a completion marker in bit value 4.
 * getState combines those bits with the sold and total quantities to choose an offer state. A
 * static helper unrelated to offers scales an entry of the shared sine table to a double.
 */
package osrs;

import net.runelite.api.GrandExchangeOffer;
import net.runelite.api.GrandExchangeOfferState;
import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("pu")
public class GrandExchangeOfferData implements GrandExchangeOffer {
	@ObfuscatedName("ad")
	@ObfuscatedGetter(intValue = 1143661643)
	public int itemId;
	@ObfuscatedName("ah")
	@ObfuscatedGetter(intValue = 708435427)
	public int price;
	@ObfuscatedName("an")
	@ObfuscatedGetter(intValue = -2134705951)
	public int quantitySold;
	@ObfuscatedName("ao")
	@ObfuscatedGetter(intValue = -2086438493)
	public int spent;
	@ObfuscatedName("ay")
	byte stateFlags;
	@ObfuscatedName("az")
	@ObfuscatedGetter(intValue = -219996791)
	public int totalQuantity;

	public GrandExchangeOfferData() {
	}

	@ObfuscatedSignature(signature = "(Lvy;Z)V", garbageValue = "0")
	public GrandExchangeOfferData(RSBuffer buffer, boolean dummy) {
		// The read order must match the buffer layout: one flag byte, an unsigned short item id,
		// then four ints for price, total quantity, quantity sold and amount spent.
		this.stateFlags = buffer.readByte(-1190134073);
		this.itemId = buffer.getUnsignedShort((byte) 2);
		this.price = buffer.getInt((short) -26539);
		this.totalQuantity = buffer.getInt((short) -5161);
		this.quantitySold = buffer.getInt((short) -740);
		this.spent = buffer.getInt((short) -8858);
	}

	@ObfuscatedName("ad")
	@ObfuscatedSignature(signature = "(II)V", garbageValue = "854210133")
	void setTradeType(int type, int dummy) {
		// -8 is ...11111000 in two's complement, so this clears the low three bits first and the
		// OR then replaces the type instead of merging with it; only type & 7 is kept, so a type
		// of 10 stores 2.
		this.stateFlags &= -8;
		this.stateFlags = (byte) (this.stateFlags | type & 7);
	}

	@ObfuscatedName("ah")
	@ObfuscatedSignature(signature = "(Ljava/lang/Integer;I)V", garbageValue = "-2074765767")
	void setReserved(Integer value, int dummy) {
	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(signature = "(II)V", garbageValue = "-923443826")
	void setSellFlag(int sell, int dummy) {
		// -9 clears only the bit of value 8; any argument other than exactly 1 leaves the offer
		// marked as not selling.
		this.stateFlags &= -9;
		if (sell == 1) {
			this.stateFlags = (byte) (this.stateFlags | 8);
		}

	}

	@ObfuscatedName("ao")
	@ObfuscatedSignature(signature = "(I)I", garbageValue = "305720230")
	public int getTradeType(int dummy) {
		// Returns 0..7, the same bits setTradeType writes.
		return this.stateFlags & 7;
	}

	@ObfuscatedName("az")
	@ObfuscatedSignature(signature = "(I)I", garbageValue = "-1473569240")
	public int getSellFlag(int dummy) {
		return (this.stateFlags & 8) == 8 ? 1 : 0;
	}

	@ObfuscatedName("rk")
	public byte getStateFlags() {
		return this.stateFlags;
	}

	@Override
	public int getQuantitySold() {
		return this.quantitySold;
	}

	@Override
	public int getTotalQuantity() {
		return this.totalQuantity;
	}

	@Override
	public GrandExchangeOfferState getState() {
		byte flags = this.getStateFlags();
		boolean selling = (flags & 8) == 8;
		boolean completed = (flags & 4) == 4;
		// An all-zero flag byte means the slot holds no offer, and it is tested before the
		// completion and sell bits are read.
		if (flags == 0) {
			return GrandExchangeOfferState.EMPTY;
		} else if (completed && this.getQuantitySold() < this.getTotalQuantity()) {
			// A completed offer (bit 4) that sold fewer than its total counts as cancelled, e.g.
			// flags 12 with 3 of 10 sold gives CANCELLED_SELL, and flags 4 with 3 of 10 gives
			// CANCELLED_BUY.
			return selling ? GrandExchangeOfferState.CANCELLED_SELL : GrandExchangeOfferState.CANCELLED_BUY;
		} else if (selling) {
			// Only completed offers whose quantity sold is not below the total, and offers still
			// running, get here, e.g. flags 8 gives SELLING and flags 12 with 10 of 10 sold gives
			// SOLD.
			return completed ? GrandExchangeOfferState.SOLD : GrandExchangeOfferState.SELLING;
		} else {
			return completed ? GrandExchangeOfferState.BOUGHT : GrandExchangeOfferState.BUYING;
		}
	}

	@Override
	public int getItemId() {
		return this.itemId;
	}

	@Override
	public int getSpent() {
		return this.spent;
	}

	@Override
	public int getPrice() {
		return this.price;
	}

	@ObfuscatedName("ah")
	@ObfuscatedSignature(signature = "(II)D", garbageValue = "849686759")
	public static double getSineNormalized(int angle, int dummy) {
		// Masking with 2047 wraps any int, negatives included, into 0..2047, so 2050 reads entry
		// 2; dividing by 65536.0 turns a table value of 65536 into 1.0.
		int sine = SineTable.values[angle & 2047];
		return (double) sine / 65536.0D;
	}
}
