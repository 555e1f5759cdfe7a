/*
 * Models a rotation as a quaternion (x, y, z, w), built from an axis and angle or from yaw, pitch
 * and roll. Rotations are composed in place by multiplyQuaternions, which overwrites its left
 * operand. Spare instances go back through release into a static pool that holds at most 99
 * entries and is locked on the pool array; acquisition is handed to Pools.obtainQuaternion. The
 * file also carries executeScript, a stack interpreter that walks a script's opcode and operand
 * arrays against static int and string stacks, static locals and a call-frame stack. It replaces
 * event placeholders in the arguments, caps op count and call depth, and drains queued messages
 * when the run ends.
 */
package osrs;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("qa")
public final class Quaternion {
	/**
	 * Upper bound for the pool; release only stores while poolSize is below poolCapacity - 1, so a
	 * capacity of 100 keeps at most 99 instances.
	 */
	@ObfuscatedName("ah")
	@ObfuscatedGetter(intValue = -1504367069)
	static int poolCapacity;
	/**
	 * Backing store of released instances: slots 0 to poolSize - 1 hold them, and the array itself
	 * is the lock used in release.
	 */
	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "[Lqa;")
	static Quaternion[] pool;
	/**
	 * Count of pooled instances, which is also the index of the next free slot in pool.
	 */
	@ObfuscatedName("az")
	@ObfuscatedGetter(intValue = -457814417)
	static int poolSize;
	/**
	 * The four components are written together by set, setIdentity and the axis-angle setters; w
	 * is the scalar part, 1 for identity and cos(angle/2) after an axis-angle set.
	 */
	@ObfuscatedName("ad")
	float y;
	@ObfuscatedName("ae")
	float w;
	@ObfuscatedName("an")
	float z;
	@ObfuscatedName("ao")
	float x;

	static {
		poolCapacity = 100;
		// The zero-length array is replaced on the next line by one sized to poolCapacity, so the
		// pool starts empty with 100 slots.
		pool = new Quaternion[0];
		pool = new Quaternion[poolCapacity];
		poolSize = 0;
		new Quaternion();
	}

	/**
	 * Starts as the identity rotation (0, 0, 0, 1).
	 */
	Quaternion() {
		setIdentity(-476969734);
	}

	/**
	 * Builds the rotation directly from yaw, pitch and roll; setEulerAngles shows the order in
	 * which the three are combined.
	 */
	public Quaternion(float yaw, float pitch, float roll) {
		setEulerAngles(yaw, pitch, roll, 771780286);
	}

	/**
	 * Combines three axis-angle rotations into this instance: yaw about Y, pitch about X and roll
	 * about Z. multiplyQuaternions puts its second argument on the left of the product, so the
	 * result is Rz ⊗ Rx ⊗ Ry. With pitch and roll both 0, temp is the identity each time and only
	 * the yaw rotation remains.
	 */
	@ObfuscatedName("ad")
	@ObfuscatedSignature(
		signature = "(FFFI)V",
		garbageValue = "-29318803"
	)
	public void setEulerAngles(float yaw, float pitch, float roll, int unused) {
		setFromAxisAngle(this, 0.0F, 1.0F, 0.0F, yaw, 1523709540);
		// A scratch instance from Pools holds first the pitch rotation and then the roll rotation;
		// it is released on the last line, so it must not be used after that.
		Quaternion temp = Pools.obtainQuaternion((byte)-77);
		setFromAxisAngle(temp, 1.0F, 0.0F, 0.0F, pitch, 1583250266);
		multiplyQuaternions(this, temp, 2146504528);
		setFromAxisAngle(temp, 0.0F, 0.0F, 1.0F, roll, 914219554);
		multiplyQuaternions(this, temp, 2132445121);
		temp.release(1473805285);
	}

	/**
	 * Replaces this with other ⊗ this, the same in-place product that multiplyBy performs; the int
	 * argument is not read.
	 */
	@ObfuscatedName("ae")
	@ObfuscatedSignature(
		signature = "(Lqa;I)V"
	)
	public final void multiply(Quaternion other, int unused) {
		multiplyQuaternions(this, other, 2146504528);
	}

	/**
	 * Offers this instance back to the static pool; when the pool already holds poolCapacity - 1
	 * entries, the instance is not stored. No duplicate check is made, so the same instance
	 * released twice takes two slots.
	 */
	@ObfuscatedName("ah")
	@ObfuscatedSignature(
		signature = "(I)V",
		garbageValue = "1473805285"
	)
	public void release(int unused) {
		// Locking on the pool array makes the size check and the store one step with respect to
		// other releases running at the same time.
		synchronized(pool) {
			if(poolSize < poolCapacity - 1) {
				// Pre-increment then minus one writes at the old poolSize: a size of 4 stores into
				// slot 4 and leaves the size at 5.
				pool[++poolSize - 1] = this;
			}

		}
	}

	/**
	 * Resets to the identity rotation; the int argument is not read.
	 */
	@ObfuscatedName("an")
	@ObfuscatedSignature(
		signature = "(I)V",
		garbageValue = "-476969734"
	)
	final void setIdentity(int unused) {
		z = 0.0F;
		y = 0.0F;
		x = 0.0F;
		w = 1.0F;
	}

	/**
	 * Same computation as setFromAxisAngle on this instance, with angle in radians as Math.sin and
	 * Math.cos expect. The axis is not normalised, so the result has unit length only for a unit
	 * axis; axis (0, 1, 0) with angle π gives about (0, 1, 0, 0).
	 */
	@ObfuscatedName("ao")
	public void setAxisAngle(float axisX, float axisY, float axisZ, float angle, int unused) {
		float halfSin = (float)Math.sin((double)(0.5F * angle));
		float halfCos = (float)Math.cos((double)(angle * 0.5F));
		x = axisX * halfSin;
		y = halfSin * axisY;
		z = axisZ * halfSin;
		w = halfCos;
	}

	/**
	 * Overwrites all four components at once; multiplyQuaternions relies on this to pass values
	 * that were all computed before any component changes.
	 */
	@ObfuscatedName("az")
	@ObfuscatedSignature(
		signature = "(FFFFI)V",
		garbageValue = "-987345796"
	)
	void set(float x, float y, float z, float w, int unused) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	/**
	 * Same as release.
	 */
	@ObfuscatedName("eq")
	public void recycle() {
		release(1473805285);
	}

	/**
	 * Same as setFromAxisAngle applied to this instance.
	 */
	@ObfuscatedName("qv")
	public void setRotation(float axisX, float axisY, float axisZ, float angle) {
		setFromAxisAngle(this, axisX, axisY, axisZ, angle, 1523709540);
	}

	/**
	 * Folds the components with the multiply-by-31 scheme in float arithmetic, then truncates. For
	 * the identity: 1 → 31 → 961 → 29791 → 29791·31 + 1 = 923522. Large components push the float
	 * beyond the int range, where the cast clamps to Integer.MAX_VALUE or MIN_VALUE. Values that
	 * differ only in dropped fractions collide.
	 */
	@Override
	public int hashCode() {
		boolean unused = true;
		float hash = 1.0F;
		hash = x + hash * 31.0F;
		hash = y + 31.0F * hash;
		hash = z + 31.0F * hash;
		hash = w + hash * 31.0F;
		return (int)hash;
	}

	/**
	 * Comma-joined x, y, z, w; the identity prints as 0.0,0.0,0.0,1.0.
	 */
	@Override
	public String toString() {
		return x + "," + y + "," + z + "," + w;
	}

	/**
	 * Compares components with float ==, so 0.0 and -0.0 match, and a NaN component makes an
	 * instance unequal even to itself.
	 */
	@Override
	public boolean equals(Object other) {
		if(!(other instanceof Quaternion)) {
			return false;
		} else {
			Quaternion quaternion = (Quaternion)other;
			return quaternion.x == x && y == quaternion.y && quaternion.z == z && quaternion.w == w;
		}
	}

	/**
	 * Replaces this with other ⊗ this in place; the same as multiply without the int argument.
	 */
	@ObfuscatedName("tr")
	@ObfuscatedSignature(
		signature = "(Lqa;)V"
	)
	public void multiplyBy(Quaternion other) {
		multiplyQuaternions(this, other, 2146504528);
	}

	/**
	 * Runs rootScript for the event in context until one of three things happens: it returns from
	 * its outermost frame, an op handler reports completion, or an exception is caught and
	 * reported. maxOps caps the instructions executed across all nested calls. When warnOps is
	 * above 0, a warning is logged after a run that ends without a caught exception and uses at
	 * least that many ops. Stacks, locals and frames are static and shared, so they are reset at
	 * the start.
	 */
	@ObfuscatedName("az")
	@ObfuscatedSignature(
		signature = "(Ldf;Ldm;III)V"
	)
	static void executeScript(ScriptContext context, Script rootScript, int maxOps, int warnOps, int unused) {
		// client is told which script is running, and through currentPc which instruction, at
		// every fetch, jump, call and return.
		client.setCurrentScript(rootScript);
		int opLimit = maxOps;
		Script script = rootScript;
		ScriptContext event = context;
		int unusedKey = -105147355;
		Object[] arguments = context.arguments;
		// ScriptFrame.resetStateCode serves as the int stack size and
		// CacheFileChecker.stringStackSize as the string stack size. Both, along with the frame
		// depth and the debug flag, are static and keep values from any earlier run, so they are
		// zeroed here.
		ScriptFrame.resetStateCode = 0;
		CacheFileChecker.stringStackSize = 0;
		client.currentPc = -1;
		// pc starts at -1 because every fetch pre-increments it, so the first instruction read is
		// at index 0.
		int pc = -1;
		int[] opcodes = rootScript.instructions;
		int[] operands = rootScript.intOperands;
		int opcode = -1;
		IntStack.frameDepth = 0;
		IntStack.debugPending = false;
		boolean errored = false;
		int opCount = 0;
		boolean pendingCleanup = false;

		outer:
		{
			halted:
			{
				try {
					pendingCleanup = true;
					// Locals are sized by the script's declared counts and filled from slot 0 by
					// the arguments. More arguments than slots throws inside the try, so it is
					// reported like any script error.
					IntLocals.values = new int[script.intLocalCount];
					int intArgIndex = 0;
					StringLocals.values = new String[script.stringLocalCount];
					int stringArgIndex = 0;
					int index;

					// Placeholder arguments are replaced with values taken from the triggering event
					for(index = 1; index < arguments.length; ++index) {
						if(arguments[index] instanceof Integer) {
							int intArg = (Integer)arguments[index];
							// Ten sentinel values, Integer.MIN_VALUE + 1 to + 10, stand for event
							// fields; a missing primary or secondary target yields -1. For
							// example, -2147483645 becomes event.primaryTarget.id. The checks run
							// in sequence on the updated value, so a replacement that equals a
							// later sentinel is replaced again.
							if(intArg == -2147483647) {
								intArg = event.primaryId;
							}

							if(intArg == -2147483646) {
								intArg = event.secondaryId;
							}

							if(intArg == -2147483645) {
								intArg = event.primaryTarget != null?event.primaryTarget.id:-1;
							}

							if(intArg == -2147483644) {
								intArg = event.tertiaryId;
							}

							if(intArg == -2147483643) {
								intArg = event.primaryTarget != null?event.primaryTarget.type:-1;
							}

							if(intArg == -2147483642) {
								intArg = event.secondaryTarget != null?event.secondaryTarget.id:-1;
							}

							if(intArg == -2147483641) {
								intArg = event.secondaryTarget != null?event.secondaryTarget.type:-1;
							}

							if(intArg == -2147483640) {
								intArg = event.fourthId;
							}

							if(intArg == -2147483639) {
								intArg = event.fifthId;
							}

							if(intArg == -2147483638) {
								intArg = event.sixthId;
							}

							IntLocals.values[intArgIndex++] = intArg;
						} else if(arguments[index] instanceof String) {
							String stringArg = (String)arguments[index];
							// The literal text event_opbase is replaced by the event's opBase;
							// other strings pass through unchanged.
							if(stringArg.equals("event_opbase")) {
								stringArg = event.opBase;
							}

							StringLocals.values[stringArgIndex++] = stringArg;
						}
					}

					// IntStack.opLimit receives the event's own limit, while this loop counts
					// against maxOps, held in opLimit.
					IntStack.opLimit = event.opLimit;

					while(true) {
						// Counting happens before the fetch, so with maxOps 1000 the 1001st
						// instruction throws and is reported as an error. Opcodes skipped by the
						// fetch below do not add to the count.
						if(++opCount > opLimit) {
							throw new RuntimeException();
						}

						// Opcodes for which client.shouldSkipOpcode is true are stepped over
						// without being executed.
						do {
							++pc;
							client.currentPc = pc;
							opcode = opcodes[pc];
						} while(client.shouldSkipOpcode(opcode));

						// Opcodes 100 and above go to ScriptOpHandler with a flag that is true
						// only when the instruction's int operand is exactly 1.
						if(opcode >= 100) {
							boolean operandFlag;
							if(script.intOperands[pc] == 1) {
								operandFlag = true;
							} else {
								operandFlag = false;
							}

							int result = ScriptOpHandler.execute(opcode, script, operandFlag, 1825257480);
							// A result of 0 ends the run normally through the halted exit, 2
							// becomes an error, and any other value moves on to the next
							// instruction.
							switch(result) {
							case 0:
								// Every normal exit clears pendingCleanup before leaving the try,
								// so the finally block skips its work and the message drain and
								// warning run once, after the labelled block.
								pendingCleanup = false;
								break halted;
							case 2:
								throw new IllegalStateException();
							default:
								continue;
							}
						}

						// Push the instruction's int operand.
						if(opcode == 0) {
							IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = operands[pc];
							continue;
						}

						// Push the variable at VarStore.vars[operand].
						if(opcode == 1) {
							index = operands[pc];
							IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = VarStore.vars[index];
							continue;
						}

						// Pop into the variable, then notify both client and VarSetter that this
						// index changed.
						if(opcode == 2) {
							index = operands[pc];
							VarStore.vars[index] = IntStack.timeValues[--ScriptFrame.resetStateCode];
							client.markVarChanged(index);
							VarSetter.notifyVarChanged(index, -661561907);
							continue;
						}

						// Push the instruction's string operand onto the string stack.
						if(opcode == 3) {
							IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = script.stringOperands[pc];
							continue;
						}

						// Relative jump: pc moves by the operand and the next fetch adds one, so
						// at pc 10 an operand of 5 continues at 16. An operand of -1 repeats this
						// jump until maxOps is exceeded.
						if(opcode == 6) {
							int offset = operands[pc];
							int target = pc + operands[pc];
							client.currentPc = pc + offset;
							pc = target;
							continue;
						}

						// Opcodes 7 to 10, 31 and 32 pop two ints, a (deeper) and b (on top), and
						// jump like opcode 6 when their test holds: != here, then ==, <, >, <= and
						// >=. After pushing 3 then 5, opcode 9 jumps because 3 < 5.
						if(opcode == 7) {
							ScriptFrame.resetStateCode -= 2;
							if(IntStack.timeValues[ScriptFrame.resetStateCode] != IntStack.timeValues[ScriptFrame.resetStateCode + 1]) {
								int offset = operands[pc];
								int target = pc + operands[pc];
								client.currentPc = pc + offset;
								pc = target;
							}
							continue;
						}

						if(opcode == 8) {
							ScriptFrame.resetStateCode -= 2;
							if(IntStack.timeValues[ScriptFrame.resetStateCode] == IntStack.timeValues[ScriptFrame.resetStateCode + 1]) {
								int offset = operands[pc];
								int target = pc + operands[pc];
								client.currentPc = pc + offset;
								pc = target;
							}
							continue;
						}

						if(opcode == 9) {
							ScriptFrame.resetStateCode -= 2;
							if(IntStack.timeValues[ScriptFrame.resetStateCode] < IntStack.timeValues[ScriptFrame.resetStateCode + 1]) {
								int offset = operands[pc];
								int target = pc + operands[pc];
								client.currentPc = pc + offset;
								pc = target;
							}
							continue;
						}

						if(opcode == 10) {
							ScriptFrame.resetStateCode -= 2;
							if(IntStack.timeValues[ScriptFrame.resetStateCode] > IntStack.timeValues[ScriptFrame.resetStateCode + 1]) {
								int offset = operands[pc];
								int target = pc + operands[pc];
								client.currentPc = pc + offset;
								pc = target;
							}
							continue;
						}

						// Return: with no saved frames the outermost script has finished, so the
						// loop is left and cleanup follows the try.
						if(opcode == 21) {
							if(IntStack.frameDepth == 0) {
								pendingCleanup = false;
								break;
							}

							// Restores the caller's script, locals and pc. pc is the call
							// instruction's own index, so the next fetch resumes just after the
							// call. The stacks are left as they are, so values the callee pushed
							// become its results for the caller.
							ScriptFrame frame = IntStack.activeTracks[--IntStack.frameDepth];
							Script caller = frame.cacheEntry;
							client.setCurrentScript(caller);
							script = caller;
							opcodes = script.instructions;
							operands = script.intOperands;
							pc = client.currentPc = frame.cacheSlot;
							IntLocals.values = frame.values;
							StringLocals.values = frame.names;
						} else {
							// Push the varbit value for the operand id.
							if(opcode == 25) {
								index = operands[pc];
								IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = VarbitLookup.getVarbitValue(index, (byte)0);
								continue;
							}

							// Pop a value and store it as the varbit named by the operand.
							if(opcode == 27) {
								index = operands[pc];
								VarSetter.setVarbit(index, IntStack.timeValues[--ScriptFrame.resetStateCode], 1148389678);
								continue;
							}

							if(opcode == 31) {
								ScriptFrame.resetStateCode -= 2;
								if(IntStack.timeValues[ScriptFrame.resetStateCode] <= IntStack.timeValues[ScriptFrame.resetStateCode + 1]) {
									int offset = operands[pc];
									int target = pc + operands[pc];
									client.currentPc = pc + offset;
									pc = target;
								}
								continue;
							}

							if(opcode == 32) {
								ScriptFrame.resetStateCode -= 2;
								if(IntStack.timeValues[ScriptFrame.resetStateCode] >= IntStack.timeValues[ScriptFrame.resetStateCode + 1]) {
									int offset = operands[pc];
									int target = pc + operands[pc];
									client.currentPc = pc + offset;
									pc = target;
								}
								continue;
							}

							// Opcodes 33 to 36 load and store the current frame's int and string
							// locals, with the operand as the slot.
							if(opcode == 33) {
								IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = IntLocals.values[operands[pc]];
								continue;
							}

							if(opcode == 34) {
								IntLocals.values[operands[pc]] = IntStack.timeValues[--ScriptFrame.resetStateCode];
								continue;
							}

							if(opcode == 35) {
								IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = StringLocals.values[operands[pc]];
								continue;
							}

							if(opcode == 36) {
								StringLocals.values[operands[pc]] = IntStack.recentNames[--CacheFileChecker.stringStackSize];
								continue;
							}

							// Pop operand-many strings and push their concatenation. With operand
							// 3 and a string stack size of 5, the size drops to 2,
							// StringUtil.concat gets start 2 and count 3, and the result lands in
							// slot 2, leaving a size of 3.
							if(opcode == 37) {
								index = operands[pc];
								CacheFileChecker.stringStackSize -= index;
								String joined = StringUtil.concat(IntStack.recentNames, CacheFileChecker.stringStackSize, index, -1902639880);
								IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = joined;
								continue;
							}

							// Opcodes 38 and 39 discard the top int or the top string without
							// reading it.
							if(opcode == 38) {
								--ScriptFrame.resetStateCode;
								continue;
							}

							if(opcode == 39) {
								--CacheFileChecker.stringStackSize;
								continue;
							}

							// Opcode 40, a call, is handled after this block; everything else
							// under 100 is matched here, and an unmatched opcode throws
							// IllegalStateException.
							if(opcode != 40) {
								// Opcodes 42, 43, 49 and 50 read and write int and string values
								// on ParamStore.paramSetter, keyed by the operand.
								if(opcode == 42) {
									IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = ParamStore.paramSetter.getInt(operands[pc], (byte)115);
									continue;
								}

								if(opcode == 43) {
									ParamStore.paramSetter.setInt(operands[pc], IntStack.timeValues[--ScriptFrame.resetStateCode], (byte)0);
									continue;
								}

								// Array setup: the operand packs an array slot in its upper 16
								// bits and an element type code in its lower 16. The popped length
								// must lie in 0..5000 and becomes the slot's logical length in
								// IntStack.counters. The first length elements of the existing
								// sampleTimes row get 0 for type code 105 and -1 otherwise, so
								// that row must already hold at least length elements. Operand
								// 131177 means slot 2, type 105, zero fill.
								if(opcode == 44) {
									index = operands[pc] >> 16;
									int elementType = operands[pc] & '\uffff';
									int length = IntStack.timeValues[--ScriptFrame.resetStateCode];
									if(length < 0 || length > 5000) {
										throw new RuntimeException();
									}

									IntStack.counters[index] = length;
									byte fillValue = -1;
									if(elementType == 105) {
										fillValue = 0;
									}

									for(int i = 0; i < length; ++i) {
										IntStack.sampleTimes[index][i] = fillValue;
									}
									continue;
								}

								// Array read: pop an element index, check it against the logical
								// length set by opcode 44 rather than the row's real size, and
								// push the element.
								if(opcode == 45) {
									index = operands[pc];
									int elementIndex = IntStack.timeValues[--ScriptFrame.resetStateCode];
									if(elementIndex < 0 || elementIndex >= IntStack.counters[index]) {
										throw new RuntimeException();
									}

									IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = IntStack.sampleTimes[index][elementIndex];
									continue;
								}

								// Array write: the element index sits below the value on the
								// stack, so scripts push the index first and the value second.
								if(opcode == 46) {
									index = operands[pc];
									ScriptFrame.resetStateCode -= 2;
									int elementIndex = IntStack.timeValues[ScriptFrame.resetStateCode];
									if(elementIndex < 0 || elementIndex >= IntStack.counters[index]) {
										throw new RuntimeException();
									}

									IntStack.sampleTimes[index][elementIndex] = IntStack.timeValues[ScriptFrame.resetStateCode + 1];
									continue;
								}

								if(opcode == 49) {
									String stringValue = ParamStore.paramSetter.getString(operands[pc], -260194423);
									IntStack.recentNames[++CacheFileChecker.stringStackSize - 1] = stringValue;
									continue;
								}

								if(opcode == 50) {
									ParamSetter.setString(ParamStore.paramSetter, operands[pc], IntStack.recentNames[--CacheFileChecker.stringStackSize], 1055164733);
									continue;
								}

								// Switch: the operand picks one of the current script's lookup
								// tables and the popped int is the key. A hit adds the entry's
								// value to pc as a relative jump; a miss falls through to the next
								// instruction.
								if(opcode == 60) {
									LruCache2 switchTable = script.frames[operands[pc]];
									ParamIntEntry entry = (ParamIntEntry)LruCache2.getNode(switchTable, IntStack.timeValues[--ScriptFrame.resetStateCode]);
									if(entry != null) {
										pc = client.currentPc = pc + entry.value;
									}
									continue;
								}

								// Opcodes 74 and 76 push a looked-up Integer, or -1 when the
								// lookup returns null, so a stored -1 and a missing entry look the
								// same to the script.
								if(opcode == 74) {
									Integer mapped = MapLookup.lookupIntSetting(IntMapHolder.sharedState, operands[pc], -1059269862);
									if(mapped == null) {
										IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = -1;
									} else {
										IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = mapped;
									}
									continue;
								}

								if(opcode != 76) {
									throw new IllegalStateException();
								}

								Integer mapped = ObjectLookup.getValue(client.objectSource, operands[pc], 1323121982);
								if(mapped == null) {
									IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = -1;
								} else {
									IntStack.timeValues[++ScriptFrame.resetStateCode - 1] = mapped;
								}
								continue;
							}

							// Call: nesting is capped at 50 saved frames, and a deeper call fails
							// as a script error.
							if(IntStack.frameDepth == 50) {
								throw new RuntimeException();
							}

							index = operands[pc];
							Script callee = CollisionFlags.getCachedDefinition(index, -404276767);
							int[] intLocals = new int[callee.intLocalCount];
							String[] stringLocals = new String[callee.stringLocalCount];
							int argIndex;

							// The callee's arguments are the top intArgCount ints and top
							// stringArgCount strings, copied in push order. With two int arguments
							// and a stack size of 7, locals 0 and 1 get stack slots 5 and 6, and
							// the size drops to 5.
							for(argIndex = 0; argIndex < callee.intArgCount; ++argIndex) {
								intLocals[argIndex] = IntStack.timeValues[argIndex + (ScriptFrame.resetStateCode - callee.intArgCount)];
							}

							for(argIndex = 0; argIndex < callee.stringArgCount; ++argIndex) {
								stringLocals[argIndex] = IntStack.recentNames[argIndex + (CacheFileChecker.stringStackSize - callee.stringArgCount)];
							}

							ScriptFrame.resetStateCode -= callee.intArgCount;
							CacheFileChecker.stringStackSize -= callee.stringArgCount;
							// The frame saves the caller's script, the call's pc and both local
							// arrays so that opcode 21 can restore them.
							ScriptFrame frame = new ScriptFrame();
							frame.cacheEntry = script;
							frame.cacheSlot = pc;
							frame.values = IntLocals.values;
							frame.names = StringLocals.values;
							IntStack.activeTracks[++IntStack.frameDepth - 1] = frame;
							client.setCurrentScript(callee);
							script = callee;
							opcodes = callee.instructions;
							operands = callee.intOperands;
							// pc is reset to -1 so the callee starts at its instruction 0.
							client.currentPc = -1;
							pc = -1;
							IntLocals.values = intLocals;
							StringLocals.values = stringLocals;
						}
					}
				} catch (Exception exception) {
					// Any Exception ends the run. The logged message lists the failing script,
					// then each caller from innermost outward, then the last opcode fetched; for
					// example "B A 40" when A called B and B failed at opcode 40. Setting errored
					// also suppresses the op-count warning.
					errored = true;
					StringBuilder builder = new StringBuilder(30);
					builder.append("").append(script.scriptName).append(" ");

					for(int i = IntStack.frameDepth - 1; i >= 0; --i) {
						builder.append("").append(IntStack.activeTracks[i].cacheEntry.scriptName).append(" ");
					}

					builder.append("").append(opcode);
					Logger.reportError(builder.toString(), exception, -719554144);
					pendingCleanup = false;
					break outer;
				} finally {
					// pendingCleanup is still true here only when a Throwable the catch does not
					// handle, such as an Error, leaves the try; the drain and warning then run
					// before it propagates.
					if(pendingCleanup) {
						while(IntStack.pendingList.size() > 0) {
							QueuedMessage message = (QueuedMessage)IntStack.pendingList.remove(0);
							MessageSender.addMessage(message.getType(2142215513), message.getSender((byte)-1), QueuedMessage.getText(message, (byte)-34), QueuedMessage.getPrefix(message, (byte)27), "", (byte)-66);
						}

						if(IntStack.debugPending) {
							IntStack.debugPending = false;
							ScriptCleanup.flush((byte)63);
						}

						if(!errored && warnOps > 0 && opCount >= warnOps) {
							Logger.reportError("Warning: Script " + script.scriptName + " finished at op count " + opCount + " of max " + opLimit, (Throwable)null, 1102499315);
						}

					}
				}

				// Normal end after the outermost return: each queued message is removed from the
				// front and passed to MessageSender, any pending debug flush runs, and the
				// op-count warning is logged if warnOps was reached.
				while(IntStack.pendingList.size() > 0) {
					QueuedMessage message = (QueuedMessage)IntStack.pendingList.remove(0);
					MessageSender.addMessage(message.getType(2034763143), message.getSender((byte)-1), QueuedMessage.getText(message, (byte)71), QueuedMessage.getPrefix(message, (byte)41), "", (byte)-124);
				}

				if(IntStack.debugPending) {
					IntStack.debugPending = false;
					ScriptCleanup.flush((byte)110);
				}

				if(!errored && warnOps > 0 && opCount >= warnOps) {
					Logger.reportError("Warning: Script " + script.scriptName + " finished at op count " + opCount + " of max " + opLimit, (Throwable)null, 610933883);
				}

				return;
			}

			// Same cleanup, for an op handler that reported completion.
			while(IntStack.pendingList.size() > 0) {
				QueuedMessage message = (QueuedMessage)IntStack.pendingList.remove(0);
				MessageSender.addMessage(message.getType(2022338811), message.getSender((byte)-1), QueuedMessage.getText(message, (byte)-14), QueuedMessage.getPrefix(message, (byte)47), "", (byte)-37);
			}

			if(IntStack.debugPending) {
				IntStack.debugPending = false;
				ScriptCleanup.flush((byte)95);
			}

			if(!errored && warnOps > 0 && opCount >= warnOps) {
				Logger.reportError("Warning: Script " + script.scriptName + " finished at op count " + opCount + " of max " + opLimit, (Throwable)null, 711180168);
			}

			return;
		}

		// Same cleanup, after a caught exception; errored is true on this path.
		while(IntStack.pendingList.size() > 0) {
			QueuedMessage message = (QueuedMessage)IntStack.pendingList.remove(0);
			MessageSender.addMessage(message.getType(1952552824), message.getSender((byte)-1), QueuedMessage.getText(message, (byte)20), QueuedMessage.getPrefix(message, (byte)37), "", (byte)-52);
		}

		if(IntStack.debugPending) {
			IntStack.debugPending = false;
			ScriptCleanup.flush((byte)42);
		}

		if(!errored && warnOps > 0 && opCount >= warnOps) {
			Logger.reportError("Warning: Script " + rootScript.scriptName + " finished at op count " + opCount + " of max " + maxOps, (Throwable)null, -1676117149);
		}
	}

	/**
	 * Stores into left the Hamilton product right ⊗ left, with right on the left-hand side. All
	 * four new components are computed from the old values inside one set call, so none is
	 * overwritten before the others use it; passing the same instance twice squares it. With right
	 * as the identity (0, 0, 0, 1), each component reduces to left's own value.
	 */
	@ObfuscatedName("sa")
	@ObfuscatedSignature(
		signature = "(Lqa;Lqa;I)V"
	)
	public static void multiplyQuaternions(Quaternion left, Quaternion right, int unused) {
		if(left == null) {
			left.multiply(left, unused);
		}

		left.set(left.x * right.w + left.w * right.x + right.y * left.z - left.y * right.z, right.z * left.x + right.w * left.y - right.x * left.z + left.w * right.y, right.w * left.z + left.y * right.x - right.y * left.x + left.w * right.z, left.w * right.w - right.x * left.x - left.y * right.y - right.z * left.z, -987345796);
	}

	/**
	 * Obtains an instance through Pools.obtainQuaternion; hand it back with release when done.
	 */
	@ObfuscatedName("tf")
	@ObfuscatedSignature(
		signature = "()Lqa;"
	)
	public static Quaternion acquire() {
		return Pools.obtainQuaternion((byte)-108);
	}

	/**
	 * Writes an axis-angle rotation into target, with angle in radians: the axis is scaled by
	 * sin(angle/2) and w is set to cos(angle/2). A quarter turn, π/2 about (0, 0, 1), gives about
	 * (0, 0, 0.7071, 0.7071). The axis is used as given, so a non-unit axis yields a non-unit
	 * quaternion.
	 */
	@ObfuscatedName("th")
	@ObfuscatedSignature(
		signature = "(Lqa;FFFFI)V"
	)
	public static void setFromAxisAngle(Quaternion target, float axisX, float axisY, float axisZ, float angle, int unused) {
		if(target == null) {
			target.setAxisAngle(axisX, axisX, axisX, axisX, unused);
		}

		float halfSin = (float)Math.sin((double)(0.5F * angle));
		float halfCos = (float)Math.cos((double)(0.5F * angle));
		target.x = axisX * halfSin;
		target.y = halfSin * axisY;
		target.z = axisZ * halfSin;
		target.w = halfCos;
	}
}
