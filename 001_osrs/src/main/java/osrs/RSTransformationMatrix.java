/*
 * A 4x4 float matrix kept in sixteen fields m0 to m15, stored column by column: transformVector
 * computes x*m0 + y*m4 + z*m8 + m12, so m12 to m14 carry translation and m3, m7, m11, m15 give the
 * homogeneous row. Instances are built from scale factors, a quaternion, a pose, packed components
 * or a buffer, and are then combined by multiply, add and invert, or applied to points. A shared
 * static pool lets callers reuse instances: obtain takes one and recycle gives it back, and both
 * lock the same pool array. The short public methods forward to longer methods that do the work.
 */
package osrs;

import java.util.Objects;

import net.runelite.mapping.ObfuscatedGetter;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("qe")
public final class RSTransformationMatrix {

	/**
	 * Stack of released matrices for reuse: slots 0 to poolSize-1 hold pooled instances and the
	 * top is at poolSize-1. This empty array is replaced by a 100-slot array in the static block.
	 */
	@ObfuscatedName("ah")
	@ObfuscatedSignature(
			signature = "[Lqe;"
	)
	static RSTransformationMatrix[] pool = new RSTransformationMatrix[0];
	@ObfuscatedName("zk")
	public float m8;
	@ObfuscatedName("yh")
	public float m7;
	@ObfuscatedName("xy")
	public float m10;
	@ObfuscatedName("yy")
	public float m9;
	@ObfuscatedName("yl")
	public float m14;
	@ObfuscatedName("wo")
	public float m15;
	@ObfuscatedName("ac")
	public float m5;
	@ObfuscatedName("ad")
	public float[] packedValues;
	@ObfuscatedName("al")
	public float m3;
	@ObfuscatedName("cv")
	public float m6;
	@ObfuscatedName("cz")
	public float m11;
	@ObfuscatedName("lt")
	public float m13;
	@ObfuscatedName("lz")
	public float m4;
	@ObfuscatedName("qj")
	public float m2;
	@ObfuscatedName("rr")
	public float m12;
	@ObfuscatedName("rw")
	public float m1;
	@ObfuscatedName("st")
	public float m0;
	/**
	 * Built by the no-arg constructor, so it is the identity. Its fields are public, so a caller
	 * that writes to them changes this one shared instance for every user.
	 */
	@ObfuscatedName("an")
	@ObfuscatedSignature(
			signature = "Lqe;"
	)
	public static final RSTransformationMatrix IDENTITY;
	/**
	 * Count of instances currently stored in pool. It is read and written only inside blocks
	 * synchronized on pool.
	 */
	@ObfuscatedName("ao")
	@ObfuscatedGetter(
			intValue = 2031211881
	)
	static int poolSize;
	/**
	 * Capacity bound checked by release: an instance is stored only while poolSize < poolLimit -
	 * 1, so with the limit of 100 the pool holds at most 99.
	 */
	@ObfuscatedName("az")
	@ObfuscatedGetter(
			intValue = -1557335651
	)
	static int poolLimit;

	static {
		// The pool array is sized to match poolLimit. It must exist before any release or obtain
		// call, because both synchronize on it.
		poolLimit = 100;
		pool = new RSTransformationMatrix[100];
		poolSize = 0;
		IDENTITY = new RSTransformationMatrix();
	}

	/**
	 * Only the diagonal is set to 1. The other twelve fields keep Java's default of 0.0F, which
	 * gives the identity matrix.
	 */
	public RSTransformationMatrix() {
		this.m0 = 1.0F;
		this.m5 = 1.0F;
		this.m10 = 1.0F;
		this.m15 = 1.0F;
	}

	@ObfuscatedSignature(signature = "(Lqe;)V")
	public RSTransformationMatrix(RSTransformationMatrix other) {
		// Copies all sixteen fields from other through copyFrom. Nothing is shared with other
		// afterwards, because the fields are primitives.
		this.set(other);
	}

	@ObfuscatedSignature(signature = "(Lvy;Z)V")
	public RSTransformationMatrix(RSBuffer buffer, boolean fromComponents) {
		// Fills every field from the buffer. The flag chooses between the six-byte component form
		// and sixteen raw floats.
		this.readFrom(buffer, fromComponents);
	}

	@ObfuscatedName("aa")
	@ObfuscatedSignature(signature = "(Lqp;I)V", garbageValue = "-2081763328")
	public void setFromComponents(TransformComponents components, int dummy) {
		// Copies the 3x3 part and the translation from components. It then forces m3, m7 and m11
		// to 0 and m15 to 1, so the result is always affine whatever the matrix held before.
		this.m0 = components.m0;
		this.m1 = components.m1;
		this.m2 = components.m2;
		this.m3 = 0.0F;
		this.m4 = components.m4;
		this.m5 = components.m5;
		this.m6 = components.m6;
		this.m7 = 0.0F;
		this.m8 = components.m8;
		this.m9 = components.m9;
		this.m10 = components.m10;
		this.m11 = 0.0F;
		this.m12 = components.m12;
		this.m13 = components.m13;
		this.m14 = components.m14;
		this.m15 = 1.0F;
	}

	@ObfuscatedName("ac")
	@ObfuscatedSignature(signature = "(FFFI)V", garbageValue = "1853963433")
	public void setScale(float x, float y, float z, int dummy) {
		// Resets to identity first so that any old rotation or translation is cleared. For
		// example, setScale(2, 3, 4) leaves only the diagonal 2, 3, 4, 1.
		this.setIdentity((byte) -60);
		this.m0 = x;
		this.m5 = y;
		this.m10 = z;
	}

	@ObfuscatedName("ad")
	@ObfuscatedSignature(signature = "(I)[F", garbageValue = "1982534628")
	public float[] getBasisLengths(int dummy) {
		// Builds three triplets from the first three columns (m0..m2, m4..m6, m8..m10) and returns
		// what Vector3.lengthOf gives for each, in that order. A new array is returned on every
		// call.
		float[] lengths = new float[3];
		Vector3 row0 = new Vector3(this.m0, this.m1, this.m2);
		Vector3 row1 = new Vector3(this.m4, this.m5, this.m6);
		Vector3 row2 = new Vector3(this.m8, this.m9, this.m10);
		lengths[0] = Vector3.lengthOf(row0, (byte) 0);
		lengths[1] = Vector3.lengthOf(row1, (byte) 0);
		lengths[2] = Vector3.lengthOf(row2, (byte) 0);
		return lengths;
	}

	@ObfuscatedName("ae")
	@ObfuscatedSignature(signature = "(B)V", garbageValue = "89")
	public void setZero(byte dummy) {
		// Clears all sixteen fields, m15 included, so the matrix maps every point to the origin
		// with w equal to 0 until other fields are set.
		this.m0 = 0.0F;
		this.m1 = 0.0F;
		this.m2 = 0.0F;
		this.m3 = 0.0F;
		this.m4 = 0.0F;
		this.m5 = 0.0F;
		this.m6 = 0.0F;
		this.m7 = 0.0F;
		this.m8 = 0.0F;
		this.m9 = 0.0F;
		this.m10 = 0.0F;
		this.m11 = 0.0F;
		this.m12 = 0.0F;
		this.m13 = 0.0F;
		this.m14 = 0.0F;
		this.m15 = 0.0F;
	}

	@ObfuscatedName("af")
	@ObfuscatedSignature(signature = "(Lqa;B)V", garbageValue = "-24")
	public void setRotationFromQuaternion(Quaternion rotation, byte dummy) {
		// Each pairwise product of the quaternion parts is computed once and reused. Only the
		// upper-left 3x3 block is written, so translation (m12..m14) and the homogeneous fields
		// m3, m7, m11, m15 keep their old values.
		float ww = rotation.w * rotation.w;
		float xw = rotation.x * rotation.w;
		float wy = rotation.w * rotation.y;
		float wz = rotation.w * rotation.z;
		float xx = rotation.x * rotation.x;
		float xy = rotation.x * rotation.y;
		float zx = rotation.z * rotation.x;
		float yy = rotation.y * rotation.y;
		float zy = rotation.z * rotation.y;
		float zz = rotation.z * rotation.z;
		// Worked example: a 90-degree turn about z has w = z = 0.7071, so ww = zz = 0.5. Then m0 =
		// 0, m1 = 2wz = 1, m4 = -1, m5 = 0 and m10 = 1, so the x axis maps to (0, 1, 0).
		this.m0 = ww + xx - zz - yy;
		this.m1 = xy + xy + wz + wz;
		this.m2 = zx - wy - wy + zx;
		this.m4 = xy + (xy - wz - wz);
		this.m5 = ww + yy - xx - zz;
		this.m6 = zy + zy + xw + xw;
		this.m8 = zx + zx + wy + wy;
		this.m9 = zy - xw - xw + zy;
		this.m10 = ww + zz - yy - xx;
	}

	@ObfuscatedName("ag")
	@ObfuscatedSignature(signature = "(FFF[FI)V", garbageValue = "-1131230174")
	public void transformVectorInto(float x, float y, float z, float[] out, int dummy) {
		// Treats the input as a point with w = 1, so translation is added. For example, with m12 =
		// 5 and an otherwise identity matrix, (1, 2, 3) gives out[0] = 6. out must hold at least
		// three elements.
		out[0] = z * this.m8 + x * this.m0 + this.m4 * y + this.m12;
		out[1] = this.m13 + z * this.m9 + y * this.m5 + this.m1 * x;
		out[2] = this.m6 * y + this.m2 * x + this.m10 * z + this.m14;
		// A fourth output, the homogeneous w, is written only when the array has room for it. A
		// three-element array receives just x, y and z.
		if (out.length > 3) {
			out[3] = this.m15 + this.m7 * y + x * this.m3 + this.m11 * z;
		}

	}

	@ObfuscatedName("ah")
	@ObfuscatedSignature(signature = "(I)V", garbageValue = "-1585352490")
	public void release(int dummy) {
		// Locks the same monitor as obtain so that poolSize and the slots stay consistent across
		// threads. When the pool is full the instance is not stored. A caller must not use a
		// matrix after releasing it, because obtain may hand it to someone else.
		synchronized (pool) {
			if (poolSize < poolLimit - 1) {
				pool[poolSize++] = this;
			}

		}
	}

	@ObfuscatedName("ai")
	@ObfuscatedSignature(signature = "(FFFI)F", garbageValue = "751936456")
	public float computeX(float x, float y, float z, int dummy) {
		// Gives the same value as out[0] in transformVectorInto: the x row applied to (x, y, z,
		// 1).
		return z * this.m8 + this.m0 * x + y * this.m4 + this.m12;
	}

	@ObfuscatedName("ak")
	float computeDeterminant(int dummy) {
		return this.m0 * this.m6 * this.m3 * this.m13 + this.m7 * this.m1 * this.m2 * this.m7 + this.m8 * this.m9 * this.m0 * this.m5 + (this.m1 * this.m7 * this.m12 * this.m9 + (this.m4 * this.m11 * this.m1 * this.m1 + this.m13 * this.m3 * this.m0 * this.m10 + (this.m5 * this.m5 * this.m4 * this.m9 - this.m3 * this.m1 * this.m3 * this.m6 - this.m9 * this.m7 * this.m11 * this.m3) + this.m10 * this.m2 * this.m5 * this.m8 - this.m15 * this.m1 * this.m5 * this.m6 - this.m14 * this.m5 * this.m15 * this.m0 + this.m9 * this.m1 * this.m1 * this.m5 - this.m14 * this.m10 * this.m6 * this.m7 - this.m8 * this.m11 * this.m9 * this.m1) + this.m2 * this.m15 * this.m10 * this.m1 - this.m14 * this.m12 * this.m9 * this.m8 - this.m11 * this.m15 * this.m10 * this.m5) - this.m10 * this.m11 * this.m2 * this.m1 - this.m11 * this.m4 * this.m12 * this.m1 + this.m5 * this.m8 * this.m5 * this.m9 - this.m14 * this.m1 * this.m7 * this.m7 - this.m13 * this.m1 * this.m14 * this.m11 + this.m2 * this.m2 * this.m11 * this.m14;
	}

	@ObfuscatedName("al")
	public void invertInPlace(short dummy) {
		// Multiplies by the reciprocal of the static determinant. A singular matrix makes inv
		// infinite in float arithmetic, so the results become infinite or NaN rather than raising
		// an exception.
		float inv = 1.0F / determinant(this, -53543580);
		float c0 = (this.m15 * this.m8 * this.m6 + this.m8 * this.m3 * this.m4 + (this.m6 * this.m1 * this.m12 - this.m11 * this.m0 * this.m6 - this.m10 * this.m6 * this.m6) - this.m12 * this.m2 * this.m6) * inv;
		float c1 = inv * (this.m2 * -this.m15 * this.m3 + this.m4 * this.m15 * this.m2 + this.m1 * this.m7 * this.m13 - this.m10 * this.m9 * this.m10 - this.m14 * this.m7 * this.m6 + this.m0 * this.m8 * this.m0);
		float c2 = (this.m13 * this.m6 * this.m3 + this.m14 * this.m3 * this.m0 + (this.m11 * this.m7 * this.m12 - this.m14 * this.m10 * this.m2 - this.m4 * this.m14 * this.m14) - this.m10 * this.m6 * this.m5) * inv;
		float c3 = (this.m8 * this.m12 * this.m3 + (this.m5 * this.m12 * this.m5 + -this.m1 * this.m5 * this.m10 + this.m1 * this.m12 * this.m13 - this.m12 * this.m10 * this.m8 - this.m2 * this.m0 * this.m9)) * inv;
		float c4 = inv * (this.m12 * this.m5 * this.m12 + (this.m8 * this.m1 * this.m8 + this.m4 * this.m11 * this.m14 + this.m12 * -this.m15 * this.m11 - this.m11 * this.m3 * this.m7 - this.m0 * this.m0 * this.m12));
		float c5 = (this.m15 * this.m13 * this.m14 + (this.m4 * this.m10 * this.m10 - this.m11 * this.m11 * this.m2 - this.m7 * this.m12 * this.m12) + this.m10 * this.m7 * this.m10 - this.m1 * this.m0 * this.m7) * inv;
		float c6 = inv * (this.m5 * this.m14 * this.m9 + (this.m4 * this.m7 * this.m5 + this.m10 * this.m12 * -this.m0 + this.m8 * this.m0 * this.m14 - this.m9 * this.m15 * this.m11 - this.m7 * this.m15 * this.m12));
		float c7 = inv * (this.m11 * this.m13 * this.m9 + this.m2 * this.m8 * this.m3 + (this.m6 * this.m11 * this.m15 - this.m2 * this.m5 * this.m5 - this.m6 * this.m0 * this.m8) - this.m7 * this.m14 * this.m14);
		float c8 = inv * (this.m2 * this.m9 * this.m10 + (this.m10 * this.m7 * this.m3 - this.m8 * this.m11 * this.m12 - this.m10 * this.m13 * this.m2) + this.m2 * this.m2 * this.m9 - this.m14 * this.m5 * this.m15);
		float c9 = inv * (this.m8 * this.m1 * this.m7 + (this.m7 * this.m1 * this.m5 + this.m2 * this.m8 * this.m10 + this.m15 * -this.m10 * this.m15 - this.m6 * this.m9 * this.m2 - this.m9 * this.m3 * this.m15));
		float c10 = inv * (this.m7 * this.m0 * this.m1 - this.m14 * this.m0 * this.m7 - this.m0 * this.m12 * this.m1 + this.m4 * this.m6 * this.m6 + this.m5 * this.m4 * this.m9 - this.m0 * this.m0 * this.m6);
		float c11 = inv * (this.m9 * this.m7 * this.m1 + this.m4 * -this.m8 * this.m9 + this.m4 * this.m5 * this.m1 - this.m5 * this.m12 * this.m13 - this.m4 * this.m7 * this.m4 + this.m6 * this.m4 * this.m4);
		float c12 = (this.m6 * this.m0 * this.m9 + this.m3 * this.m8 * this.m13 + this.m13 * -this.m0 * this.m13 - this.m4 * this.m8 * this.m13 - this.m12 * this.m8 * this.m15 + this.m8 * this.m14 * this.m14) * inv;
		float c13 = inv * (this.m12 * this.m3 * this.m0 - this.m5 * this.m12 * this.m6 - this.m1 * this.m5 * this.m11 + this.m2 * this.m11 * this.m10 + this.m13 * this.m14 * this.m7 - this.m3 * this.m8 * this.m13);
		float c14 = (this.m4 * this.m2 * this.m11 + (this.m2 * -this.m14 * this.m12 + this.m2 * this.m14 * this.m11 + this.m4 * this.m12 * this.m4 - this.m15 * this.m7 * this.m6 - this.m14 * this.m13 * this.m9)) * inv;
		float c15 = inv * (this.m10 * this.m2 * this.m11 + (this.m14 * this.m5 * this.m11 - this.m1 * this.m7 * this.m14 - this.m9 * this.m5 * this.m0) + this.m2 * this.m9 * this.m7 - this.m2 * this.m15 * this.m9);
		// Every c value is computed from the original fields before any field is assigned, because
		// assigning one field earlier would change the inputs of the later sums.
		this.m12 = c0;
		this.m2 = c1;
		this.m15 = c2;
		this.m2 = c3;
		this.m11 = c4;
		this.m10 = c5;
		this.m7 = c6;
		this.m1 = c7;
		this.m4 = c8;
		this.m1 = c9;
		this.m2 = c10;
		this.m12 = c11;
		this.m0 = c12;
		this.m14 = c13;
		this.m14 = c14;
		this.m5 = c15;
	}

	@ObfuscatedName("am")
	@ObfuscatedSignature(signature = "(FFFS)F", garbageValue = "-1353")
	public float computeZ(float x, float y, float z, short dummy) {
		// Gives the same value as out[2] in transformVectorInto: the z row applied to (x, y, z,
		// 1), including the translation m14.
		return this.m6 * y + x * this.m2 + z * this.m10 + this.m14;
	}

	@ObfuscatedName("an")
	@ObfuscatedSignature(signature = "(B)V", garbageValue = "-60")
	void setIdentity(byte dummy) {
		// Writes all sixteen fields explicitly, so any earlier contents are discarded. obtain
		// relies on this through reset to give back a clean matrix.
		this.m0 = 1.0F;
		this.m1 = 0.0F;
		this.m2 = 0.0F;
		this.m3 = 0.0F;
		this.m4 = 0.0F;
		this.m5 = 1.0F;
		this.m6 = 0.0F;
		this.m7 = 0.0F;
		this.m8 = 0.0F;
		this.m9 = 0.0F;
		this.m10 = 1.0F;
		this.m11 = 0.0F;
		this.m12 = 0.0F;
		this.m13 = 0.0F;
		this.m14 = 0.0F;
		this.m15 = 1.0F;
	}

	@ObfuscatedName("ap")
	public float[] getEulerAngles(int dummy) {
		// The first angle is minus the asin of one field, and Math.asin returns NaN if that field
		// lies outside [-1, 1].
		float[] angles = new float[]{(float)(-Math.asin(this.m10)), 0.0F, 0.0F};
		// When the cosine of the first angle is at most 0.005 (the first angle is near plus or
		// minus 90 degrees), the other two angles cannot be told apart. The third is then fixed at
		// 0 and the second takes the whole turn, with its sign chosen by the field tested.
		if (Math.abs(Math.cos(angles[0])) > 0.005D) {
			angles[1] = (float)Math.atan2(this.m15, this.m11);
			angles[2] = (float)Math.atan2(this.m10, this.m12);
		} else {
			angles[1] = this.m11 < 0.0F ? (float)Math.atan2(this.m7, this.m10) : (float)(-Math.atan2(this.m7, this.m10));
			angles[2] = 0.0F;
		}

		return angles;
	}

	@ObfuscatedName("aq")
	@ObfuscatedSignature(signature = "(Lqf;I)V", garbageValue = "1687351949")
	public void setTransformFromPose(TransformState pose, int dummy) {
		// Uses the same quaternion expansion as setRotationFromQuaternion. It then also writes
		// translation and the homogeneous fields, so the matrix is replaced entirely by a rotation
		// followed by a translation.
		float ww = pose.rotation.w * pose.rotation.w;
		float wx = pose.rotation.w * pose.rotation.x;
		float yw = pose.rotation.y * pose.rotation.w;
		float zw = pose.rotation.z * pose.rotation.w;
		float xx = pose.rotation.x * pose.rotation.x;
		float yx = pose.rotation.y * pose.rotation.x;
		float zx = pose.rotation.z * pose.rotation.x;
		float yy = pose.rotation.y * pose.rotation.y;
		float zy = pose.rotation.z * pose.rotation.y;
		float zz = pose.rotation.z * pose.rotation.z;
		this.m0 = ww + xx - zz - yy;
		this.m1 = zw + yx + zw + yx;
		this.m2 = zx - yw - yw + zx;
		this.m4 = yx - zw - zw + yx;
		this.m5 = ww + yy - xx - zz;
		this.m6 = zy + zy + wx + wx;
		this.m8 = zx + zx + yw + yw;
		this.m9 = zy - wx - wx + zy;
		this.m10 = ww + zz - yy - xx;
		this.m11 = 0.0F;
		this.m7 = 0.0F;
		this.m3 = 0.0F;
		this.m12 = pose.translation.x;
		this.m13 = pose.translation.y;
		this.m14 = pose.translation.z;
		this.m15 = 1.0F;
	}

	@ObfuscatedName("ar")
	public float computeW(float x, float y, float z, byte dummy) {
		return z * this.m7 + this.m13 * y + this.m0 * x + this.m11;
	}

	@ObfuscatedName("as")
	@ObfuscatedSignature(signature = "(Lqe;I)V", garbageValue = "1178667793")
	public void multiplyMatrix(RSTransformationMatrix other, int dummy) {
		// Computes other times this in column-vector form, so a point transformed by the result
		// goes through the old this first and then through other. For example, this = scale 2 and
		// other = translation m12 = 5 give r0 = 2 and r12 = 5, so (1, 0, 0) maps to 7.
		float r0 = other.m0 * this.m0 + other.m4 * this.m1 + other.m8 * this.m2 + this.m3 * other.m12;
		float r1 = this.m3 * other.m13 + other.m5 * this.m1 + other.m1 * this.m0 + other.m9 * this.m2;
		float r2 = this.m2 * other.m10 + other.m2 * this.m0 + this.m1 * other.m6 + this.m3 * other.m14;
		float r3 = this.m3 * other.m15 + this.m2 * other.m11 + other.m7 * this.m1 + other.m3 * this.m0;
		float r4 = this.m5 * other.m4 + other.m0 * this.m4 + this.m6 * other.m8 + other.m12 * this.m7;
		float r5 = this.m4 * other.m1 + this.m5 * other.m5 + this.m6 * other.m9 + this.m7 * other.m13;
		float r6 = other.m14 * this.m7 + other.m10 * this.m6 + this.m4 * other.m2 + this.m5 * other.m6;
		float r7 = other.m15 * this.m7 + other.m3 * this.m4 + other.m7 * this.m5 + other.m11 * this.m6;
		float r8 = this.m8 * other.m0 + other.m4 * this.m9 + this.m10 * other.m8 + this.m11 * other.m12;
		float r9 = this.m8 * other.m1 + this.m9 * other.m5 + other.m9 * this.m10 + other.m13 * this.m11;
		float r10 = this.m8 * other.m2 + this.m9 * other.m6 + this.m10 * other.m10 + this.m11 * other.m14;
		float r11 = this.m10 * other.m11 + this.m9 * other.m7 + other.m3 * this.m8 + this.m11 * other.m15;
		float r12 = this.m12 * other.m0 + this.m13 * other.m4 + this.m14 * other.m8 + this.m15 * other.m12;
		float r13 = this.m13 * other.m5 + this.m12 * other.m1 + this.m14 * other.m9 + other.m13 * this.m15;
		float r14 = other.m14 * this.m15 + this.m12 * other.m2 + this.m13 * other.m6 + this.m14 * other.m10;
		float r15 = other.m3 * this.m12 + other.m7 * this.m13 + other.m11 * this.m14 + other.m15 * this.m15;
		// All sixteen results are held in locals before any assignment, so passing this as other
		// squares the matrix correctly instead of reading fields that were already overwritten.
		this.m0 = r0;
		this.m1 = r1;
		this.m2 = r2;
		this.m3 = r3;
		this.m4 = r4;
		this.m5 = r5;
		this.m6 = r6;
		this.m7 = r7;
		this.m8 = r8;
		this.m9 = r9;
		this.m10 = r10;
		this.m11 = r11;
		this.m12 = r12;
		this.m13 = r13;
		this.m14 = r14;
		this.m15 = r15;
	}

	@ObfuscatedName("at")
	@ObfuscatedSignature(signature = "(FI)V", garbageValue = "-1865066324")
	public void setUniformScale(float scale, int dummy) {
		// Puts the same factor on all three axes through setScale, which also resets everything
		// else to identity.
		this.setScale(scale, scale, scale, 1853963433);
	}

	@ObfuscatedName("au")
	@ObfuscatedSignature(signature = "(Lqe;I)V", garbageValue = "-1609335368")
	public void add(RSTransformationMatrix other, int dummy) {
		// Element-wise sum of all sixteen fields, the homogeneous ones included. Adding two affine
		// matrices therefore gives m15 = 2.
		this.m0 += other.m0;
		this.m1 += other.m1;
		this.m2 += other.m2;
		this.m3 += other.m3;
		this.m4 += other.m4;
		this.m5 += other.m5;
		this.m6 += other.m6;
		this.m7 += other.m7;
		this.m8 += other.m8;
		this.m9 += other.m9;
		this.m10 += other.m10;
		this.m11 += other.m11;
		this.m12 += other.m12;
		this.m13 += other.m13;
		this.m14 += other.m14;
		this.m15 += other.m15;
	}

	@ObfuscatedName("aw")
	@ObfuscatedSignature(signature = "(FFFI)Lqh;", garbageValue = "-510918344")
	public Vector3 transformToVector(float x, float y, float z, int dummy) {
		// Applies the full matrix to (x, y, z, 1) and divides by the resulting w (a perspective
		// divide). If w is 0, invW is infinite and the components become infinite or NaN. With m3
		// = m7 = m11 = 0 and m15 = 1, the result equals transformVectorInto.
		float invW = 1.0F / (x * this.m3 + this.m7 * y + z * this.m11 + this.m15);
		return new Vector3(invW * (y * this.m4 + this.m0 * x + this.m8 * z + this.m12), (this.m13 + this.m9 * z + this.m5 * y + x * this.m1) * invW, invW * (this.m14 + y * this.m6 + this.m2 * x + z * this.m10));
	}

	@ObfuscatedName("ax")
	@ObfuscatedSignature(signature = "(Lqe;B)V", garbageValue = "49")
	public void copyFrom(RSTransformationMatrix other, byte dummy) {
		// A field-by-field copy. Passing this as other leaves the matrix unchanged.
		this.m0 = other.m0;
		this.m1 = other.m1;
		this.m2 = other.m2;
		this.m3 = other.m3;
		this.m4 = other.m4;
		this.m5 = other.m5;
		this.m6 = other.m6;
		this.m7 = other.m7;
		this.m8 = other.m8;
		this.m9 = other.m9;
		this.m10 = other.m10;
		this.m11 = other.m11;
		this.m12 = other.m12;
		this.m13 = other.m13;
		this.m14 = other.m14;
		this.m15 = other.m15;
	}

	@ObfuscatedName("az")
	@ObfuscatedSignature(signature = "(Lvy;ZB)V")
	void readFromBuffer(RSBuffer buffer, boolean fromComponents, byte dummy) {
		// Either packed rotation/translation components or 16 raw values in row order.
		if (fromComponents) {
			RSBuffer source = buffer;
			RSTransformationMatrix target = this;
			byte guard = 97;
			if (fromComponents) {
				TransformComponents components = new TransformComponents();
				// Each rotation angle comes from one unsigned byte mapped through
				// LookupDecoder.decode. Java evaluates the reads in order, so the stream bytes map
				// to x, y and z in turn, followed by three translation bytes that are used
				// directly. This branch uses six bytes in all.
				components.setRotationX(LookupDecoder.decode(buffer.readUnsignedByte(-1863322819), -1385881134), -62247449);
				components.setRotationY(LookupDecoder.decode(buffer.readUnsignedByte(-1863322819), -1219361155), -660757449);
				components.setRotationZ(LookupDecoder.decode(buffer.readUnsignedByte(-1863322819), -1655504139), -2120399841);
				components.setTranslation(buffer.readUnsignedByte(-1863322819), buffer.readUnsignedByte(-1863322819), buffer.readUnsignedByte(-1863322819), 798821609);
				this.setFromComponents(components, -2081763328);
			} else {
				for (int i = 0; i < 16 && guard > 69; ++i) {
					target.packedValues[i] = source.readFloat((byte) 82);
				}
			}
		} else {
			// Reads sixteen floats straight into m0 to m15 in field order, which is the same
			// column-by-column order toArray writes.
			this.m0 = buffer.readFloatValue();
			this.m1 = buffer.readFloatValue();
			this.m2 = buffer.readFloatValue();
			this.m3 = buffer.readFloatValue();
			this.m4 = buffer.readFloatValue();
			this.m5 = buffer.readFloatValue();
			this.m6 = buffer.readFloatValue();
			this.m7 = buffer.readFloatValue();
			this.m8 = buffer.readFloatValue();
			this.m9 = buffer.readFloatValue();
			this.m10 = buffer.readFloatValue();
			this.m11 = buffer.readFloatValue();
			this.m12 = buffer.readFloatValue();
			this.m13 = buffer.readFloatValue();
			this.m14 = buffer.readFloatValue();
			this.m15 = buffer.readFloatValue();
		}

	}

	@ObfuscatedName("bj")
	@ObfuscatedSignature(signature = "(Lqf;)V")
	public void setTransform(TransformState pose) {
		// Forwards to setTransformFromPose, which overwrites all sixteen fields.
		this.setTransformFromPose(pose, 1687351949);
	}

	@ObfuscatedName("ee")
	public void toArray(float[] out) {
		// out needs at least sixteen elements. The order matches the column-by-column layout, so
		// out[12] to out[14] hold the translation.
		out[0] = this.m0;
		out[1] = this.m1;
		out[2] = this.m2;
		out[3] = this.m3;
		out[4] = this.m4;
		out[5] = this.m5;
		out[6] = this.m6;
		out[7] = this.m7;
		out[8] = this.m8;
		out[9] = this.m9;
		out[10] = this.m10;
		out[11] = this.m11;
		out[12] = this.m12;
		out[13] = this.m13;
		out[14] = this.m14;
		out[15] = this.m15;
	}

	@ObfuscatedName("ev")
	public void recycle() {
		// Returns this matrix to the shared pool. The same rule as release applies: the caller
		// must drop its reference afterwards.
		this.release(-1585352490);
	}

	@ObfuscatedName("ft")
	public float transformY(float x, float y, float z) {
		// For a non-null matrix, computeYOf returns the y row applied to (x, y, z, 1), the same
		// value as out[1] in transformVectorInto.
		return computeYOf(this, x, y, z, (byte) 98);
	}

	@ObfuscatedName("ho")
	public float transformX(float x, float y, float z) {
		return this.computeX(x, y, z, 751936456);
	}

	@ObfuscatedName("kt")
	@ObfuscatedSignature(signature = "(Lvy;Z)V")
	public void readFrom(RSBuffer buffer, boolean fromComponents) {
		// Forwards to readFromBuffer, which does all of the parsing for both formats.
		this.readFromBuffer(buffer, fromComponents, (byte) 97);
	}

	@ObfuscatedName("lj")
	@ObfuscatedSignature(signature = "(Lqa;)V")
	public void setRotation(Quaternion rotation) {
		// Writes only the rotation block, so translation set earlier survives.
		this.setRotationFromQuaternion(rotation, (byte) -24);
	}

	@ObfuscatedName("nf")
	public void transformVector(float x, float y, float z, float[] out) {
		// out receives x, y and z, plus w when it has a fourth slot.
		this.transformVectorInto(x, y, z, out, -1131230174);
	}

	@ObfuscatedName("nk")
	@ObfuscatedSignature(signature = "(Lqe;)V")
	public void set(RSTransformationMatrix other) {
		// Copies all sixteen fields from other into this instance.
		this.copyFrom(other, (byte) 49);
	}

	@ObfuscatedName("ns")
	@ObfuscatedSignature(signature = "(Lqe;)V")
	public void multiply(RSTransformationMatrix other) {
		// this becomes other times this, so other is applied after the old contents.
		this.multiplyMatrix(other, 1178667793);
	}

	@ObfuscatedName("os")
	public float transformZ(float x, float y, float z) {
		return this.computeZ(x, y, z, (short) -18624);
	}

	@ObfuscatedName("rk")
	public void invert() {
		// Delegates to the static cofactor inversion, which overwrites this matrix in place.
		invertMatrix(this, (short)-22358);
	}

	@Override
	public String toString() {
		return "Mat4{m0=" + this.m0 + ", m1=" + this.m1 + ", m2=" + this.m2 + ", m3=" + this.m3 + ", m4=" + this.m4 + ", m5=" + this.m5 + ", m6=" + this.m6 + ", m7=" + this.m7 + ", m8=" + this.m8 + ", m9=" + this.m9 + ", m10=" + this.m10 + ", m11=" + this.m11 + ", m12=" + this.m12 + ", m13=" + this.m13 + ", m14=" + this.m14 + ", m15=" + this.m15 + '}';
	}

	@Override
	public boolean equals(Object obj) {
		// Float.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, unlike ==. This
		// keeps equals consistent with hashCode, which hashes boxed Float values.
		if (this == obj) {
			return true;
		} else if (obj != null && this.getClass() == obj.getClass()) {
			RSTransformationMatrix other = (RSTransformationMatrix)obj;
			return Float.compare(other.m0, this.m0) == 0 && Float.compare(other.m1, this.m1) == 0 && Float.compare(other.m2, this.m2) == 0 && Float.compare(other.m3, this.m3) == 0 && Float.compare(other.m4, this.m4) == 0 && Float.compare(other.m5, this.m5) == 0 && Float.compare(other.m6, this.m6) == 0 && Float.compare(other.m7, this.m7) == 0 && Float.compare(other.m8, this.m8) == 0 && Float.compare(other.m9, this.m9) == 0 && Float.compare(other.m10, this.m10) == 0 && Float.compare(other.m11, this.m11) == 0 && Float.compare(other.m12, this.m12) == 0 && Float.compare(other.m13, this.m13) == 0 && Float.compare(other.m14, this.m14) == 0 && Float.compare(other.m15, this.m15) == 0;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Objects.hash boxes each field as a Float, whose hash is built from its bit pattern, so
		// two matrices equal under equals always hash alike.
		return Objects.hash(this.m0, this.m1, this.m2, this.m3, this.m4, this.m5, this.m6, this.m7, this.m8, this.m9, this.m10, this.m11, this.m12, this.m13, this.m14, this.m15);
	}

	@ObfuscatedName("sh")
	public void setScaleFactors(float x, float y, float z) {
		this.setScale(x, y, z, 1853963433);
	}

	@ObfuscatedName("sx")
	public void reset() {
		// Restores the identity. obtain calls this on every reused instance.
		this.setIdentity((byte)-2);
	}

	@ObfuscatedName("te")
	@ObfuscatedSignature(signature = "(Lqp;)V")
	public void setComponents(TransformComponents components) {
		this.setFromComponents(components, -2089442831);
	}

	@ObfuscatedName("ba")
	@ObfuscatedSignature(signature = "([BII)I", garbageValue = "-180058422")
	public static int checksum(byte[] data, int length, int dummy) {
		// Delegates to CacheEntryBase.computeChecksum over data from index 0 for length bytes.
		return CacheEntryBase.computeChecksum(data, 0, length, (byte) 3);
	}

	@ObfuscatedName("fv")
	@ObfuscatedSignature(signature = "()Lqe;")
	public static RSTransformationMatrix obtain() {
		// Pops the most recently released instance (last in, first out) and resets it, so a caller
		// always gets the identity whether the matrix is new or reused. When the pool is empty, a
		// fresh instance is allocated.
		synchronized (pool) {
			if (poolSize == 0) {
				return new RSTransformationMatrix();
			} else {
				RSTransformationMatrix matrix = pool[--poolSize];
				matrix.reset();
				return matrix;
			}
		}
	}

	@ObfuscatedName("kt")
	@ObfuscatedSignature(signature = "(Lqe;S)V")
	public static void invertMatrix(RSTransformationMatrix matrix, short dummy) {
		if (matrix == null) {
			matrix.invertInPlace(dummy);
		}

		// Each c value is a cofactor of the 4x4 matrix, and the transposed cofactors times 1/det
		// give the inverse. For example, diag(2, 2, 2, 1) has det 8 and c0 = m5*m10*m15*inv = 4/8
		// = 0.5. A zero determinant yields non-finite values.
		float inv = 1.0F / determinant(matrix, -53543580);
		float c0 = (matrix.m7 * matrix.m9 * matrix.m14 + matrix.m13 * matrix.m11 * matrix.m6 + (matrix.m5 * matrix.m10 * matrix.m15 - matrix.m11 * matrix.m5 * matrix.m14 - matrix.m6 * matrix.m9 * matrix.m15) - matrix.m10 * matrix.m7 * matrix.m13) * inv;
		float c1 = inv * (matrix.m10 * -matrix.m1 * matrix.m15 + matrix.m14 * matrix.m1 * matrix.m11 + matrix.m15 * matrix.m9 * matrix.m2 - matrix.m11 * matrix.m2 * matrix.m13 - matrix.m14 * matrix.m3 * matrix.m9 + matrix.m3 * matrix.m10 * matrix.m13);
		float c2 = (matrix.m3 * matrix.m5 * matrix.m14 + matrix.m2 * matrix.m7 * matrix.m13 + (matrix.m15 * matrix.m6 * matrix.m1 - matrix.m7 * matrix.m1 * matrix.m14 - matrix.m15 * matrix.m2 * matrix.m5) - matrix.m3 * matrix.m6 * matrix.m13) * inv;
		float c3 = (matrix.m6 * matrix.m3 * matrix.m9 + (matrix.m5 * matrix.m2 * matrix.m11 + -matrix.m1 * matrix.m6 * matrix.m11 + matrix.m7 * matrix.m1 * matrix.m10 - matrix.m7 * matrix.m2 * matrix.m9 - matrix.m10 * matrix.m3 * matrix.m5)) * inv;
		float c4 = inv * (matrix.m12 * matrix.m10 * matrix.m7 + (matrix.m8 * matrix.m6 * matrix.m15 + matrix.m4 * matrix.m11 * matrix.m14 + matrix.m15 * -matrix.m4 * matrix.m10 - matrix.m12 * matrix.m11 * matrix.m6 - matrix.m14 * matrix.m8 * matrix.m7));
		float c5 = (matrix.m12 * matrix.m2 * matrix.m11 + (matrix.m15 * matrix.m0 * matrix.m10 - matrix.m14 * matrix.m11 * matrix.m0 - matrix.m8 * matrix.m2 * matrix.m15) + matrix.m14 * matrix.m3 * matrix.m8 - matrix.m10 * matrix.m3 * matrix.m12) * inv;
		float c6 = inv * (matrix.m3 * matrix.m6 * matrix.m12 + (matrix.m2 * matrix.m4 * matrix.m15 + matrix.m15 * matrix.m6 * -matrix.m0 + matrix.m7 * matrix.m0 * matrix.m14 - matrix.m12 * matrix.m2 * matrix.m7 - matrix.m14 * matrix.m4 * matrix.m3));
		float c7 = inv * (matrix.m4 * matrix.m3 * matrix.m10 + matrix.m8 * matrix.m7 * matrix.m2 + (matrix.m0 * matrix.m6 * matrix.m11 - matrix.m7 * matrix.m0 * matrix.m10 - matrix.m2 * matrix.m4 * matrix.m11) - matrix.m8 * matrix.m6 * matrix.m3);
		float c8 = inv * (matrix.m5 * matrix.m11 * matrix.m12 + (matrix.m4 * matrix.m9 * matrix.m15 - matrix.m13 * matrix.m11 * matrix.m4 - matrix.m5 * matrix.m8 * matrix.m15) + matrix.m8 * matrix.m7 * matrix.m13 - matrix.m12 * matrix.m9 * matrix.m7);
		float c9 = inv * (matrix.m12 * matrix.m9 * matrix.m3 + (matrix.m15 * matrix.m8 * matrix.m1 + matrix.m11 * matrix.m0 * matrix.m13 + matrix.m15 * -matrix.m0 * matrix.m9 - matrix.m1 * matrix.m11 * matrix.m12 - matrix.m3 * matrix.m8 * matrix.m13));
		float c10 = inv * (matrix.m15 * matrix.m5 * matrix.m0 - matrix.m13 * matrix.m0 * matrix.m7 - matrix.m4 * matrix.m1 * matrix.m15 + matrix.m7 * matrix.m1 * matrix.m12 + matrix.m13 * matrix.m4 * matrix.m3 - matrix.m3 * matrix.m5 * matrix.m12);
		float c11 = inv * (matrix.m11 * matrix.m1 * matrix.m4 + matrix.m5 * -matrix.m0 * matrix.m11 + matrix.m9 * matrix.m0 * matrix.m7 - matrix.m7 * matrix.m1 * matrix.m8 - matrix.m3 * matrix.m4 * matrix.m9 + matrix.m3 * matrix.m5 * matrix.m8);
		float c12 = (matrix.m14 * matrix.m5 * matrix.m8 + matrix.m10 * matrix.m4 * matrix.m13 + matrix.m9 * -matrix.m4 * matrix.m14 - matrix.m12 * matrix.m5 * matrix.m10 - matrix.m6 * matrix.m8 * matrix.m13 + matrix.m6 * matrix.m9 * matrix.m12) * inv;
		float c13 = inv * (matrix.m14 * matrix.m0 * matrix.m9 - matrix.m13 * matrix.m10 * matrix.m0 - matrix.m14 * matrix.m8 * matrix.m1 + matrix.m10 * matrix.m1 * matrix.m12 + matrix.m13 * matrix.m2 * matrix.m8 - matrix.m12 * matrix.m2 * matrix.m9);
		float c14 = (matrix.m5 * matrix.m2 * matrix.m12 + (matrix.m5 * -matrix.m0 * matrix.m14 + matrix.m13 * matrix.m0 * matrix.m6 + matrix.m14 * matrix.m4 * matrix.m1 - matrix.m12 * matrix.m1 * matrix.m6 - matrix.m2 * matrix.m4 * matrix.m13)) * inv;
		float c15 = inv * (matrix.m1 * matrix.m6 * matrix.m8 + (matrix.m10 * matrix.m0 * matrix.m5 - matrix.m0 * matrix.m6 * matrix.m9 - matrix.m10 * matrix.m4 * matrix.m1) + matrix.m9 * matrix.m2 * matrix.m4 - matrix.m2 * matrix.m5 * matrix.m8);
		// Assignment begins only after all sixteen cofactors have been computed from the original
		// fields, because writing m0 early would corrupt every later cofactor that reads it.
		matrix.m0 = c0;
		matrix.m1 = c1;
		matrix.m2 = c2;
		matrix.m3 = c3;
		matrix.m4 = c4;
		matrix.m5 = c5;
		matrix.m6 = c6;
		matrix.m7 = c7;
		matrix.m8 = c8;
		matrix.m9 = c9;
		matrix.m10 = c10;
		matrix.m11 = c11;
		matrix.m12 = c12;
		matrix.m13 = c13;
		matrix.m14 = c14;
		matrix.m15 = c15;
	}

	@ObfuscatedName("qr")
	@ObfuscatedSignature(
			signature = "(Lqe;FFFB)F"
	)
	public static float computeYOf(RSTransformationMatrix matrix, float x, float y, float z, byte dummy) {
		// For a non-null matrix this is the y row applied to (x, y, z, 1), with m13 as its
		// translation term.
		return matrix == null ? matrix.computeW(x, x, x, dummy) : z * matrix.m9 + matrix.m5 * y + matrix.m1 * x + matrix.m13;
	}

	@ObfuscatedName("rt")
	@ObfuscatedSignature(
			signature = "(Lqe;I)[F"
	)
	public static float[] eulerAnglesOf(RSTransformationMatrix matrix, int dummy) {
		if (matrix == null) {
			return matrix.getEulerAngles(dummy);
		}

		// The first angle is -asin(m6). When its cosine exceeds 0.005, the other angles are
		// atan2(m2, m10) and atan2(m4, m5). For identity, m6 = 0, and both atan2 calls are
		// atan2(0, 1), so all three angles are zero.
		float[] angles = new float[]{(float)(-Math.asin(matrix.m6)), 0.0F, 0.0F};
		if (Math.abs(Math.cos(angles[0])) > 0.005D) {
			angles[1] = (float)Math.atan2(matrix.m2, matrix.m10);
			angles[2] = (float)Math.atan2(matrix.m4, matrix.m5);
		} else {
			// Near plus or minus 90 degrees the third angle is fixed at 0 and the second is taken
			// from m1 and m0. The sign of the result is flipped unless m6 is negative.
			angles[1] = matrix.m6 < 0.0F ? (float)Math.atan2(matrix.m1, matrix.m0) : (float)(-Math.atan2(matrix.m1, matrix.m0));
			angles[2] = 0.0F;
		}

		return angles;
	}

	@ObfuscatedName("tm")
	@ObfuscatedSignature(
			signature = "(Lqe;I)F"
	)
	public static float determinant(RSTransformationMatrix matrix, int dummy) {
		if (matrix == null) {
			matrix.computeDeterminant(dummy);
		}

		// The full permutation expansion: 24 signed products, each taking one field from each
		// group m0 to m3, m4 to m7, m8 to m11 and m12 to m14 or m15. For identity only
		// m0*m5*m10*m15 survives, giving 1, and setScale(2, 3, 4) gives 24.
		return matrix.m3 * matrix.m5 * matrix.m8 * matrix.m14 + matrix.m7 * matrix.m2 * matrix.m8 * matrix.m13 + matrix.m5 * matrix.m2 * matrix.m11 * matrix.m12 + (matrix.m12 * matrix.m7 * matrix.m1 * matrix.m10 + (matrix.m8 * matrix.m6 * matrix.m1 * matrix.m15 + matrix.m13 * matrix.m11 * matrix.m6 * matrix.m0 + (matrix.m15 * matrix.m10 * matrix.m5 * matrix.m0 - matrix.m14 * matrix.m11 * matrix.m5 * matrix.m0 - matrix.m6 * matrix.m0 * matrix.m9 * matrix.m15) + matrix.m0 * matrix.m7 * matrix.m9 * matrix.m14 - matrix.m0 * matrix.m7 * matrix.m10 * matrix.m13 - matrix.m10 * matrix.m1 * matrix.m4 * matrix.m15 + matrix.m14 * matrix.m4 * matrix.m1 * matrix.m11 - matrix.m11 * matrix.m1 * matrix.m6 * matrix.m12 - matrix.m8 * matrix.m1 * matrix.m7 * matrix.m14) + matrix.m15 * matrix.m4 * matrix.m2 * matrix.m9 - matrix.m13 * matrix.m4 * matrix.m2 * matrix.m11 - matrix.m8 * matrix.m5 * matrix.m2 * matrix.m15) - matrix.m9 * matrix.m2 * matrix.m7 * matrix.m12 - matrix.m3 * matrix.m4 * matrix.m9 * matrix.m14 + matrix.m4 * matrix.m3 * matrix.m10 * matrix.m13 - matrix.m10 * matrix.m3 * matrix.m5 * matrix.m12 - matrix.m13 * matrix.m6 * matrix.m3 * matrix.m8 + matrix.m12 * matrix.m9 * matrix.m3 * matrix.m6;
	}
}
