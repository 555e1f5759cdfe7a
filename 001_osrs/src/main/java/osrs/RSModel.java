package osrs;

import java.awt.Shape;
import java.util.Arrays;

import net.runelite.api.AABB;
import net.runelite.api.Model;
import net.runelite.api.Perspective;
import net.runelite.api.model.Jarvis;
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("hv")
public class RSModel extends RenderableBase implements Model {

	/**
	 * Accumulator for one vertex's blended bone transform in applyLabelMatrices: zeroed for each
	 * vertex, then each weighted bone matrix is added to it. It is shared by all models, so
	 * skinning calls must not overlap.
	 */
	@ObfuscatedName("ad")
	@ObfuscatedSignature(signature = "Lqe;")
	static RSTransformationMatrix tempMatrixA;

	/**
	 * Scratch copy of the current bone's transform in applyLabelMatrices; it is multiplied by the
	 * weight matrix in tempMatrixC before being added to tempMatrixA.
	 */
	@ObfuscatedName("ae")
	@ObfuscatedSignature(signature = "Lqe;")
	static RSTransformationMatrix tempMatrixB;

	/**
	 * Transparency buffer lent to sharedCopyModelA when a copy does not share the source alpha
	 * array. It starts at one byte and is replaced by faceCount + 100 bytes whenever a larger
	 * model is copied, so slightly larger models later reuse it without reallocating.
	 */
	@ObfuscatedName("ah")
	static byte[] tempFaceTransparencies;

	/**
	 * Holds the uniform scale weight/255 for the current bone in applyLabelMatrices. Example: a
	 * weight of 51 gives a scale of 0.2.
	 */
	@ObfuscatedName("an")
	@ObfuscatedSignature(signature = "Lqe;")
	static RSTransformationMatrix tempMatrixC;

	/**
	 * Same role as tempFaceTransparencies, but for copies into sharedCopyModelB.
	 */
	@ObfuscatedName("ao")
	static byte[] copyFaceTransparencies;

	/**
	 * Reusable target of copyToSharedModelA, copyToSharedModelAFaces and copyIntoSharedA. Each
	 * such copy overwrites its vertices, counts and shared arrays, so a previously returned copy
	 * changes under whoever still holds it.
	 */
	@ObfuscatedName("ay")
	@ObfuscatedSignature(signature = "Lhv;")
	static RSModel sharedCopyModelA;

	/**
	 * Reusable target of copyToSharedModelB and copyIntoSharedB, with the same overwrite rule as
	 * sharedCopyModelA.
	 */
	@ObfuscatedName("az")
	@ObfuscatedSignature(signature = "Lhv;")
	static RSModel sharedCopyModelB;

	/**
	 * Per-vertex depth value passed to the rasterizer as triangle depths, produced by
	 * CacheCleaner.toDepth from the view depth, or from the fixed projection scale in
	 * renderProjected.
	 */
	@ObfuscatedName("ba")
	static float[] vertexDepth;

	/**
	 * Per-face flag written by renderModel: true when the face has a vertex behind the near plane
	 * and must be drawn through renderNearClippedFace instead of from its projected corners.
	 */
	@ObfuscatedName("bc")
	static boolean[] faceNeedsClip;

	/**
	 * Per-face flag written by renderModel: true when any corner's screen x lies outside 0..clip
	 * width. It is copied into the rasterizer's clipEdges before the face is drawn.
	 */
	@ObfuscatedName("bg")
	static boolean[] faceClipped;

	/**
	 * View-space Y per vertex; see viewX.
	 */
	@ObfuscatedName("bj")
	static int[] viewY;

	/**
	 * Per-vertex view depth minus the depth of the model origin. renderModel averages the three
	 * corners and adds the radius to choose a depth bucket, so vertices within the bounding radius
	 * map to non-negative bucket indices.
	 */
	@ObfuscatedName("bk")
	static int[] viewDepth;

	/**
	 * Number of faces collected for each of the 12 render priorities in the priority pass of
	 * renderModel; the count also serves as the next free slot in faceTypeBuckets.
	 */
	@ObfuscatedName("bl")
	static int[] faceTypeCounts;

	/**
	 * Number of faces stored in each depth bucket. renderModel clears the first diameter entries
	 * before filling them, because the counts persist from the previous model.
	 */
	@ObfuscatedName("bn")
	static char[] depthBucketSizes;

	/**
	 * View-space Z (depth) per vertex; see viewX. In renderNearClippedFace a value below 50 marks
	 * a corner behind the near plane.
	 */
	@ObfuscatedName("bo")
	static int[] viewZ;

	/**
	 * Projected screen Y per vertex, in the same clip-area coordinates as screenX.
	 */
	@ObfuscatedName("bq")
	static int[] screenY;

	/**
	 * Depth buckets of face indices for the painter's sort: 6000 buckets holding up to 512 faces
	 * each as char, indexed by averaged view depth plus radius. renderModel does nothing for
	 * models whose diameter reaches 6000.
	 */
	@ObfuscatedName("br")
	static char[][] depthBuckets;

	/**
	 * View-space X per vertex after the camera transforms and before perspective division. It is
	 * written only when a draw keeps view coordinates (near-plane risk or textured faces), because
	 * texture mapping and near-plane clipping read viewX, viewY and viewZ.
	 */
	@ObfuscatedName("bs")
	static int[] viewX;

	/**
	 * Projected screen X per vertex. projectVertex stores -5000 here for a vertex behind the near
	 * plane, and renderModel tests for that value to send a face down the clipping path.
	 */
	@ObfuscatedName("bv")
	static int[] screenX;

	/**
	 * Screen X of the polygon produced by clipping one triangle at the near plane.
	 * renderNearClippedFace fills entries 0..3 of this array together with clipScreenY, clipDepth
	 * and clipFaceColor.
	 */
	@ObfuscatedName("ca")
	static int[] clipScreenX;

	/**
	 * Face indices grouped by render priority (12 lists of up to 2000 faces each). They are filled
	 * from far to near, so each list keeps back-to-front order.
	 */
	@ObfuscatedName("cb")
	static int[][] faceTypeBuckets;

	/**
	 * Depth bucket of each priority-11 face, stored at its slot in faceTypeBuckets[11]; read while
	 * those faces are merged in between the other priorities.
	 */
	@ObfuscatedName("cc")
	static int[] faceTypeKeys;

	/**
	 * Chooses the picking test in renderAt: true tests the cached oriented box against the pick
	 * ray, false tests a projected screen rectangle against the mouse.
	 */
	@ObfuscatedName("cf")
	static boolean useExactBounds;

	@ObfuscatedName("cg")
	static int[] clipScreenY;

	/**
	 * Output of the matrix vertex transform in drawWithMatrixInternal, holding x, y and z of one
	 * vertex at a time.
	 */
	@ObfuscatedName("ch")
	static float[] tmpVertex;

	/**
	 * Refers to TrigTable.colorPalette. A flat face (faceColorC of -1) looks up its drawn color
	 * here, using faceColorA as the index.
	 */
	@ObfuscatedName("cj")
	static int[] faceTextureIds;

	/**
	 * Shared sine table from TrigTable, indexed by angle. Callers multiply by an entry and then
	 * shift right by 16, so entries carry 16 fractional bits; cosTable is used the same way.
	 */
	@ObfuscatedName("cl")
	static int[] sinTable;

	/**
	 * Depth bucket of each priority-10 face, stored at its slot in faceTypeBuckets[10].
	 */
	@ObfuscatedName("cn")
	static int[] faceTypeDepthsA;

	/**
	 * Sum of bucket depths for the faces of each priority below 10, used to average the depths of
	 * priorities 1-2, 3-4, and 6 and 8.
	 */
	@ObfuscatedName("co")
	static int[] faceTypeDepthSum;

	@ObfuscatedName("cp")
	static int[] clipFaceColor;

	@ObfuscatedName("cq")
	static int originZ;

	@ObfuscatedName("cu")
	static int originY;

	/**
	 * Depth value given to points that renderNearClippedFace creates on the near plane (view depth
	 * 50), computed once with CacheCleaner.toDepth.
	 */
	@ObfuscatedName("cv")
	static final float nearClipDepth;

	@ObfuscatedName("cw")
	static int[] cosTable;

	/**
	 * Shared table from TrigTable indexed by a positive depth difference. renderNearClippedFace
	 * multiplies an entry by the distance to the plane and shifts right by 16 to get the fraction
	 * along an edge where the edge crosses view depth 50.
	 */
	@ObfuscatedName("cx")
	static int[] reciprocalTable;

	@ObfuscatedName("cy")
	static float[] clipDepth;

	/**
	 * Integer pivot for applyTransformInt, together with originY and originZ. A type-0 transform
	 * sets it, and later type-2 rotations and type-3 scales in the same frame turn or scale about
	 * it. It is static and carries over between calls, so each animation entry point zeroes it
	 * first.
	 */
	@ObfuscatedName("cz")
	static int originX;

	@ObfuscatedName("qk")
	public static float centerZ;

	/**
	 * Set from desiredAssertionStatus. When assertions are enabled for this class,
	 * findBoundsOrFail and getBoundingBox throw AssertionError if no box was cached.
	 */
	@ObfuscatedName("rn")
	public static final boolean assertionsDisabled;

	@ObfuscatedName("si")
	public static float centerY;

	/**
	 * Float pivot for applyTransformFloat, together with centerY and centerZ, used the same way as
	 * originX; resetOrigin zeroes all three.
	 */
	@ObfuscatedName("sj")
	public static float centerX;

	@ObfuscatedName("aa")
	int[] faceVertexC;

	/**
	 * Vertices spanning the texture mapping space of each texture face, together with texVertexB
	 * and texVertexC. These arrays are allocated only when the model has texture faces.
	 */
	@ObfuscatedName("ab")
	int[] texVertexA;

	@ObfuscatedName("ac")
	int[] faceAuxC;

	@ObfuscatedName("af")
	int[] faceVertexB;

	/**
	 * Per-face render priority 0..11. When null, every face uses defaultRenderPriority and
	 * renderModel skips the priority pass.
	 */
	@ObfuscatedName("ag")
	byte[] faceRenderPriorities;

	/**
	 * Per-face index into the texture faces, read as unsigned; -1 maps the texture over the face's
	 * own three vertices instead.
	 */
	@ObfuscatedName("ai")
	byte[] faceTextureTypes;

	@ObfuscatedName("aj")
	int[] texVertexB;

	/**
	 * Per-corner color of each face. For a flat face (faceColorC of -1) it is instead a palette
	 * index into faceTextureIds.
	 */
	@ObfuscatedName("ak")
	int[] faceColorA;

	@ObfuscatedName("al")
	int[] faceColorB;

	/**
	 * Color override: together with overrideSaturation, overrideLuminance and overrideAmount it is
	 * passed to the rasterizer for untextured faces whose index is below overrideFaceLimit while
	 * overrideAmount is positive.
	 */
	@ObfuscatedName("am")
	public byte overrideHue;

	/**
	 * Count of texture faces in use. It can be less than the length of the texVertex arrays while
	 * mergeFrom is still filling them.
	 */
	@ObfuscatedName("ap")
	public int texFaceCount = 0;

	/**
	 * First corner of each triangle as a vertex index; faceVertexB and faceVertexC hold the other
	 * two. mergeFrom offsets these by the vertex count already present.
	 */
	@ObfuscatedName("aq")
	int[] faceVertexA;

	/**
	 * Per-face texture id, or -1 for an untextured face. A non-null array also makes draws keep
	 * view coordinates for texture mapping.
	 */
	@ObfuscatedName("ar")
	short[] faceTextures;

	@ObfuscatedName("as")
	public int faceCount = 0;

	@ObfuscatedName("at")
	int[] faceLightA;

	@ObfuscatedName("au")
	int[] faceLightB;

	/**
	 * Third corner color: -1 marks a flat face and -2 marks a face that renderModel never draws.
	 */
	@ObfuscatedName("av")
	int[] faceColorC;

	/**
	 * Per-face transparency, read as unsigned 0..255. Type-5 transforms and alpha curves add to it
	 * with clamping, and copies may share this array with their source.
	 */
	@ObfuscatedName("aw")
	byte[] faceTransparencies;

	@ObfuscatedName("ax")
	public int vertexCount = 0;

	/**
	 * Per-vertex bone ids for skinning, paired element by element with vertexBoneWeightValues. A
	 * null or empty row leaves that vertex unmoved.
	 */
	@ObfuscatedName("bb")
	int[][] vertexBoneWeights;

	/**
	 * When set, a pick hit in renderAt records the tag immediately instead of testing each face,
	 * and cached boxes get 8 extra units of X and Z extent.
	 */
	@ObfuscatedName("bd")
	public boolean useBoundingBox = false;

	/**
	 * Depth span used for the bucket count: twice the radius after computeBoundingSphere, or the
	 * radius plus the distance to the lowest corner after computeBoundingCylinder.
	 */
	@ObfuscatedName("bf")
	int diameter;

	/**
	 * For each label, the vertex indices moved by label-group transforms. When null, animate,
	 * animateSkeletal and animateBlendTimed do nothing.
	 */
	@ObfuscatedName("bh")
	int[][] labelVertices;

	/**
	 * Which bounds are current: 0 none, 1 cylinder, 2 sphere. Each bounds method recomputes unless
	 * its own value is set, so alternating between draw paths recomputes the bounds each time.
	 */
	@ObfuscatedName("bi")
	int boundsState;

	/**
	 * Head of a linked list, chained through child, of boxes cached per orientation; resetBounds
	 * drops the whole list.
	 */
	@ObfuscatedName("bm")
	@ObfuscatedSignature(signature = "Lhr;")
	BoundingBox boundsCache;

	/**
	 * Largest horizontal distance from the Y axis (cylinder bounds) or largest distance from the
	 * origin (sphere bounds), rounded up.
	 */
	@ObfuscatedName("bt")
	int xyzMag;

	@ObfuscatedName("bu")
	int[] texVertexC;

	/**
	 * For each label, the face indices whose transparency type-5 transforms change.
	 */
	@ObfuscatedName("bw")
	int[][] faceLabels;

	/**
	 * Weights 0..255 matching vertexBoneWeights; each bone contributes weight/255 of its
	 * transform.
	 */
	@ObfuscatedName("bx")
	int[][] vertexBoneWeightValues;

	/**
	 * Distance from the origin to the top rim of the bounding cylinder, or the sphere radius.
	 * renderModel adds it to the averaged view depth to form bucket indices.
	 */
	@ObfuscatedName("by")
	int radius;

	/**
	 * Largest positive Y of any vertex, rounded up; it is 0 if no vertex has positive Y.
	 */
	@ObfuscatedName("bz")
	int bottomY;

	@ObfuscatedName("ce")
	public byte overrideLuminance;

	@ObfuscatedName("ck")
	public byte overrideSaturation;

	/**
	 * Priority for faces that have none of their own. The merging constructor takes it from the
	 * first non-null part, and mergeFrom uses it for parts that lack per-face priorities.
	 */
	@ObfuscatedName("cm")
	public byte defaultRenderPriority = 0;

	/**
	 * Only faces with an index below this limit receive the color override.
	 */
	@ObfuscatedName("cr")
	public short overrideFaceLimit;

	@ObfuscatedName("cs")
	public byte overrideAmount;

	/**
	 * Source model kept by applyHeightmap when feature flag 2 is set, so the shape before terrain
	 * fitting can still be reached through unskewed().
	 */
	@ObfuscatedName("db")
	@ObfuscatedSignature(signature = "Lhv;")
	public RSModel unskewedModel;

	@ObfuscatedName("dz")
	public int sceneId;

	/**
	 * Summed per-face normals of length 256 for each vertex, together with vertexNormalsY and
	 * vertexNormalsZ. They stay null until computeVertexNormals runs with feature flag 4, and
	 * shallow copies, copyModelInto targets and terrain-fitted results share these arrays.
	 */
	@ObfuscatedName("hm")
	public int[] vertexNormalsX;

	@ObfuscatedName("je")
	public int bufferOffset;

	@ObfuscatedName("lt")
	public int[] vertexNormalsY;

	@ObfuscatedName("nf")
	public int uvBufferOffset;

	@ObfuscatedName("nv")
	public int[] vertexNormalsZ;

	@ObfuscatedName("oc")
	public float[] verticesZ;

	/**
	 * Vertex X coordinates, stored alongside verticesY and verticesZ. When a shared copy target
	 * reuses these arrays they can be longer than vertexCount. The bounds code treats negative Y
	 * as up.
	 */
	@ObfuscatedName("pf")
	public float[] verticesX;

	@ObfuscatedName("rw")
	public float[] verticesY;

	static {
		tempMatrixA = new RSTransformationMatrix();
		tempMatrixB = new RSTransformationMatrix();
		tempFaceTransparencies = new byte[1];
		tempMatrixC = new RSTransformationMatrix();
		copyFaceTransparencies = new byte[1];
		sharedCopyModelA = new RSModel();
		sharedCopyModelB = new RSModel();
		// Scratch buffers for per-vertex and per-face drawing state; their sizes cap how many
		// vertices and faces a single draw can handle.
		vertexDepth = new float[6500];
		faceNeedsClip = new boolean[6500];
		faceClipped = new boolean[6500];
		viewY = new int[6500];
		viewDepth = new int[6500];
		faceTypeCounts = new int[12];
		depthBucketSizes = new char[6000];
		viewZ = new int[6500];
		screenY = new int[6500];
		depthBuckets = new char[6000][512];
		viewX = new int[6500];
		screenX = new int[6500];
		clipScreenX = new int[10];
		faceTypeBuckets = new int[12][2000];
		faceTypeKeys = new int[2000];
		useExactBounds = true;
		clipScreenY = new int[10];
		faceTypeDepthsA = new int[2000];
		faceTypeDepthSum = new int[12];
		clipFaceColor = new int[10];
		clipDepth = new float[10];
		sinTable = TrigTable.sine;
		cosTable = TrigTable.cosine;
		faceTextureIds = TrigTable.colorPalette;
		reciprocalTable = TrigTable.reciprocals;
		nearClipDepth = CacheCleaner.toDepth(50, 1253392583);
		tmpVertex = new float[3];
		assertionsDisabled = !RSModel.class.desiredAssertionStatus();
	}

	/**
	 * Leaves every array null. The shared copy targets and shallowCopy use this constructor and
	 * fill the fields themselves.
	 */
	RSModel() {
	}

	/**
	 * Allocates the mandatory arrays at the given capacities and resets the counts to zero so
	 * mergeFrom can append into them. Optional arrays are created later by ensureFaceArrays.
	 */
	public RSModel(int vertexCount, int faceCount, int texFaceCount, byte renderPriority) {
		allocateModelArrays(this, vertexCount, faceCount, texFaceCount);
		this.defaultRenderPriority = renderPriority;
		this.vertexCount = 0;
		this.faceCount = 0;
		this.texFaceCount = 0;
	}

	/**
	 * Shares every array of other rather than copying it, so edits to vertices change both models;
	 * bounds, normals and bone weights are not taken. applyHeightmap uses this constructor and
	 * then gives the copy its own verticesY.
	 */
	@ObfuscatedSignature(signature = "(Lhv;)V")
	RSModel(RSModel other) {
		this.vertexCount = other.vertexCount;
		this.faceCount = other.faceCount;
		this.texFaceCount = other.texFaceCount;
		this.verticesX = other.verticesX;
		this.verticesY = other.verticesY;
		this.verticesZ = other.verticesZ;
		this.faceVertexA = other.faceVertexA;
		this.faceVertexB = other.faceVertexB;
		this.faceVertexC = other.faceVertexC;
		this.faceColorA = other.faceColorA;
		this.faceColorB = other.faceColorB;
		this.faceColorC = other.faceColorC;
		this.faceRenderPriorities = other.faceRenderPriorities;
		this.faceTransparencies = other.faceTransparencies;
		this.faceTextureTypes = other.faceTextureTypes;
		this.faceTextures = other.faceTextures;
		this.defaultRenderPriority = other.defaultRenderPriority;
		this.texVertexA = other.texVertexA;
		this.texVertexB = other.texVertexB;
		this.texVertexC = other.texVertexC;
		this.labelVertices = other.labelVertices;
		this.faceLabels = other.faceLabels;
		this.useBoundingBox = other.useBoundingBox;
	}

	/**
	 * Builds one model from parts in two passes: sum the counts to size the arrays, then append
	 * each part with mergeFrom. Example: parts with 10 and 20 vertices give 30 vertex slots, and
	 * the second part's face indices are shifted by 10. Null parts are skipped in both passes.
	 */
	@ObfuscatedSignature(signature = "([Lhv;I)V")
	public RSModel(RSModel[] models, int count) {
		this.vertexCount = 0;
		this.faceCount = 0;
		this.texFaceCount = 0;
		this.defaultRenderPriority = -1;

		int index;
		for (index = 0; index < count; ++index) {
			RSModel model = models[index];
			if (model != null) {
				this.vertexCount += model.vertexCount;
				this.faceCount += model.faceCount;
				this.texFaceCount += model.texFaceCount;
				if (this.defaultRenderPriority == -1) {
					this.defaultRenderPriority = model.defaultRenderPriority;
				}
			}
		}

		allocateModelArrays(this, this.vertexCount, this.faceCount, this.texFaceCount);

		// The counts go back to zero because mergeFrom uses them as append positions and index
		// offsets.
		this.vertexCount = 0;
		this.faceCount = 0;
		this.texFaceCount = 0;

		for (index = 0; index < count; ++index) {
			this.mergeFrom(models[index]);
		}

		// Only computes vertex normals, which requires the merged vertices and faces to be
		// complete.
		this.mergeFaceData(models, count);
	}

	/**
	 * Computes the bounds of an upright cylinder around the Y axis from all vertices, unless
	 * cylinder bounds are already current. Example: vertices (30,-100,40) and (0,20,0) give xyzMag
	 * 50, topY 100, bottomY 20, radius ceil(sqrt(2500 + 10000)) = 112, and diameter 112 +
	 * ceil(sqrt(2500 + 400)) = 112 + 54 = 166.
	 */
	@ObfuscatedName("ab")
	public void computeBoundingCylinder() {
		if (this.boundsState != 1) {
			this.boundsState = 1;
			// The extremes start at zero, so the cylinder always reaches the origin even if the
			// mesh does not.
			float maxUp = 0.0F;
			float maxDown = 0.0F;
			float maxHorizontalSq = 0.0F;

			for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
				float x = this.verticesX[vertex];
				float y = this.verticesY[vertex];
				float z = this.verticesZ[vertex];
				if (-y > maxUp) {
					maxUp = -y;
				}

				if (y > maxDown) {
					maxDown = y;
				}

				float horizontalSq = x * x + z * z;
				if (horizontalSq > maxHorizontalSq) {
					maxHorizontalSq = horizontalSq;
				}
			}

			this.bottomY = (int)Math.ceil(maxDown);
			this.topY = (int)Math.ceil(maxUp);
			this.xyzMag = (int)Math.ceil(Math.sqrt(maxHorizontalSq));
			this.radius = (int)Math.ceil(Math.sqrt(this.xyzMag * this.xyzMag + this.topY * this.topY));
			this.diameter = this.radius + (int)Math.ceil(Math.sqrt(this.xyzMag * this.xyzMag + this.bottomY * this.bottomY));
		}
	}

	/**
	 * Copies this model into sharedCopyModelB through copyInto. copyFaceTransparencies is grown
	 * only when alpha is not shared and the buffer is too small. With shareTransparencies true,
	 * changes to the copy's alpha also change the source.
	 */
	@ObfuscatedName("ad")
	@ObfuscatedSignature(signature = "(Z)Lhv;")
	public RSModel copyToSharedModelB(boolean shareTransparencies) {
		if (!shareTransparencies && copyFaceTransparencies.length < this.faceCount) {
			copyFaceTransparencies = new byte[this.faceCount + 100];
		}

		return this.copyInto(shareTransparencies, sharedCopyModelB, copyFaceTransparencies);
	}

	/**
	 * Deep-copies vertex positions into target, reusing its arrays when they are large enough and
	 * otherwise allocating vertexCount + 100. Face topology, colors, textures, labels and bone
	 * weights are shared by reference, so only vertices and (when not shared) transparencies can
	 * be animated without touching the source.
	 */
	@ObfuscatedName("ae")
	@ObfuscatedSignature(signature = "(ZLhv;[B)Lhv;")
	RSModel copyInto(boolean shareTransparencies, RSModel target, byte[] transparencyBuffer) {
		target.vertexCount = this.vertexCount;
		target.faceCount = this.faceCount;
		target.texFaceCount = this.texFaceCount;
		if (target.verticesX == null || target.verticesX.length < this.vertexCount) {
			target.verticesX = new float[this.vertexCount + 100];
			target.verticesY = new float[this.vertexCount + 100];
			target.verticesZ = new float[this.vertexCount + 100];
		}

		int index;
		for (index = 0; index < this.vertexCount; ++index) {
			target.verticesX[index] = this.verticesX[index];
			target.verticesY[index] = this.verticesY[index];
			target.verticesZ[index] = this.verticesZ[index];
		}

		// Unshared alpha goes into the caller's buffer, which must hold at least faceCount bytes;
		// a source without alpha yields zeros.
		if (shareTransparencies) {
			target.faceTransparencies = this.faceTransparencies;
		} else {
			target.faceTransparencies = transparencyBuffer;
			if (this.faceTransparencies == null) {
				for (index = 0; index < this.faceCount; ++index) {
					target.faceTransparencies[index] = 0;
				}
			} else {
				for (index = 0; index < this.faceCount; ++index) {
					target.faceTransparencies[index] = this.faceTransparencies[index];
				}
			}
		}

		target.faceVertexA = this.faceVertexA;
		target.faceVertexB = this.faceVertexB;
		target.faceVertexC = this.faceVertexC;
		target.faceColorA = this.faceColorA;
		target.faceColorB = this.faceColorB;
		target.faceColorC = this.faceColorC;
		target.faceRenderPriorities = this.faceRenderPriorities;
		target.faceTextureTypes = this.faceTextureTypes;
		target.faceTextures = this.faceTextures;
		target.defaultRenderPriority = this.defaultRenderPriority;
		target.texVertexA = this.texVertexA;
		target.texVertexB = this.texVertexB;
		target.texVertexC = this.texVertexC;
		target.labelVertices = this.labelVertices;
		target.faceLabels = this.faceLabels;
		target.vertexBoneWeights = this.vertexBoneWeights;
		target.vertexBoneWeightValues = this.vertexBoneWeightValues;
		target.useBoundingBox = this.useBoundingBox;
		// Clears stale bounds and any color override left over from the target's previous use.
		target.resetBounds();
		target.overrideAmount = 0;
		return target;
	}

	/**
	 * For every type-5 transform with a non-zero curve channel, adds the channel's value at this
	 * frame times 255 to the alpha of each labelled face, clamped to 0..255. Example: alpha 100
	 * with a curve value of 0.5 gives 100 + 127.5, truncated to 227. Labels beyond faceLabels, and
	 * models without alpha, are skipped.
	 */
	@ObfuscatedName("ag")
	@ObfuscatedSignature(signature = "(Lfl;I)V")
	void applyFaceTransparencyAnimation(MayaAnimation animation, int frame) {
		RSFramesBase base = animation.frameBase;
		byte[] transparencies = this.getFaceTransparencies();

		for (int transform = 0; transform < base.count; ++transform) {
			int type = base.transformationTypes[transform];
			if (type == 5 && animation.secondaryChannelIndices != null && animation.secondaryChannelIndices[transform] != 0 && this.faceLabels != null && transparencies != null) {
				int channel = animation.secondaryChannelIndices[transform];
				int[] labels = base.labels[transform];
				int labelCount = labels.length;

				for (int labelIndex = 0; labelIndex < labelCount; ++labelIndex) {
					int label = labels[labelIndex];
					if (label < this.faceLabels.length) {
						int[] faces = this.faceLabels[label];

						for (int faceIndex = 0; faceIndex < faces.length; ++faceIndex) {
							int face = faces[faceIndex];
							int alpha = (int)((transparencies[face] & 255) + animation.evaluateChannel(channel, frame) * 255.0F);
							if (alpha < 0) {
								alpha = 0;
							} else if (alpha > 255) {
								alpha = 255;
							}

							transparencies[face] = (byte)alpha;
						}
					}
				}
			}
		}
	}

	/**
	 * Applies one frame to the groups not listed in labels and a second frame to the listed
	 * groups, resolving both through the first frame's base. Type-0 pivot transforms run in both
	 * passes so each pass has its pivots. labels must be ascending, and its last entry must be at
	 * least the largest group index, because the scan reads ahead without a length check. With no
	 * labels or no second frame it plays fromFrame alone; a fromFrame of -1 does nothing.
	 */
	@ObfuscatedName("ai")
	@ObfuscatedSignature(signature = "(Lhb;ILhb;I[I)V")
	public void animateBlendWithLabels(RSFrames fromFrames, int fromFrame, RSFrames toFrames, int toFrame, int[] labels) {
		if (fromFrame != -1) {
			if (labels != null && toFrame != -1) {
				RSAnimation from = fromFrames.frames[fromFrame];
				RSAnimation to = toFrames.frames[toFrame];
				RSFramesBase base = from.base;
				// Both pivot forms are cleared so that whichever transform path is selected starts
				// from zero.
				originX = 0;
				originY = 0;
				originZ = 0;
				resetOrigin(-1);

				int labelIndex = 0;
				int label = labels[labelIndex++];
				int transform;
				for (transform = 0; transform < from.transformationCount; ++transform) {
					int group = from.transformationIndices[transform];

					// Advances to the first listed label not below group, so group == label means
					// the group is listed.
					while (group > label) {
						label = labels[labelIndex++];
					}

					if (group != label || base.transformationTypes[group] == 0) {
						this.applyTransform(base.transformationTypes[group], base.labels[group], from.transformX[transform], from.transformY[transform], from.transformZ[transform]);
					}
				}

				// The pivots are cleared again so that a type-0 result from the first frame does
				// not shift the second frame's rotations.
				originX = 0;
				originY = 0;
				originZ = 0;
				resetOrigin(-1);
				labelIndex = 0;
				label = labels[labelIndex++];

				for (transform = 0; transform < to.transformationCount; ++transform) {
					int group = to.transformationIndices[transform];

					while (group > label) {
						label = labels[labelIndex++];
					}

					if (group == label || base.transformationTypes[group] == 0) {
						this.applyTransform(base.transformationTypes[group], base.labels[group], to.transformX[transform], to.transformY[transform], to.transformZ[transform]);
					}
				}

				this.resetBounds();
			} else {
				this.animate(fromFrames, fromFrame);
			}
		}
	}

	/**
	 * Applies every transform of one frame in order. The order matters because a type-0 transform
	 * sets the pivot that the following rotations and scales use. Does nothing when there are no
	 * label vertices or frame is -1.
	 */
	@ObfuscatedName("al")
	@ObfuscatedSignature(signature = "(Lhb;I)V")
	public void animate(RSFrames frames, int frame) {
		if (this.labelVertices != null && frame != -1) {
			RSAnimation animation = frames.frames[frame];
			RSFramesBase base = animation.base;
			originX = 0;
			originY = 0;
			originZ = 0;
			resetOrigin(-1);

			for (int transform = 0; transform < animation.transformationCount; ++transform) {
				int group = animation.transformationIndices[transform];
				this.applyTransform(base.transformationTypes[group], base.labels[group], animation.transformX[transform], animation.transformY[transform], animation.transformZ[transform]);
			}

			this.resetBounds();
		}
	}

	/**
	 * Like animate, but filters groups by a sorted mask: with invert false it applies the groups
	 * not in the mask, with invert true only those in it. Type-0 pivot transforms always run. The
	 * mask must follow the same ascending, sentinel-terminated rule as labels in
	 * animateBlendWithLabels, and a null mask plays the whole frame.
	 */
	@ObfuscatedName("am")
	@ObfuscatedSignature(signature = "(Lhb;I[IZ)V")
	public void animateWithMask(RSFrames frames, int frame, int[] mask, boolean invert) {
		if (mask == null) {
			this.animate(frames, frame);
		} else {
			RSAnimation animation = frames.frames[frame];
			RSFramesBase base = animation.base;
			int maskIndex = 0;
			int masked = mask[maskIndex++];
			originX = 0;
			originY = 0;
			originZ = 0;
			resetOrigin(-1);

			for (int transform = 0; transform < animation.transformationCount; ++transform) {
				int group = animation.transformationIndices[transform];

				while (group > masked) {
					masked = mask[maskIndex++];
				}

				if (invert) {
					if (group == masked || base.transformationTypes[group] == 0) {
						this.applyTransform(base.transformationTypes[group], base.labels[group], animation.transformX[transform], animation.transformY[transform], animation.transformZ[transform]);
					}
				} else if (group != masked || base.transformationTypes[group] == 0) {
					this.applyTransform(base.transformationTypes[group], base.labels[group], animation.transformX[transform], animation.transformY[transform], animation.transformZ[transform]);
				}
			}
		}
	}

	/**
	 * Copies this model into sharedCopyModelA through copyModelInto, which also shares vertex
	 * normals, growing tempFaceTransparencies only when needed.
	 */
	@ObfuscatedName("an")
	@ObfuscatedSignature(signature = "(Z)Lhv;")
	public RSModel copyToSharedModelA(boolean shareTransparencies) {
		if (!shareTransparencies && tempFaceTransparencies.length < this.faceCount) {
			tempFaceTransparencies = new byte[this.faceCount + 100];
		}

		return this.copyModelInto(shareTransparencies, sharedCopyModelA, tempFaceTransparencies);
	}

	/**
	 * Delegates to applyHeightmap, passing its arguments in the same order.
	 */
	@ObfuscatedName("ao")
	@ObfuscatedSignature(signature = "([[IIIIZI)Lhv;")
	public RSModel applyHeightmapCopy(int[][] heightMap, int originX, int originY, int lighting, boolean applyLighting, int smoothLevel) {
		return this.applyHeightmap(heightMap, originX, originY, lighting, applyLighting, smoothLevel);
	}

	@ObfuscatedName("ap")
	void applyTransform(int type, int[] labels, int dx, int dy, int dz) {
		// flag 8 selects the floating point transform path
		if ((client.modelFeatureFlags & 8) != 0) {
			this.applyTransformFloat(type, labels, dx, dy, dz);
		} else {
			this.applyTransformInt(type, labels, dx, dy, dz);
		}
	}

	@ObfuscatedName("at")
	@ObfuscatedSignature(signature = "(I)Lhr;")
	BoundingBox findBoundsOrFail(int orientation) {
		this.rotateAroundY(orientation);
		BoundingBox box = this.findBoundingBox(orientation);
		if (!assertionsDisabled && box == null) {
			throw new AssertionError();
		} else {
			return box;
		}
	}

	/**
	 * Sets radius and xyzMag to the farthest vertex distance from the origin, rounded up, and
	 * diameter to twice that, unless sphere bounds are already current. Example: a farthest vertex
	 * at (30,-40,0) gives 50 and 100. topY and bottomY are left unchanged.
	 */
	@ObfuscatedName("au")
	void computeBoundingSphere() {
		if (this.boundsState != 2) {
			this.boundsState = 2;
			float maxDistanceSq = 0.0F;

			for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
				float x = this.verticesX[vertex];
				float y = this.verticesY[vertex];
				float z = this.verticesZ[vertex];
				float distanceSq = x * x + z * z + y * y;
				if (distanceSq > maxDistanceSq) {
					maxDistanceSq = distanceSq;
				}
			}

			this.xyzMag = (int)Math.ceil(Math.sqrt(maxDistanceSq));
			this.radius = this.xyzMag;
			this.diameter = this.xyzMag + this.xyzMag;
		}
	}

	/**
	 * Poses the skeleton for the frame, blends the bone transforms into the vertices, applies
	 * transparency curves when the animation has them, and then clears bounds. applySkeletalFrame
	 * does the same.
	 */
	@ObfuscatedName("av")
	@ObfuscatedSignature(signature = "(Lfl;I)V")
	public void animateFrame(MayaAnimation animation, int frame) {
		RSFramesBase base = animation.frameBase;
		MinimapSession skeleton = base.getSkeleton((byte)11);
		// Vertices move only when the base has a skeleton; the alpha step below runs either way.
		if (skeleton != null) {
			base.getSkeleton((byte)11).render(animation, frame, (byte)1);
			this.applyLabelGroup(base.getSkeleton((byte)11), animation.getMode(-1662996219));
		}

		if (MayaAnimation.hasSpecialCurvesOf(animation, -1967924794)) {
			this.applyFaceTransparencyAnimation(animation, frame);
		}

		this.resetBounds();
	}

	/**
	 * Forwards to applyLabelMatrices, which performs the weighted bone skinning.
	 */
	@ObfuscatedName("aw")
	@ObfuscatedSignature(signature = "(Lhn;I)V")
	void applyLabelGroup(MinimapSession skeleton, int frame) {
		applyLabelMatrices(this, skeleton, frame);
	}

	/**
	 * Only shares this model's vertex normal arrays with target; the transparency arguments are
	 * not read.
	 */
	@ObfuscatedName("ax")
	@ObfuscatedSignature(signature = "(ZLhv;[B)V")
	public void copyFaceLabels(boolean shareTransparencies, RSModel target, byte[] transparencyBuffer) {
		target.vertexNormalsX = this.vertexNormalsX;
		target.vertexNormalsY = this.vertexNormalsY;
		target.vertexNormalsZ = this.vertexNormalsZ;
	}

	/**
	 * Adds an axis-aligned box for the orientation to boundsCache unless one is already cached.
	 * The box spans vertex X and Z rotated by the orientation, plus raw Y, with minima and maxima
	 * starting at zero so it always contains the origin. Example: rotated X from -20 to 60 gives
	 * centerX 20 and half-extent (60 + 20 + 1) / 2 = 40.
	 */
	@ObfuscatedName("ax")
	void computeExtremeBounds(int orientation) {
		BoundingBox box = findBoundsFor(this, orientation);
		if (box == null) {
			int minX = 0;
			int minY = 0;
			int minZ = 0;
			int maxX = 0;
			int maxY = 0;
			int maxZ = 0;
			int cos = cosTable[orientation];
			int sin = sinTable[orientation];

			for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
				int x = (int)this.verticesX[vertex];
				int z = (int)this.verticesZ[vertex];
				int rotatedX = x * cos + sin * z >> 16;
				int y = (int)this.verticesY[vertex];
				int rotatedZ = ModelMath.rotateDepth((int)this.verticesX[vertex], (int)this.verticesZ[vertex], cos, sin, (byte)-126);
				if (rotatedX < minX) {
					minX = rotatedX;
				}

				if (rotatedX > maxX) {
					maxX = rotatedX;
				}

				if (y < minY) {
					minY = y;
				}

				if (y > maxY) {
					maxY = y;
				}

				if (rotatedZ < minZ) {
					minZ = rotatedZ;
				}

				if (rotatedZ > maxZ) {
					maxZ = rotatedZ;
				}
			}

			box = new BoundingBox(orientation, (maxX + minX) / 2, (maxY + minY) / 2, (maxZ + minZ) / 2, (maxX - minX + 1) / 2, (maxY - minY + 1) / 2, (maxZ - minZ + 1) / 2);
			boolean clamped = true;
			// X and Z half-extents are raised to at least 32, and bounding-box models get 8 more,
			// before the box is pushed to the head of the cache list.
			if (box.extremeX < 32) {
				box.extremeX = 32;
			}

			if (box.extremeZ < 32) {
				box.extremeZ = 32;
			}

			if (this.useBoundingBox) {
				boolean padded = true;
				box.extremeX += 8;
				box.extremeZ += 8;
			}

			box.child = this.boundsCache;
			this.boundsCache = box;
		}
	}

	@ObfuscatedName("ay")
	void allocateArrays(int vertexCount, int faceCount, int texFaceCount) {
		this.verticesX = new float[vertexCount];
		this.verticesZ = new float[vertexCount];
		this.verticesZ = new float[vertexCount];
		this.faceColorB = new int[faceCount];
		this.faceColorB = new int[faceCount];
		this.faceLightB = new int[faceCount];
		this.faceLightB = new int[faceCount];
		this.faceVertexB = new int[faceCount];
		this.faceColorC = new int[faceCount];
		if (texFaceCount > 0) {
			this.texVertexB = new int[texFaceCount];
			this.texVertexC = new int[texFaceCount];
			this.texVertexA = new int[texFaceCount];
		}
	}

	/**
	 * Appends other's faces, texture faces and vertices after this model's current ones,
	 * offsetting vertex indices by the current vertexCount and texture-face indices by the current
	 * texFaceCount. The arrays must already be sized for the total. Example: with 10 vertices and
	 * 3 texture faces present, face (0,1,2) with texture face 1 becomes (10,11,12) with texture
	 * face 4.
	 */
	@ObfuscatedName("az")
	@ObfuscatedSignature(signature = "(Lhv;)V")
	public void mergeFrom(RSModel other) {
		if (other != null) {
			// Creates any optional arrays that other has and this model lacks, pre-filled so that
			// faces merged earlier get texture -1, texture type -1, alpha 0 or this model's
			// default priority.
			this.ensureFaceArrays(other);

			int index;
			for (index = 0; index < other.faceCount; ++index) {
				this.faceVertexA[this.faceCount] = this.vertexCount + other.faceVertexA[index];
				this.faceVertexB[this.faceCount] = this.vertexCount + other.faceVertexB[index];
				this.faceVertexC[this.faceCount] = this.vertexCount + other.faceVertexC[index];
				this.faceColorA[this.faceCount] = other.faceColorA[index];
				this.faceColorB[this.faceCount] = other.faceColorB[index];
				this.faceColorC[this.faceCount] = other.faceColorC[index];
				if (this.faceRenderPriorities != null) {
					// A part without per-face priorities contributes its default priority.
					this.faceRenderPriorities[this.faceCount] = other.faceRenderPriorities != null ? other.faceRenderPriorities[index] : other.defaultRenderPriority;
				}

				if (this.faceTransparencies != null && other.faceTransparencies != null) {
					this.faceTransparencies[this.faceCount] = other.faceTransparencies[index];
				}

				if (this.faceTextures != null) {
					this.faceTextures[this.faceCount] = other.faceTextures != null ? other.faceTextures[index] : (short)-1;
				}

				if (this.faceTextureTypes != null) {
					if (other.faceTextureTypes != null && other.faceTextureTypes[index] != -1) {
						this.faceTextureTypes[this.faceCount] = (byte)(other.faceTextureTypes[index] + this.texFaceCount);
					} else {
						this.faceTextureTypes[this.faceCount] = -1;
					}
				}

				++this.faceCount;
			}

			// Faces and texture faces are copied before the vertices, because vertexCount must
			// still hold the index offset while they are rewritten.
			for (index = 0; index < other.texFaceCount; ++index) {
				this.texVertexA[this.texFaceCount] = this.vertexCount + other.texVertexA[index];
				this.texVertexB[this.texFaceCount] = this.vertexCount + other.texVertexB[index];
				this.texVertexC[this.texFaceCount] = this.vertexCount + other.texVertexC[index];
				++this.texFaceCount;
			}

			for (index = 0; index < other.vertexCount; ++index) {
				this.verticesX[this.vertexCount] = other.verticesX[index];
				this.verticesY[this.vertexCount] = other.verticesY[index];
				this.verticesZ[this.vertexCount] = other.verticesZ[index];
				++this.vertexCount;
			}
		}
	}

	/**
	 * Scales each axis by factor/128, so 128 keeps the size and 256 doubles it; bounds are cleared
	 * afterwards.
	 */
	@ObfuscatedName("bb")
	public void scaleVertices(int scaleX, int scaleY, int scaleZ) {
		for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
			this.verticesX[vertex] = scaleX * this.verticesX[vertex] / 128.0F;
			this.verticesY[vertex] = scaleY * this.verticesY[vertex] / 128.0F;
			this.verticesZ[vertex] = scaleZ * this.verticesZ[vertex] / 128.0F;
		}

		this.markDirty();
	}

	@ObfuscatedName("bc")
	@ObfuscatedSignature(signature = "(Lhn;I)V")
	void applyVertexLabelWeights(MinimapSession skeleton, int frame) {
		if (this.faceLabels != null) {
			for (int face = 0; face < this.faceCount; ++face) {
				int[] bones = this.labelVertices[face];
				if (bones != null && bones.length != 0) {
					int[] weights = this.vertexBoneWeights[face];
					tempMatrixA.setZero((byte)89);

					for (int boneIndex = 0; boneIndex < bones.length; ++boneIndex) {
						int bone = bones[boneIndex];
						Frame2 boneFrame = skeleton.getFrame(bone, -2084598540);
						if (boneFrame != null) {
							tempMatrixB.setUniformScale(weights[boneIndex] / 255.0F, -1865066324);
							tempMatrixA.copyFrom(boneFrame.getTransform(frame, 370449324), (byte)49);
							tempMatrixB.multiplyMatrix(tempMatrixB, 1178667793);
							tempMatrixB.multiplyMatrix(tempMatrixC, -1609335368);
						}
					}

					applyMatrixToVertex(this, face, tempMatrixB);
				}
			}
		}
	}

	/**
	 * Draws with a fixed projection scale instead of dividing by each vertex's depth, so the
	 * model's size does not change with distance. Vertices are turned in the X-Y plane by pitch,
	 * the Y-Z plane by roll and the X-Z plane by yaw, shifted by the camera-relative offset, then
	 * tilted by orientation in the Y-Z plane. Sphere bounds are used because they hold under any
	 * of these rotations.
	 */
	@ObfuscatedName("bd")
	public final void renderProjected(int roll, int yaw, int pitch, int orientation, int cameraRelativeX, int cameraRelativeY, int cameraRelativeZ, int projectionScale) {
		if (this.boundsState != 2) {
			this.computeBoundingSphere();
		}

		int midX = TrigTable.getClipMidX();
		int midY = TrigTable.getClipMidY();
		int rollSin = sinTable[roll];
		int rollCos = cosTable[roll];
		int yawSin = sinTable[yaw];
		int yawCos = cosTable[yaw];
		int pitchSin = sinTable[pitch];
		int pitchCos = cosTable[pitch];
		int orientationSin = sinTable[orientation];
		int orientationCos = cosTable[orientation];
		// Depth of the offset point itself; subtracting it makes viewDepth relative to the model
		// origin for bucket sorting.
		int depthOffset = orientationSin * cameraRelativeY + orientationCos * cameraRelativeZ >> 16;

		for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
			int x = (int)this.verticesX[vertex];
			int y = (int)this.verticesY[vertex];
			int z = (int)this.verticesZ[vertex];
			if (pitch != 0) {
				int rotated = y * pitchSin + x * pitchCos >> 16;
				y = y * pitchCos - x * pitchSin >> 16;
				x = rotated;
			}

			if (roll != 0) {
				int rotated = y * rollCos - z * rollSin >> 16;
				z = y * rollSin + z * rollCos >> 16;
				y = rotated;
			}

			if (yaw != 0) {
				int rotated = z * yawSin + x * yawCos >> 16;
				z = z * yawCos - x * yawSin >> 16;
				x = rotated;
			}

			x += cameraRelativeX;
			y += cameraRelativeY;
			z += cameraRelativeZ;
			int projectedY = y * orientationCos - z * orientationSin >> 16;
			z = y * orientationSin + z * orientationCos >> 16;
			viewDepth[vertex] = z - depthOffset;
			screenX[vertex] = midX + x * TrigTable.getZoom() / projectionScale;
			screenY[vertex] = midY + projectedY * TrigTable.getZoom() / projectionScale;
			// Every vertex gets the depth value of projectionScale, so all faces share one depth.
			vertexDepth[vertex] = CacheCleaner.toDepth(projectionScale, -1789754964);
			if (this.faceTextures != null) {
				viewX[vertex] = x;
				viewY[vertex] = projectedY;
				viewZ[vertex] = z;
			}
		}

		// Exceptions from face rendering are dropped, so a failed draw just leaves this model out
		// of the frame.
		try {
			renderModel(this, false, false, false, 0L);
		} catch (Exception e) {
		}
	}

	@ObfuscatedName("bf")
	final void renderQuadFace(int face) {
		if (faceNeedsClip[face]) {
			this.renderFaceSolid(face);
		} else {
			int vertexA = this.texVertexC[face];
			int vertexB = this.faceVertexA[face];
			int vertexC = this.faceAuxC[face];
			TrigTable.rasterizer.clipEdges = faceClipped[face];
			if (this.faceTextureTypes == null) {
				TrigTable.rasterizer.priorityAlpha = 0;
			} else {
				TrigTable.rasterizer.texturedAlpha = (this.faceTextureTypes[face] == -1 ? 253 : (int)this.faceRenderPriorities[face]) & 255;
			}

			this.renderFaceWithColors(face, screenY[vertexA], reciprocalTable[vertexB], faceTypeDepthsA[vertexC], viewDepth[vertexA], clipFaceColor[vertexB], clipScreenX[vertexC],
				tmpVertex[vertexA], vertexDepth[vertexB], vertexDepth[vertexC], this.faceColorA[face], this.faceAuxC[face], this.texVertexA[face]);
		}
	}

	/**
	 * Turns every vertex in the Y-Z plane by a table angle using fixed-point sine and cosine.
	 * Coordinates are truncated to integers first, so repeated calls lose fractions.
	 */
	@ObfuscatedName("bh")
	public void rotateY(int angle) {
		int sin = sinTable[angle];
		int cos = cosTable[angle];

		for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
			int rotatedY = cos * (int)this.verticesY[vertex] - sin * (int)this.verticesZ[vertex] >> 16;
			this.verticesZ[vertex] = sin * (int)this.verticesY[vertex] + cos * (int)this.verticesZ[vertex] >> 16;
			this.verticesY[vertex] = rotatedY;
		}

		this.resetBounds();
	}

	/**
	 * Draws the model into the 3D scene. The model origin's camera-relative offset is turned by
	 * the camera yaw (sinB, cosB) and pitch (sinA, cosA), and the bounding cylinder is tested
	 * against the view. A model wholly nearer than the near plane, beyond the far clip, or off any
	 * screen edge is skipped. A model that remains is tested for picking, each vertex is turned by
	 * the model yaw and the camera and projected, and renderModel draws the faces.
	 */
	@ObfuscatedName("bi")
	void renderAt(int yawIndex, int sinA, int cosA, int sinB, int cosB, int offsetX, int offsetY, int offsetZ, long tag) {
		if (this.boundsState != 1) {
			this.computeBoundingCylinder();
		}

		// Caches the box for this orientation, which the exact pick test reads below.
		this.computeExtremeBounds(yawIndex);
		int rotatedZ = cosB * offsetZ - sinB * offsetX >> 16;
		int depth = sinA * offsetY + cosA * rotatedZ >> 16;
		// Depth reach of the cylinder radius at this pitch. Example: with cosA at 65536 and xyzMag
		// 100 this gives 100, so a model whose origin depth is -80 has farDepth 20 and is culled.
		int depthExtent = cosA * this.xyzMag >> 16;
		int farDepth = depth + depthExtent;
		if (farDepth > 50 && depth < ClockSource.getFarClip()) {
			int rotatedX = offsetZ * sinB + cosB * offsetX >> 16;
			// Edges are projected with farDepth, which keeps an off-screen edge as close to the
			// centre as the cylinder allows, so only models entirely off screen are rejected.
			int left = (rotatedX - this.xyzMag) * TrigTable.getZoom();
			if (left / farDepth < TrigTable.getClipMaxX()) {
				int right = (rotatedX + this.xyzMag) * TrigTable.getZoom();
				if (right / farDepth > TrigTable.getClipMinX()) {
					int rotatedY = cosA * offsetY - rotatedZ * sinA >> 16;
					int heightExtent = sinA * this.xyzMag >> 16;
					int bottomExtent = (cosA * this.bottomY >> 16) + heightExtent;
					int bottom = (rotatedY + bottomExtent) * TrigTable.getZoom();
					if (bottom / farDepth > TrigTable.getClipMinY()) {
						int topExtent = (cosA * this.topY >> 16) + heightExtent;
						int top = (rotatedY - topExtent) * TrigTable.getZoom();
						if (top / farDepth < TrigTable.getClipMaxY()) {
							int nearExtent = depthExtent + (sinA * this.topY >> 16);
							boolean clipped = false;
							boolean nearPlane = false;
							// A cylinder reaching depth 50 or less may have vertices behind the
							// near plane, so view coordinates must be kept for clipping.
							if (depth - nearExtent <= 50) {
								nearPlane = true;
							}

							boolean keepViewCoordinates = nearPlane || this.faceTextures != null;
							int mouseX = PlayerSyncManager.getSharedValue(585853899);
							int mouseY = EntryTable.pickY;
							boolean picking = LoginState.isPickingEnabled(1163278460);
							// A tag of 0 is never pickable, and neither is a tag with bit 16 set.
							boolean pickable = 0L != tag;
							if (pickable) {
								boolean ignored = (int)(tag >>> 16 & 1L) == 1;
								pickable = !ignored;
							}

							boolean picked = false;
							if (pickable && picking) {
								boolean hit = false;
								// Separating-axis test of the cached box, moved to the model
								// position, against the pick ray: the three box axes are checked
								// first, then the cross products of the ray direction with those
								// axes; any separation means no hit.
								if (useExactBounds) {
									boolean inside;
									if (!LoginState.isPickingEnabled(2046469484)) {
										inside = false;
									} else {
										ItemActionCallback.updateMinimapBounds(sinA, cosA, sinB, cosB, (byte)-22);
										BoundingBox box = findBoundsFor(this, yawIndex);
										int boxX = box.centerX + offsetX;
										int boxY = offsetY + box.centerY;
										int boxZ = offsetZ + box.centerZ;
										int extentX = box.extremeX;
										int extentY = box.extremeY;
										int extentZ = box.extremeZ;
										int deltaX = EntryTable.pickOriginX - boxX;
										int deltaY = SceneCallback.pickOriginY - boxY;
										int deltaZ = MinimapOffset.pickOriginZ - boxZ;
										if (Math.abs(deltaX) > extentX + SpriteLoader.pickExtentX) {
											inside = false;
										} else if (Math.abs(deltaY) > extentY + AbsScale.pickExtentY) {
											inside = false;
										} else if (Math.abs(deltaZ) > extentZ + ItemSortComparator.sortMode) {
											inside = false;
										} else if (Math.abs(deltaZ * ObjectLookup.pickDirY - deltaY * MinimapScale.pickDirZ)
												> extentY * ItemSortComparator.sortMode + extentZ * AbsScale.pickExtentY) {
											inside = false;
										} else if (Math.abs(deltaX * MinimapScale.pickDirZ - deltaZ * EntryTable.pickDirX)
												> extentX * ItemSortComparator.sortMode + extentZ * SpriteLoader.pickExtentX) {
											inside = false;
										} else if (Math.abs(deltaY * EntryTable.pickDirX - deltaX * ObjectLookup.pickDirY)
												> extentY * SpriteLoader.pickExtentX + extentX * AbsScale.pickExtentY) {
											inside = false;
										} else {
											inside = true;
										}
									}

									hit = inside;
								} else {
									// Fallback test: a screen rectangle around the cylinder,
									// dividing each edge by the far or near depth (near clamped to
									// 50) so the rectangle is the widest the cylinder can cover on
									// that side.
									int nearDepth = depth - depthExtent;
									if (nearDepth <= 50) {
										nearDepth = 50;
									}

									if (rotatedX > 0) {
										left /= farDepth;
										right /= nearDepth;
									} else {
										right /= farDepth;
										left /= nearDepth;
									}

									if (rotatedY > 0) {
										top /= farDepth;
										bottom /= nearDepth;
									} else {
										bottom /= farDepth;
										top /= nearDepth;
									}

									int relativeX = mouseX - TrigTable.getClipMidX();
									int relativeY = mouseY - TrigTable.getClipMidY();
									if (relativeX > left && relativeX < right && relativeY > top && relativeY < bottom) {
										hit = true;
									}
								}

								// Bounding-box models record the tag here; other models pass
								// picked to renderModel, which tests each face.
								if (hit) {
									if (this.useBoundingBox) {
										EntryTable.pickedTags[++EntryTable.pickedCount - 1] = tag;
									} else {
										picked = true;
									}
								}
							}

							int midX = TrigTable.getClipMidX();
							int midY = TrigTable.getClipMidY();
							int yawSin = 0;
							int yawCos = 0;
							if (yawIndex != 0) {
								yawSin = sinTable[yawIndex];
								yawCos = cosTable[yawIndex];
							}

							// For each vertex: model yaw, shift by the camera-relative offset,
							// camera yaw, camera pitch, then projection. clipped becomes true if
							// any vertex falls behind the near plane.
							for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
								int x = (int)this.verticesX[vertex];
								int y = (int)this.verticesY[vertex];
								int z = (int)this.verticesZ[vertex];
								if (yawIndex != 0) {
									int rotated = z * yawSin + x * yawCos >> 16;
									z = z * yawCos - x * yawSin >> 16;
									x = rotated;
								}

								x += offsetX;
								y += offsetY;
								z += offsetZ;
								int rotated = z * sinB + cosB * x >> 16;
								z = cosB * z - x * sinB >> 16;
								x = rotated;
								rotated = cosA * y - z * sinA >> 16;
								z = y * sinA + cosA * z >> 16;
								clipped |= this.projectVertex(vertex, x, rotated, z, depth, midX, midY, keepViewCoordinates);
							}

							try {
								renderModel(this, clipped, picked, this.useBoundingBox, tag);
							} catch (Exception e) {
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Creates optional per-face arrays at full capacity when other brings data this model lacks.
	 * Priorities are also created when the two default priorities differ, filled with this model's
	 * default so faces already merged keep it.
	 */
	@ObfuscatedName("bj")
	@ObfuscatedSignature(signature = "(Lhv;)V")
	void ensureFaceArrays(RSModel other) {
		int length = this.faceVertexA.length;
		if (this.faceRenderPriorities == null && (other.faceRenderPriorities != null || this.defaultRenderPriority != other.defaultRenderPriority)) {
			this.faceRenderPriorities = new byte[length];
			Arrays.fill(this.faceRenderPriorities, this.defaultRenderPriority);
		}

		if (this.faceTransparencies == null && other.faceTransparencies != null) {
			this.faceTransparencies = new byte[length];
			Arrays.fill(this.faceTransparencies, (byte)0);
		}

		if (this.faceTextures == null && other.faceTextures != null) {
			this.faceTextures = new short[length];
			Arrays.fill(this.faceTextures, (short)-1);
		}

		if (this.faceTextureTypes == null && other.faceTextureTypes != null) {
			this.faceTextureTypes = new byte[length];
			Arrays.fill(this.faceTextureTypes, (byte)-1);
		}
	}

	/**
	 * Same as copyToSharedModelA.
	 */
	@ObfuscatedName("bl")
	@ObfuscatedSignature(signature = "(Z)Lhv;")
	public RSModel copyToSharedModelAFaces(boolean shareTransparencies) {
		if (!shareTransparencies && tempFaceTransparencies.length < this.faceCount) {
			tempFaceTransparencies = new byte[this.faceCount + 100];
		}

		return this.copyModelInto(shareTransparencies, sharedCopyModelA, tempFaceTransparencies);
	}

	/**
	 * Draws one triangle from the given screen corners, depths and colors. A textured face maps
	 * its texture through the view coordinates of its texture face's vertices, or of its own
	 * vertices when the texture type is -1, and uses a single color when faceColorC is -1. An
	 * untextured face is drawn flat with the palette color of faceColorA or shaded with the three
	 * colors, with the override when overrideApplies.
	 */
	@ObfuscatedName("bm")
	final void renderFaceSet(int face, int y0, int y1, int y2, int x0, int x1, int x2, float depth0, float depth1, float depth2, int color0, int color1, int color2) {
		if (this.faceTextures != null && this.faceTextures[face] != -1) {
			int texA;
			int texB;
			int texC;
			if (this.faceTextureTypes != null && this.faceTextureTypes[face] != -1) {
				int textureFace = this.faceTextureTypes[face] & 255;
				texA = this.texVertexA[textureFace];
				texB = this.texVertexB[textureFace];
				texC = this.texVertexC[textureFace];
			} else {
				texA = this.faceVertexA[face];
				texB = this.faceVertexB[face];
				texC = this.faceVertexC[face];
			}

			if (this.faceColorC[face] == -1) {
				TrigTable.drawTexturedTriangle(y0, y1, y2, x0, x1, x2, depth0, depth1, depth2, color0, color0, color0,
					viewX[texA], viewX[texB], viewX[texC], viewY[texA], viewY[texB], viewY[texC], viewZ[texA], viewZ[texB], viewZ[texC], this.faceTextures[face]);
			} else {
				TrigTable.drawTexturedTriangle(y0, y1, y2, x0, x1, x2, depth0, depth1, depth2, color0, color1, color2,
					viewX[texA], viewX[texB], viewX[texC], viewY[texA], viewY[texB], viewY[texC], viewZ[texA], viewZ[texB], viewZ[texC], this.faceTextures[face]);
			}
		} else {
			boolean override = this.overrideApplies(face);
			if (this.faceColorC[face] == -1 && override) {
				TrigTable.drawFlatTriangleWithOverride(y0, y1, y2, x0, x1, x2, depth0, depth1, depth2, faceTextureIds[this.faceColorA[face]], this.overrideHue, this.overrideSaturation, this.overrideLuminance, this.overrideAmount);
			} else if (this.faceColorC[face] == -1) {
				TrigTable.drawFlatTriangle(y0, y1, y2, x0, x1, x2, depth0, depth1, depth2, faceTextureIds[this.faceColorA[face]]);
			} else if (override) {
				TrigTable.drawShadedTriangleWithOverride(y0, y1, y2, x0, x1, x2, depth0, depth1, depth2, color0, color1, color2, this.overrideHue, this.overrideSaturation, this.overrideLuminance, this.overrideAmount);
			} else {
				TrigTable.drawShadedTriangle(y0, y1, y2, x0, x1, x2, depth0, depth1, depth2, color0, color1, color2);
			}
		}
	}

	/**
	 * Bends the model to follow terrain: x and z give its position, height is the reference ground
	 * height, and tileHeights holds the corner heights of 128-unit tiles. If the footprint leaves
	 * the map, or all four corner tiles equal the reference height, the model is returned
	 * unchanged. Otherwise the method adjusts either a copy sharing every array except verticesY
	 * (copy true) or this model, and clears its bounds.
	 */
	@ObfuscatedName("bo")
	@ObfuscatedSignature(signature = "([[IIIIZI)Lhv;")
	public RSModel applyHeightmap(int[][] tileHeights, int x, int height, int z, boolean copy, int clipHeight) {
		this.computeBoundingCylinder();
		int minX = x - this.xyzMag;
		int maxX = x + this.xyzMag;
		int minZ = z - this.xyzMag;
		int maxZ = z + this.xyzMag;
		RSModel result;
		// Checking tile (max + 128) >> 7 keeps the tileX + 1 and tileZ + 1 lookups below inside
		// the map.
		if (minX >= 0 && maxX + 128 >> 7 < tileHeights.length && minZ >= 0 && maxZ + 128 >> 7 < tileHeights[0].length) {
			minX >>= 7;
			maxX = maxX + 127 >> 7;
			minZ >>= 7;
			maxZ = maxZ + 127 >> 7;
			if (tileHeights[minX][minZ] == height && tileHeights[maxX][minZ] == height && tileHeights[minX][maxZ] == height
					&& tileHeights[maxX][maxZ] == height) {
				result = this;
			} else {
				RSModel model;
				if (copy) {
					model = new RSModel(this);
					model.verticesY = new float[model.vertexCount];
				} else {
					model = this;
				}

				// A clipHeight of 0 shifts every vertex by the interpolated ground height minus
				// the reference height.
				if (clipHeight == 0) {
					for (int vertex = 0; vertex < model.vertexCount; ++vertex) {
						int worldX = x + (int)this.verticesX[vertex];
						int worldZ = z + (int)this.verticesZ[vertex];
						int fracX = worldX & 127;
						int fracZ = worldZ & 127;
						int tileX = worldX >> 7;
						int tileZ = worldZ >> 7;
						// Bilinear interpolation over the tile's corners in 1/128 steps. Example:
						// worldX 200 gives tileX 1 and fracX 72; with heights 0 and 128 at the two
						// X corners, heightNear = (0 * 56 + 72 * 128) >> 7 = 72.
						int heightNear = tileHeights[tileX][tileZ] * (128 - fracX) + fracX * tileHeights[tileX + 1][tileZ] >> 7;
						int heightFar = tileHeights[tileX][tileZ + 1] * (128 - fracX) + fracX * tileHeights[tileX + 1][tileZ + 1] >> 7;
						int groundHeight = heightNear * (128 - fracZ) + heightFar * fracZ >> 7;
						model.verticesY[vertex] = groundHeight + (int)this.verticesY[vertex] - height;
					}
				} else {
					for (int vertex = 0; vertex < model.vertexCount; ++vertex) {
						// Vertex height as a fraction of topY in 16.16 form, equal to 65536 at the
						// top. Only vertices below clipHeight follow the ground, with the shift
						// shrinking linearly to none at clipHeight. Example: clipHeight 32768 and
						// a vertex at relative height 16384 move by half the ground difference.
						int relativeHeight = (-(int)this.verticesY[vertex] << 16) / this.topY;
						if (relativeHeight < clipHeight) {
							int worldX = x + (int)this.verticesX[vertex];
							int worldZ = z + (int)this.verticesZ[vertex];
							int fracX = worldX & 127;
							int fracZ = worldZ & 127;
							int tileX = worldX >> 7;
							int tileZ = worldZ >> 7;
							int heightNear = tileHeights[tileX][tileZ] * (128 - fracX) + fracX * tileHeights[tileX + 1][tileZ] >> 7;
							int heightFar = tileHeights[tileX][tileZ + 1] * (128 - fracX) + fracX * tileHeights[tileX + 1][tileZ + 1] >> 7;
							int groundHeight = heightNear * (128 - fracZ) + heightFar * fracZ >> 7;
							model.verticesY[vertex] = (int)this.verticesY[vertex] + (groundHeight - height) * (clipHeight - relativeHeight) / clipHeight;
						} else {
							model.verticesY[vertex] = this.verticesY[vertex];
						}
					}
				}

				model.resetBounds();
				result = model;
			}
		} else {
			result = this;
		}

		// A changed model keeps the source's normals, and with feature flag 2 it also keeps the
		// source as unskewedModel.
		if (result != this) {
			result.vertexNormalsX = this.vertexNormalsX;
			result.vertexNormalsY = this.vertexNormalsY;
			result.vertexNormalsZ = this.vertexNormalsZ;
			if ((client.modelFeatureFlags & 2) == 2) {
				result.unskewedModel = this;
			}
		}

		return result;
	}

	/**
	 * Draws a face with at least one corner behind the near plane (view depth below 50). Walking
	 * corners A, B and C in turn, a corner in front is emitted as projected, and a corner behind
	 * is replaced by the points where its edges to the front corners cross depth 50. One corner
	 * behind gives four points, two behind give three, and three behind give none, so nothing is
	 * drawn.
	 */
	@ObfuscatedName("bp")
	final void renderNearClippedFace(int face) {
		int midX = TrigTable.getClipMidX();
		int midY = TrigTable.getClipMidY();
		int count = 0;
		int vertexA = this.faceVertexA[face];
		int vertexB = this.faceVertexB[face];
		int vertexC = this.faceVertexC[face];
		int depthA = viewZ[vertexA];
		int depthB = viewZ[vertexB];
		int depthC = viewZ[vertexC];
		if (this.faceTransparencies == null) {
			TrigTable.rasterizer.alpha = 0;
		} else {
			TrigTable.rasterizer.alpha = this.faceTransparencies[face] & 255;
		}

		// For corner A, the intersection toward C is emitted before the one toward B, which keeps
		// the polygon's winding.
		if (depthA >= 50) {
			clipScreenX[count] = screenX[vertexA];
			clipScreenY[count] = screenY[vertexA];
			clipDepth[count] = vertexDepth[vertexA];
			clipFaceColor[count++] = this.faceColorA[face];
		} else {
			int startX = viewX[vertexA];
			int startY = viewY[vertexA];
			int startColor = this.faceColorA[face];
			if (depthC >= 50) {
				// Fraction along the edge where it reaches depth 50, in 16.16 form. Example:
				// depthA 30 and depthC 70 give (50 - 30) / (70 - 30) = 0.5, so x, y and color are
				// taken halfway along the edge and projected at depth 50.
				int scale = reciprocalTable[depthC - depthA] * (50 - depthA);
				clipScreenX[count] = midX + (startX + ((viewX[vertexC] - startX) * scale >> 16)) * TrigTable.getZoom() / 50;
				clipScreenY[count] = midY + (startY + ((viewY[vertexC] - startY) * scale >> 16)) * TrigTable.getZoom() / 50;
				clipDepth[count] = nearClipDepth;
				clipFaceColor[count++] = startColor + ((this.faceColorC[face] - startColor) * scale >> 16);
			}

			if (depthB >= 50) {
				int scale = reciprocalTable[depthB - depthA] * (50 - depthA);
				clipScreenX[count] = midX + (startX + ((viewX[vertexB] - startX) * scale >> 16)) * TrigTable.getZoom() / 50;
				clipScreenY[count] = midY + (startY + ((viewY[vertexB] - startY) * scale >> 16)) * TrigTable.getZoom() / 50;
				clipDepth[count] = nearClipDepth;
				clipFaceColor[count++] = startColor + ((this.faceColorB[face] - startColor) * scale >> 16);
			}
		}

		if (depthB >= 50) {
			clipScreenX[count] = screenX[vertexB];
			clipScreenY[count] = screenY[vertexB];
			clipDepth[count] = vertexDepth[vertexB];
			clipFaceColor[count++] = this.faceColorB[face];
		} else {
			int startX = viewX[vertexB];
			int startY = viewY[vertexB];
			int startColor = this.faceColorB[face];
			if (depthA >= 50) {
				int scale = reciprocalTable[depthA - depthB] * (50 - depthB);
				clipScreenX[count] = midX + (startX + ((viewX[vertexA] - startX) * scale >> 16)) * TrigTable.getZoom() / 50;
				clipScreenY[count] = midY + (startY + ((viewY[vertexA] - startY) * scale >> 16)) * TrigTable.getZoom() / 50;
				clipDepth[count] = nearClipDepth;
				clipFaceColor[count++] = startColor + ((this.faceColorA[face] - startColor) * scale >> 16);
			}

			if (depthC >= 50) {
				int scale = reciprocalTable[depthC - depthB] * (50 - depthB);
				clipScreenX[count] = midX + (startX + ((viewX[vertexC] - startX) * scale >> 16)) * TrigTable.getZoom() / 50;
				clipScreenY[count] = midY + (startY + ((viewY[vertexC] - startY) * scale >> 16)) * TrigTable.getZoom() / 50;
				clipDepth[count] = nearClipDepth;
				clipFaceColor[count++] = startColor + ((this.faceColorC[face] - startColor) * scale >> 16);
			}
		}

		if (depthC >= 50) {
			clipScreenX[count] = screenX[vertexC];
			clipScreenY[count] = screenY[vertexC];
			clipDepth[count] = vertexDepth[vertexC];
			clipFaceColor[count++] = this.faceColorC[face];
		} else {
			int startX = viewX[vertexC];
			int startY = viewY[vertexC];
			int startColor = this.faceColorC[face];
			if (depthB >= 50) {
				int scale = reciprocalTable[depthB - depthC] * (50 - depthC);
				clipScreenX[count] = midX + (startX + ((viewX[vertexB] - startX) * scale >> 16)) * TrigTable.getZoom() / 50;
				clipScreenY[count] = midY + (startY + ((viewY[vertexB] - startY) * scale >> 16)) * TrigTable.getZoom() / 50;
				clipDepth[count] = nearClipDepth;
				clipFaceColor[count++] = startColor + ((this.faceColorB[face] - startColor) * scale >> 16);
			}

			if (depthA >= 50) {
				int scale = reciprocalTable[depthA - depthC] * (50 - depthC);
				clipScreenX[count] = midX + (startX + ((viewX[vertexA] - startX) * scale >> 16)) * TrigTable.getZoom() / 50;
				clipScreenY[count] = midY + (startY + ((viewY[vertexA] - startY) * scale >> 16)) * TrigTable.getZoom() / 50;
				clipDepth[count] = nearClipDepth;
				clipFaceColor[count++] = startColor + ((this.faceColorA[face] - startColor) * scale >> 16);
			}
		}

		int x0 = clipScreenX[0];
		int x1 = clipScreenX[1];
		int x2 = clipScreenX[2];
		int y0 = clipScreenY[0];
		int y1 = clipScreenY[1];
		int y2 = clipScreenY[2];
		float depth0 = clipDepth[0];
		float depth1 = clipDepth[1];
		float depth2 = clipDepth[2];
		// Edge clipping is turned on only when a point lies outside 0..clip width.
		TrigTable.rasterizer.clipEdges = false;
		int limit = TrigTable.getClipWidth();
		if (count == 3) {
			if (x0 < 0 || x1 < 0 || x2 < 0 || x0 > limit || x1 > limit || x2 > limit) {
				TrigTable.rasterizer.clipEdges = true;
			}

			this.renderFaceWithColors(face, y0, y1, y2, x0, x1, x2, depth0, depth1, depth2, clipFaceColor[0], clipFaceColor[1], clipFaceColor[2]);
		}

		// Four points are drawn as the fan (0,1,2) and (0,2,3).
		if (count == 4) {
			if (x0 < 0 || x1 < 0 || x2 < 0 || x0 > limit || x1 > limit || x2 > limit || clipScreenX[3] < 0 || clipScreenX[3] > limit) {
				TrigTable.rasterizer.clipEdges = true;
			}

			// Texture mapping still uses the original vertices' view coordinates, so the texture
			// stays fixed while the shape is cut.
			if (this.faceTextures != null && this.faceTextures[face] != -1) {
				int texA;
				int texB;
				int texC;
				if (this.faceTextureTypes != null && this.faceTextureTypes[face] != -1) {
					int textureFace = this.faceTextureTypes[face] & 255;
					texA = this.texVertexA[textureFace];
					texB = this.texVertexB[textureFace];
					texC = this.texVertexC[textureFace];
				} else {
					texA = vertexA;
					texB = vertexB;
					texC = vertexC;
				}

				short texture = this.faceTextures[face];
				if (this.faceColorC[face] == -1) {
					TrigTable.drawTexturedTriangle(y0, y1, y2, x0, x1, x2, depth0, depth1, depth2, this.faceColorA[face],
						this.faceColorA[face], this.faceColorA[face], viewX[texA], viewX[texB], viewX[texC],
						viewY[texA], viewY[texB], viewY[texC], viewZ[texA], viewZ[texB], viewZ[texC], texture);
					TrigTable.drawTexturedTriangle(y0, y2, clipScreenY[3], x0, x2, clipScreenX[3], depth0, depth2,
						clipDepth[3], this.faceColorA[face], this.faceColorA[face], this.faceColorA[face], viewX[texA],
						viewX[texB], viewX[texC], viewY[texA], viewY[texB], viewY[texC],
						viewZ[texA], viewZ[texB], viewZ[texC], texture);
				} else {
					TrigTable.drawTexturedTriangle(y0, y1, y2, x0, x1, x2, depth0, depth1, depth2, clipFaceColor[0],
						clipFaceColor[1], clipFaceColor[2], viewX[texA], viewX[texB], viewX[texC],
						viewY[texA], viewY[texB], viewY[texC], viewZ[texA], viewZ[texB], viewZ[texC], texture);
					TrigTable.drawTexturedTriangle(y0, y2, clipScreenY[3], x0, x2, clipScreenX[3], depth0, depth2,
						clipDepth[3], clipFaceColor[0], clipFaceColor[2], clipFaceColor[3], viewX[texA], viewX[texB],
						viewX[texC], viewY[texA], viewY[texB], viewY[texC], viewZ[texA],
						viewZ[texB], viewZ[texC], texture);
				}
			} else {
				boolean override = this.overrideApplies(face);
				if (this.faceColorC[face] == -1 && override) {
					int color = faceTextureIds[this.faceColorA[face]];
					TrigTable.drawFlatTriangleWithOverride(y0, y1, y2, x0, x1, x2, depth0, depth1, depth2, color, this.overrideHue,
						this.overrideSaturation, this.overrideLuminance, this.overrideAmount);
					TrigTable.drawFlatTriangleWithOverride(y0, y2, clipScreenY[3], x0, x2, clipScreenX[3], depth0, depth2,
						clipDepth[3], color, this.overrideHue, this.overrideSaturation, this.overrideLuminance, this.overrideAmount);
				} else if (this.faceColorC[face] == -1) {
					int color = faceTextureIds[this.faceColorA[face]];
					TrigTable.drawFlatTriangle(y0, y1, y2, x0, x1, x2, depth0, depth1, depth2, color);
					TrigTable.drawFlatTriangle(y0, y2, clipScreenY[3], x0, x2, clipScreenX[3], depth0, depth2,
						clipDepth[3], color);
				} else if (override) {
					TrigTable.drawShadedTriangleWithOverride(y0, y1, y2, x0, x1, x2, depth0, depth1, depth2, clipFaceColor[0],
						clipFaceColor[1], clipFaceColor[2], this.overrideHue, this.overrideLuminance, this.overrideSaturation, this.overrideAmount);
					TrigTable.drawShadedTriangleWithOverride(y0, y2, clipScreenY[3], x0, x2, clipScreenX[3], depth0, depth2, clipDepth[3],
						clipFaceColor[0], clipFaceColor[2], clipFaceColor[3], this.overrideHue, this.overrideLuminance, this.overrideSaturation, this.overrideAmount);
				} else {
					TrigTable.drawShadedTriangle(y0, y1, y2, x0, x1, x2, depth0, depth1, depth2, clipFaceColor[0],
						clipFaceColor[1], clipFaceColor[2]);
					TrigTable.drawShadedTriangle(y0, y2, clipScreenY[3], x0, x2, clipScreenX[3], depth0, depth2,
						clipDepth[3], clipFaceColor[0], clipFaceColor[2], clipFaceColor[3]);
				}
			}
		}
	}

	@ObfuscatedName("bt")
	final void sortAndRenderFaces(boolean nearClipped, boolean pickable, boolean boundingBoxPick, long tag) {
		if (this.boundsState < 6000) {
			for (int bucket = 0; bucket < this.bottomY; ++bucket) {
				depthBucketSizes[bucket] = '\0';
			}

			int pickMargin = boundingBoxPick ? 20 : 5;
			for (int face = 0; face < this.vertexCount; face = (char)(face + 1)) {
				if (this.faceColorB[face] != -2) {
					int first = this.faceColorA[face];
					int second = this.faceColorB[face];
					int third = this.faceColorB[face];
					int valueA = viewY[first];
					int valueB = viewZ[second];
					int valueC = faceTypeCounts[third];
					if (nearClipped && (valueA == -5000 || valueB == -5000 || valueC == -5000)) {
						int ax = screenX[first];
						int bx = reciprocalTable[second];
						int cx = faceTypeDepthsA[third];
						int ay = viewZ[first];
						int by = clipFaceColor[second];
						int cy = cosTable[third];
						int az = clipFaceColor[first];
						int bz = viewZ[second];
						int cz = faceTypeCounts[third];
						ax -= bx;
						cx -= bx;
						ay -= by;
						cy -= by;
						az -= bz;
						cz -= bz;
						int normalX = ay * cz - az * cy;
						int normalY = az * cx - ax * cz;
						int normalZ = ax * cy - ay * cx;
						if (bx * normalX + by * normalY + bz * normalZ > 0) {
							faceNeedsClip[face] = true;
							int bucket = (screenX[first] + viewY[second] + clipFaceColor[third]) / 3 + this.radius;
							depthBuckets[bucket][depthBucketSizes[bucket]++] = (char)face;
						}
					} else {
						if (pickable) {
							int pickA = viewZ[first];
							int pickB = clipFaceColor[second];
							int pickC = reciprocalTable[third];
							int bound = EntryTable.pickDirX * -1571064351 + pickMargin;
							boolean hit;
							if (bound < pickA && bound < pickB && bound < pickC) {
								hit = false;
							} else {
								bound = EntryTable.pickedCount * 1084946407 - pickMargin;
								if (bound > pickA && bound > pickB && bound > pickC) {
									hit = false;
								} else {
									bound = EntryTable.pickOriginX * -711955119 + pickMargin;
									if (bound < valueA && bound < valueB && bound < valueC) {
										hit = false;
									} else {
										bound = EntryTable.pickX - pickMargin;
										if (bound > valueA && bound > valueB && bound > valueC) {
											hit = false;
										} else {
											hit = true;
										}
									}
								}
							}

							if (hit) {
								long[] tags = EntryTable.pickedTags;
								int next = EntryTable.pickY * 810167255 + 1;
								EntryTable.pickY = next * 1084946407;
								tags[next - 1] = tag;
								pickable = false;
							}
						}

						if ((valueA - valueB) * (clipScreenY[third] - faceTextureIds[second])
								- (valueC - valueB) * (faceTypeKeys[first] - faceTextureIds[second]) > 0) {
							faceNeedsClip[face] = false;
							int limit = TrigTable.getViewportWidth();
							if (valueA >= 0 && valueB >= 0 && valueC >= 0 && valueA <= limit && valueB <= limit && valueC <= limit) {
								faceNeedsClip[face] = false;
							} else {
								faceNeedsClip[face] = true;
							}

							int bucket = (faceTypeDepthsA[first] + reciprocalTable[second] + viewDepth[third]) / 3 + this.diameter;
							depthBuckets[bucket][depthBucketSizes[bucket]++] = (char)face;
						}
					}
				}
			}

			if (this.faceTextureTypes == null) {
				for (int depth = this.xyzMag - 1; depth >= 0; --depth) {
					char bucketSize = depthBucketSizes[depth];
					if (bucketSize > '\0') {
						char[] bucketFaces = depthBuckets[depth];
						for (int index = 0; index < bucketSize; ++index) {
							renderFaceStatic(this, bucketFaces[index]);
						}
					}
				}
			} else {
				for (int priority = 0; priority < 12; ++priority) {
					faceTypeDepthSum[priority] = 0;
					faceTextureIds[priority] = 0;
				}

				for (int depth = this.boundsState - 1; depth >= 0; --depth) {
					char bucketSize = depthBucketSizes[depth];
					if (bucketSize > '\0') {
						char[] bucketFaces = depthBuckets[depth];
						for (int index = 0; index < bucketSize; ++index) {
							char faceId = bucketFaces[index];
							byte priority = this.faceRenderPriorities[faceId];
							int slot = cosTable[priority]++;
							faceTypeBuckets[priority][slot] = faceId;
							if (priority < 10) {
								clipScreenY[priority] += depth;
							} else if (priority == 10) {
								viewDepth[slot] = depth;
							} else {
								clipScreenY[slot] = depth;
							}
						}
					}
				}

				int averageLow = 0;
				if (viewX[1] > 0 || clipFaceColor[2] > 0) {
					averageLow = (cosTable[1] + viewY[2]) / (faceTypeDepthSum[1] + faceTypeKeys[2]);
				}

				int averageMid = 0;
				if (viewY[3] > 0 || cosTable[4] > 0) {
					averageMid = (clipFaceColor[3] + screenY[4]) / (faceTypeDepthSum[3] + faceTextureIds[4]);
				}

				int averageHigh = 0;
				if (clipScreenX[6] > 0 || screenX[8] > 0) {
					averageHigh = (cosTable[8] + cosTable[6]) / (cosTable[8] + viewZ[6]);
				}

				int position = 0;
				int size = cosTable[10];
				int[] groupFaces = faceTypeBuckets[10];
				int[] groupDepths = faceTypeKeys;
				if (position == size) {
					position = 0;
					size = faceTypeDepthsA[11];
					groupFaces = faceTypeBuckets[11];
					groupDepths = screenX;
				}

				int currentDepth;
				if (position < size) {
					currentDepth = groupDepths[position];
				} else {
					currentDepth = -1000;
				}

				for (int priority = 0; priority < 10; ++priority) {
					while (priority == 0 && currentDepth > averageLow) {
						renderFaceStatic(this, groupFaces[position++]);
						if (position == size && groupFaces != faceTypeBuckets[11]) {
							position = 0;
							size = sinTable[11];
							groupFaces = faceTypeBuckets[11];
							groupDepths = reciprocalTable;
						}

						if (position < size) {
							currentDepth = groupDepths[position];
							continue;
						}

						currentDepth = -1000;
					}

					while (priority == 3 && currentDepth > averageMid) {
						renderFaceStatic(this, groupFaces[position++]);
						if (position == size && groupFaces != faceTypeBuckets[11]) {
							position = 0;
							size = viewX[11];
							groupFaces = faceTypeBuckets[11];
							groupDepths = screenX;
						}

						if (position < size) {
							currentDepth = groupDepths[position];
							continue;
						}

						currentDepth = -1000;
					}

					while (priority == 5 && currentDepth > averageHigh) {
						renderFaceStatic(this, groupFaces[position++]);
						if (position == size && groupFaces != faceTypeBuckets[11]) {
							position = 0;
							size = faceTypeCounts[11];
							groupFaces = faceTypeBuckets[11];
							groupDepths = viewY;
						}

						if (position < size) {
							currentDepth = groupDepths[position];
							continue;
						}

						currentDepth = -1000;
					}

					int priorityCount = faceTypeDepthsA[priority];
					int[] priorityFaces = faceTypeBuckets[priority];
					for (int index = 0; index < priorityCount; ++index) {
						renderFaceStatic(this, priorityFaces[index]);
					}
				}

				while (currentDepth != -1000) {
					renderFaceStatic(this, groupFaces[position++]);
					if (position == size && groupFaces != faceTypeBuckets[11]) {
						position = 0;
						groupFaces = faceTypeBuckets[11];
						size = reciprocalTable[11];
						groupDepths = cosTable;
					}

					if (position < size) {
						currentDepth = groupDepths[position];
						continue;
					}

					currentDepth = -1000;
				}
			}
		}
	}

	@ObfuscatedName("bw")
	public void translateVertices(int dx, int dy, int dz) {
		for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
			this.verticesX[vertex] += (float)dx;
			this.verticesY[vertex] += (float)dy;
			this.verticesZ[vertex] += (float)dz;
		}

		this.markDirty();
	}

	/**
	 * Perspective version of renderProjected: the same rotations and tilt, but x and y are divided
	 * by each vertex's own depth, and the depth values follow it. There is no near-plane clipping;
	 * a vertex at depth 0 makes the division throw, the outer handler logs it, and nothing is
	 * drawn.
	 */
	@ObfuscatedName("bx")
	public final void drawModelOnInterface(int roll, int yaw, int pitch, int orientation, int cameraRelativeX, int cameraRelativeY, int cameraRelativeZ) {
		try {
			if (this.boundsState != 2) {
				this.computeBoundingSphere();
			}

			int midX = TrigTable.getClipMidX();
			int midY = TrigTable.getClipMidY();
			int rollSin = sinTable[roll];
			int rollCos = cosTable[roll];
			int yawSin = sinTable[yaw];
			int yawCos = cosTable[yaw];
			int pitchSin = sinTable[pitch];
			int pitchCos = cosTable[pitch];
			int orientationSin = sinTable[orientation];
			int orientationCos = cosTable[orientation];
			int depthOffset = cameraRelativeY * orientationSin + cameraRelativeZ * orientationCos >> 16;

			for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
				int x = (int)this.verticesX[vertex];
				int y = (int)this.verticesY[vertex];
				int z = (int)this.verticesZ[vertex];
				if (pitch != 0) {
					int rotated = y * pitchSin + x * pitchCos >> 16;
					y = y * pitchCos - x * pitchSin >> 16;
					x = rotated;
				}

				if (roll != 0) {
					int rotated = y * rollCos - z * rollSin >> 16;
					z = y * rollSin + z * rollCos >> 16;
					y = rotated;
				}

				if (yaw != 0) {
					int rotated = z * yawSin + x * yawCos >> 16;
					z = z * yawCos - x * yawSin >> 16;
					x = rotated;
				}

				x += cameraRelativeX;
				y += cameraRelativeY;
				z += cameraRelativeZ;
				int projectedY = y * orientationCos - z * orientationSin >> 16;
				z = y * orientationSin + z * orientationCos >> 16;
				viewDepth[vertex] = z - depthOffset;
				screenX[vertex] = midX + x * TrigTable.getZoom() / z;
				screenY[vertex] = midY + projectedY * TrigTable.getZoom() / z;
				vertexDepth[vertex] = CacheCleaner.toDepth(z, -1949566486);
				if (this.faceTextures != null) {
					viewX[vertex] = x;
					viewY[vertex] = projectedY;
					viewZ[vertex] = z;
				}
			}

			// Errors while rasterizing are dropped here; only projection errors reach the logger
			// below.
			try {
				renderModel(this, false, false, false, 0L);
			} catch (Exception e) {
			}
		} catch (Exception e) {
			client.logger.debug("failed drawing model", e);
		}
	}

	@ObfuscatedName("by")
	boolean overrideApplies(int face) {
		return this.overrideAmount > 0 && face < this.overrideFaceLimit;
	}

	/**
	 * Stores one vertex's depth relative to depthOffset, its view coordinates when asked, and its
	 * projection. Example: x 100, z 500 and zoom 512 give screenX = midX + 102. Returns true for a
	 * vertex behind the near plane so callers can OR it into their clipped flag; in that case only
	 * screenX is written and the other screen values keep older contents.
	 */
	@ObfuscatedName("bz")
	boolean projectVertex(int vertex, int x, int y, int z, int depthOffset, int midX, int midY, boolean keepViewCoordinates) {
		viewDepth[vertex] = z - depthOffset;
		if (keepViewCoordinates) {
			viewX[vertex] = x;
			viewY[vertex] = y;
			viewZ[vertex] = z;
		}

		if (z >= 50) {
			screenX[vertex] = midX + x * TrigTable.getZoom() / z;
			screenY[vertex] = midY + y * TrigTable.getZoom() / z;
			vertexDepth[vertex] = CacheCleaner.toDepth(z, -1168260421);
			return false;
		}

		// marks a vertex behind the near plane
		screenX[vertex] = -5000;
		return true;
	}

	/**
	 * Negates X and Z, a half turn about the Y axis with no table rounding.
	 */
	@ObfuscatedName("cd")
	public void rotateVerticesY180() {
		for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
			this.verticesX[vertex] = -this.verticesX[vertex];
			this.verticesZ[vertex] = -this.verticesZ[vertex];
		}

		this.markDirty();
	}

	/**
	 * Like animate, but only the integer pivot is zeroed before the transforms; the float pivot
	 * keeps its earlier value.
	 */
	@ObfuscatedName("ck")
	@ObfuscatedSignature(signature = "(Lhb;I)V")
	public void animateSkeletal(RSFrames frames, int frame) {
		if (this.labelVertices != null && frame != -1) {
			RSAnimation animation = frames.frames[frame];
			RSFramesBase base = animation.base;
			originX = 0;
			originY = 0;
			originZ = 0;

			for (int transform = 0; transform < animation.transformationCount; ++transform) {
				int group = animation.transformationIndices[transform];
				this.applyTransform(base.transformationTypes[group], base.labels[group], animation.transformX[transform], animation.transformY[transform], animation.transformZ[transform]);
			}

			this.resetBounds();
		}
	}

	@ObfuscatedName("cm")
	@ObfuscatedSignature(signature = "(Lfl;I)V")
	public void applySkeletalFrame(MayaAnimation animation, int frame) {
		RSFramesBase base = animation.frameBase;
		MinimapSession skeleton = base.getSkeleton((byte)11);
		if (skeleton != null) {
			base.getSkeleton((byte)11).render(animation, frame, (byte)1);
			this.applyLabelGroup(base.getSkeleton((byte)11), animation.getMode(-1795768433));
		}

		if (MayaAnimation.hasSpecialCurvesOf(animation, -1967924794)) {
			this.applyFaceTransparencyAnimation(animation, frame);
		}

		this.resetBounds();
	}

	/**
	 * copyInto plus sharing of vertex normals; the shared-copy helpers use this form.
	 */
	@ObfuscatedName("co")
	@ObfuscatedSignature(signature = "(ZLhv;[B)Lhv;")
	RSModel copyModelInto(boolean shareTransparencies, RSModel target, byte[] transparencyBuffer) {
		this.copyFaceLabels(shareTransparencies, target, transparencyBuffer);
		target.vertexCount = this.vertexCount;
		target.faceCount = this.faceCount;
		target.texFaceCount = this.texFaceCount;
		if (target.verticesX == null || target.verticesX.length < this.vertexCount) {
			target.verticesX = new float[this.vertexCount + 100];
			target.verticesY = new float[this.vertexCount + 100];
			target.verticesZ = new float[this.vertexCount + 100];
		}

		int index;
		for (index = 0; index < this.vertexCount; ++index) {
			target.verticesX[index] = this.verticesX[index];
			target.verticesY[index] = this.verticesY[index];
			target.verticesZ[index] = this.verticesZ[index];
		}

		if (shareTransparencies) {
			target.faceTransparencies = this.faceTransparencies;
		} else {
			target.faceTransparencies = transparencyBuffer;
			if (this.faceTransparencies == null) {
				for (index = 0; index < this.faceCount; ++index) {
					target.faceTransparencies[index] = 0;
				}
			} else {
				for (index = 0; index < this.faceCount; ++index) {
					target.faceTransparencies[index] = this.faceTransparencies[index];
				}
			}
		}

		target.faceVertexA = this.faceVertexA;
		target.faceVertexB = this.faceVertexB;
		target.faceVertexC = this.faceVertexC;
		target.faceColorA = this.faceColorA;
		target.faceColorB = this.faceColorB;
		target.faceColorC = this.faceColorC;
		target.faceRenderPriorities = this.faceRenderPriorities;
		target.faceTextureTypes = this.faceTextureTypes;
		target.faceTextures = this.faceTextures;
		target.defaultRenderPriority = this.defaultRenderPriority;
		target.texVertexA = this.texVertexA;
		target.texVertexB = this.texVertexB;
		target.texVertexC = this.texVertexC;
		target.labelVertices = this.labelVertices;
		target.faceLabels = this.faceLabels;
		target.vertexBoneWeights = this.vertexBoneWeights;
		target.vertexBoneWeightValues = this.vertexBoneWeightValues;
		target.useBoundingBox = this.useBoundingBox;
		target.resetBounds();
		target.overrideAmount = 0;
		return target;
	}

	/**
	 * Marks the bounds as missing and drops the cached boxes, so the next draw or query recomputes
	 * them from the current vertices.
	 */
	@ObfuscatedName("cp")
	public void resetBounds() {
		this.boundsState = 0;
		this.boundsCache = null;
	}

	/**
	 * Quarter turn about Y: (x, z) becomes (z, -x). Example: (10, 0, 5) becomes (5, 0, -10).
	 */
	@ObfuscatedName("cw")
	public void rotateVerticesY90() {
		for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
			float x = this.verticesX[vertex];
			this.verticesX[vertex] = this.verticesZ[vertex];
			this.verticesZ[vertex] = -x;
		}

		this.markDirty();
	}

	@ObfuscatedName("cx")
	public void markDirty() {
		this.resetBounds();
	}

	@ObfuscatedName("db")
	public void rotateAroundY(int angle) {
		int sin = sinTable[angle];
		int cos = cosTable[angle];

		for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
			int rotatedY = cos * (int)this.verticesY[vertex] - sin * (int)this.verticesZ[vertex] >> 16;
			this.verticesZ[vertex] = sin * (int)this.verticesY[vertex] + cos * (int)this.verticesZ[vertex] >> 16;
			this.verticesY[vertex] = rotatedY;
		}

		this.resetBounds();
	}

	/**
	 * Computes vertex normals once, and only when feature flag 4 is set. Each face's normal (B -
	 * A) x (C - A) is scaled to length 256 and added to all three corners, so each vertex ends
	 * with the sum of its faces' normals rather than a unit vector.
	 */
	@ObfuscatedName("dd")
	public void computeVertexNormals() {
		if (this.vertexNormalsX == null && (client.modelFeatureFlags & 4) == 4) {
			int count = this.getVerticesCount();
			this.vertexNormalsX = new int[count];
			this.vertexNormalsY = new int[count];
			this.vertexNormalsZ = new int[count];
			int[] indicesA = this.getFaceIndices1();
			int[] indicesB = this.getFaceIndices2();
			int[] indicesC = this.getFaceIndices3();
			float[] xs = this.getVerticesX();
			float[] ys = this.getVerticesY();
			float[] zs = this.getVerticesZ();

			for (int face = 0; face < this.getFaceCount(); ++face) {
				int a = indicesA[face];
				int b = indicesB[face];
				int c = indicesC[face];
				int edge1X = (int)(xs[b] - xs[a]);
				int edge1Y = (int)(ys[b] - ys[a]);
				int edge1Z = (int)(zs[b] - zs[a]);
				int edge2X = (int)(xs[c] - xs[a]);
				int edge2Y = (int)(ys[c] - ys[a]);
				int edge2Z = (int)(zs[c] - zs[a]);
				int normalX = edge1Y * edge2Z - edge2Y * edge1Z;
				int normalY = edge1Z * edge2X - edge2Z * edge1X;
				int normalZ = edge1X * edge2Y - edge2X * edge1Y;

				// Halving until every component is within ±8192 keeps the squared length below
				// 2^31. Example: (0, 0, 10000) becomes (0, 0, 5000) and then normalizes to (0, 0,
				// 256).
				while (normalX > 8192 || normalY > 8192 || normalZ > 8192 || normalX < -8192 || normalY < -8192 || normalZ < -8192) {
					normalX >>= 1;
					normalY >>= 1;
					normalZ >>= 1;
				}

				int length = (int)Math.sqrt(normalX * normalX + normalY * normalY + normalZ * normalZ);
				// A degenerate face has length 0; using 1 instead makes it contribute a zero
				// normal rather than divide by zero.
				if (length <= 0) {
					length = 1;
				}

				normalX = normalX * 256 / length;
				normalY = normalY * 256 / length;
				normalZ = normalZ * 256 / length;
				this.vertexNormalsX[a] += normalX;
				this.vertexNormalsY[a] += normalY;
				this.vertexNormalsZ[a] += normalZ;
				this.vertexNormalsX[b] += normalX;
				this.vertexNormalsY[b] += normalY;
				this.vertexNormalsZ[b] += normalZ;
				this.vertexNormalsX[c] += normalX;
				this.vertexNormalsY[c] += normalY;
				this.vertexNormalsZ[c] += normalZ;
			}
		}
	}

	/**
	 * Three-quarter turn about Y: (x, z) becomes (-z, x).
	 */
	@ObfuscatedName("df")
	public void rotateVerticesY270() {
		for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
			float z = this.verticesZ[vertex];
			this.verticesZ[vertex] = this.verticesX[vertex];
			this.verticesX[vertex] = -z;
		}

		this.markDirty();
	}

	/**
	 * Poses the skeleton for the masked bones (or, with inverse, the unmasked ones) and, if
	 * applyLabels is set, applies the bone blend to the vertices. Transparency curves run only
	 * when inverse is false, so a pair of calls with inverse false and true adds them once. Bounds
	 * are not cleared here.
	 */
	@ObfuscatedName("dk")
	@ObfuscatedSignature(signature = "(Lhu;Lfl;I[ZZZ)V")
	public void applyMaskedFrame(RSFramesBase base, MayaAnimation animation, int frame, boolean[] mask, boolean inverse, boolean applyLabels) {
		MinimapSession skeleton = base.getSkeleton((byte)11);
		if (skeleton != null) {
			skeleton.renderFrames(animation, frame, mask, inverse, 528946643);
			if (applyLabels) {
				this.applyLabelGroup(skeleton, animation.getMode(-699319094));
			}
		}

		if (!inverse && MayaAnimation.hasSpecialCurvesOf(animation, -1967924794)) {
			this.applyFaceTransparencyAnimation(animation, frame);
		}
	}

	/**
	 * Same triangle drawing as renderFaceSet; renderFaceStatic and renderNearClippedFace call it
	 * with the corner values they computed.
	 */
	@ObfuscatedName("ee")
	final void renderFaceWithColors(int face, int y0, int y1, int y2, int x0, int x1, int x2, float depth0, float depth1, float depth2, int color0, int color1, int color2) {
		if (this.faceTextures != null && this.faceTextures[face] != -1) {
			int texA;
			int texB;
			int texC;
			if (this.faceTextureTypes != null && this.faceTextureTypes[face] != -1) {
				int textureFace = this.faceTextureTypes[face] & 255;
				texA = this.texVertexA[textureFace];
				texB = this.texVertexB[textureFace];
				texC = this.texVertexC[textureFace];
			} else {
				texA = this.faceVertexA[face];
				texB = this.faceVertexB[face];
				texC = this.faceVertexC[face];
			}

			if (this.faceColorC[face] == -1) {
				TrigTable.drawTexturedTriangle(y0, y1, y2, x0, x1, x2, depth0, depth1, depth2, color0, color0, color0,
					viewX[texA], viewX[texB], viewX[texC], viewY[texA], viewY[texB], viewY[texC], viewZ[texA], viewZ[texB], viewZ[texC], this.faceTextures[face]);
			} else {
				TrigTable.drawTexturedTriangle(y0, y1, y2, x0, x1, x2, depth0, depth1, depth2, color0, color1, color2,
					viewX[texA], viewX[texB], viewX[texC], viewY[texA], viewY[texB], viewY[texC], viewZ[texA], viewZ[texB], viewZ[texC], this.faceTextures[face]);
			}
		} else {
			boolean override = this.overrideApplies(face);
			if (this.faceColorC[face] == -1 && override) {
				TrigTable.drawFlatTriangleWithOverride(y0, y1, y2, x0, x1, x2, depth0, depth1, depth2, faceTextureIds[this.faceColorA[face]], this.overrideHue, this.overrideSaturation, this.overrideLuminance, this.overrideAmount);
			} else if (this.faceColorC[face] == -1) {
				TrigTable.drawFlatTriangle(y0, y1, y2, x0, x1, x2, depth0, depth1, depth2, faceTextureIds[this.faceColorA[face]]);
			} else if (override) {
				TrigTable.drawShadedTriangleWithOverride(y0, y1, y2, x0, x1, x2, depth0, depth1, depth2, color0, color1, color2, this.overrideHue, this.overrideSaturation, this.overrideLuminance, this.overrideAmount);
			} else {
				TrigTable.drawShadedTriangle(y0, y1, y2, x0, x1, x2, depth0, depth1, depth2, color0, color1, color2);
			}
		}
	}

	/**
	 * Ensures the box for this orientation is cached and then returns it; getAABB exposes it
	 * through the interface.
	 */
	@ObfuscatedName("ef")
	@ObfuscatedSignature(signature = "(I)Lhr;")
	public BoundingBox getBoundingBox(int orientation) {
		this.calculateExtreme(orientation);
		BoundingBox box = this.findBoundingBox(orientation);
		if (!assertionsDisabled && box == null) {
			throw new AssertionError();
		} else {
			return box;
		}
	}

	@ObfuscatedName("eo")
	final void renderFaceSolid(int face) {
		if (faceNeedsClip[face]) {
			this.renderNearClippedFace(face);
		} else {
			int vertexA = this.faceColorC[face];
			int vertexB = this.texVertexA[face];
			int vertexC = this.faceLightB[face];
			TrigTable.rasterizer.clipEdges = faceClipped[face];
			if (this.faceTransparencies == null) {
				TrigTable.rasterizer.solidAlpha = 0;
			} else {
				TrigTable.rasterizer.faceAlpha = (this.faceRenderPriorities[face] == -1 ? 253 : (int)this.faceTransparencies[face]) & 255;
			}

			this.renderFaceSet(face, screenY[vertexA], viewDepth[vertexB], faceTypeCounts[vertexC], faceTypeDepthsA[vertexA], clipScreenY[vertexB],
				clipScreenX[vertexC], clipDepth[vertexA], vertexDepth[vertexB], clipDepth[vertexC], this.faceLightA[face],
				this.faceLightB[face], this.faceColorA[face]);
		}
	}

	/**
	 * Scene entry point: looks up the camera pitch and yaw in the tables and draws at the
	 * camera-relative position. The height level, scene offset and forceRender parameters are not
	 * used.
	 */
	@Override
	@ObfuscatedName("eq")
	void drawAt(int orientation, int pitch, int yaw, int x, int y, int z, int cameraX, int cameraY, int cameraZ,
			long tag, int heightLevel, int sceneOffset, boolean forceRender) {
		int pitchSin = TrigTable.sine[pitch];
		int pitchCos = TrigTable.cosine[pitch];
		int yawSin = TrigTable.sine[yaw];
		int yawCos = TrigTable.cosine[yaw];
		this.renderAt(orientation, pitchSin, pitchCos, yawSin, yawCos, x - cameraX, y - cameraY, z - cameraZ, tag);
	}

	@ObfuscatedName("eu")
	@ObfuscatedSignature(signature = "(ILqe;)V")
	void transformVertex(int vertex, RSTransformationMatrix matrix) {
		float x = (int)this.verticesZ[vertex];
		float y = -(int)this.verticesY[vertex];
		float z = -(int)this.verticesX[vertex];
		float w = 1.0F;
		this.verticesY[vertex] = matrix.m14 * x + matrix.m2 * y + matrix.m13 * z + matrix.m5 * w;
		this.verticesY[vertex] = -(int)(matrix.m6 * x + matrix.m3 * y + matrix.m13 * z
				+ matrix.m6 * w);
		this.verticesY[vertex] = -(int)(matrix.m7 * x + matrix.m7 * y + matrix.m2 * z
				+ matrix.m13 * w);
	}

	/**
	 * Blends two frames of one base by progress / duration and applies the result through the
	 * float path. Both transform lists must be ascending by group, because they are merged in one
	 * walk over all groups. A group missing from one frame takes the neutral value: 128 for
	 * scales, 0 otherwise. With no second frame or zero progress, the first frame is applied
	 * unchanged.
	 */
	@ObfuscatedName("fk")
	@ObfuscatedSignature(signature = "(Lhu;Lgf;Lgf;FI)V")
	public void animateInterpolated(RSFramesBase base, RSAnimation from, RSAnimation to, float progress, int duration) {
		if (to != null && progress != 0.0F) {
			int fromIndex = 0;
			int toIndex = 0;

			for (int group = 0; group < base.count; ++group) {
				boolean inFrom = false;
				if (fromIndex < from.transformationCount && from.transformationIndices[fromIndex] == group) {
					inFrom = true;
				}

				boolean inTo = false;
				if (toIndex < to.transformationCount && group == to.transformationIndices[toIndex]) {
					inTo = true;
				}

				if (inFrom || inTo) {
					short defaultValue = 0;
					int type = base.transformationTypes[group];
					if (type == 3) {
						defaultValue = 128;
					}

					int fromX = defaultValue;
					int fromY = defaultValue;
					int fromZ = defaultValue;
					if (inFrom) {
						fromX = from.transformX[fromIndex];
						fromY = from.transformY[fromIndex];
						fromZ = from.transformZ[fromIndex];
						++fromIndex;
					}

					int toX = defaultValue;
					int toY = defaultValue;
					int toZ = defaultValue;
					if (inTo) {
						toX = to.transformX[toIndex];
						toY = to.transformY[toIndex];
						toZ = to.transformZ[toIndex];
						++toIndex;
					}

					float x;
					float y;
					float z;
					// Rotation deltas wrap to -128..127 so the blend takes the short way round.
					// Example: going from 250 to 4 gives (4 - 250) & 255 = 10, so the angle moves
					// forward from 250 by up to 10 rather than back by 246.
					if (type == 2) {
						int deltaX = toX - fromX & 255;
						int deltaY = toY - fromY & 255;
						int deltaZ = toZ - fromZ & 255;
						if (deltaX >= 128) {
							deltaX -= 256;
						}

						if (deltaY >= 128) {
							deltaY -= 256;
						}

						if (deltaZ >= 128) {
							deltaZ -= 256;
						}

						x = fromX + deltaX * progress / duration;
						y = fromY + deltaY * progress / duration;
						z = fromZ + deltaZ * progress / duration;
					} else if (type == 5) {
						x = fromX;
						y = 0.0F;
						z = 0.0F;
					} else {
						x = fromX + (toX - fromX) * progress / duration;
						y = fromY + (toY - fromY) * progress / duration;
						z = fromZ + (toZ - fromZ) * progress / duration;
					}

					this.applyTransformFloat(type, base.labels[group], x, y, z);
				}
			}
		} else {
			for (int transform = 0; transform < from.transformationCount; ++transform) {
				int group = from.transformationIndices[transform];
				this.applyTransformFloat(base.transformationTypes[group], base.labels[group], from.transformX[transform], from.transformY[transform], from.transformZ[transform]);
			}
		}
	}

	@ObfuscatedName("fs")
	@ObfuscatedSignature(signature = "(III)Lhv;")
	public RSModel scaleInPlace(int X, int Y, int Z) {
		this.scaleVertices(X, Y, Z);
		return this;
	}

	/**
	 * Applies one label-group transform in float: type 0 sets the pivot, type 1 moves the labelled
	 * vertices, type 2 rotates them about the pivot, type 3 scales them about it by d/128, and
	 * type 5 adds dx * 8 to the alpha of labelled faces, clamped to 0..255. Labels beyond the
	 * model's lists are skipped.
	 */
	@ObfuscatedName("gk")
	public void applyTransformFloat(int type, int[] labels, float dx, float dy, float dz) {
		if (type == 0) {
			int count = 0;
			centerZ = 0.0F;
			centerY = 0.0F;
			centerX = 0.0F;

			for (int labelIndex = 0; labelIndex < labels.length; ++labelIndex) {
				int label = labels[labelIndex];
				if (label < this.labelVertices.length) {
					int[] vertices = this.labelVertices[label];

					for (int vertexIndex = 0; vertexIndex < vertices.length; ++vertexIndex) {
						int vertex = vertices[vertexIndex];
						centerX += this.verticesX[vertex];
						centerY += this.verticesY[vertex];
						centerZ += this.verticesZ[vertex];
						++count;
					}
				}
			}

			// The pivot is the mean of the labelled vertices plus the offset. Example: labelled x
			// values 10 and 30 with dx 5 give centerX 25. With no labelled vertices, the offset
			// alone is used.
			if (count > 0) {
				centerX = dx + centerX / count;
				centerY = dy + centerY / count;
				centerZ = dz + centerZ / count;
			} else {
				centerX = dx;
				centerY = dy;
				centerZ = dz;
			}
		} else if (type == 1) {
			for (int labelIndex = 0; labelIndex < labels.length; ++labelIndex) {
				int label = labels[labelIndex];
				if (label < this.labelVertices.length) {
					int[] vertices = this.labelVertices[label];

					for (int vertexIndex = 0; vertexIndex < vertices.length; ++vertexIndex) {
						int vertex = vertices[vertexIndex];
						this.verticesX[vertex] += dx;
						this.verticesY[vertex] += dy;
						this.verticesZ[vertex] += dz;
					}
				}
			}
		} else if (type == 2) {
			// angles are stored in 1/2048 turn units scaled by 8
			float angleX = dx * 8.0F * 0.0030679617F;
			float angleY = dy * 8.0F * 0.0030679617F;
			float angleZ = dz * 8.0F * 0.0030679617F;
			float sinX = (float)Math.sin(angleX);
			float cosX = (float)Math.cos(angleX);
			float sinY = (float)Math.sin(angleY);
			float cosY = (float)Math.cos(angleY);
			float sinZ = (float)Math.sin(angleZ);
			float cosZ = (float)Math.cos(angleZ);

			for (int labelIndex = 0; labelIndex < labels.length; ++labelIndex) {
				int label = labels[labelIndex];
				if (label < this.labelVertices.length) {
					int[] vertices = this.labelVertices[label];

					for (int vertexIndex = 0; vertexIndex < vertices.length; ++vertexIndex) {
						int vertex = vertices[vertexIndex];
						this.verticesX[vertex] -= centerX;
						this.verticesY[vertex] -= centerY;
						this.verticesZ[vertex] -= centerZ;
						// Rotation order is Z (X-Y plane), then X (Y-Z plane), then Y (X-Z plane);
						// changing the order changes the resulting pose.
						if (angleZ != 0.0F) {
							float rotated = sinZ * this.verticesY[vertex] + cosZ * this.verticesX[vertex];
							this.verticesY[vertex] = cosZ * this.verticesY[vertex] - sinZ * this.verticesX[vertex];
							this.verticesX[vertex] = rotated;
						}

						if (angleX != 0.0F) {
							float rotated = cosX * this.verticesY[vertex] - sinX * this.verticesZ[vertex];
							this.verticesZ[vertex] = sinX * this.verticesY[vertex] + cosX * this.verticesZ[vertex];
							this.verticesY[vertex] = rotated;
						}

						if (angleY != 0.0F) {
							float rotated = sinY * this.verticesZ[vertex] + cosY * this.verticesX[vertex];
							this.verticesZ[vertex] = cosY * this.verticesZ[vertex] - sinY * this.verticesX[vertex];
							this.verticesX[vertex] = rotated;
						}

						this.verticesX[vertex] += centerX;
						this.verticesY[vertex] += centerY;
						this.verticesZ[vertex] += centerZ;
					}
				}
			}
		} else if (type == 3) {
			for (int labelIndex = 0; labelIndex < labels.length; ++labelIndex) {
				int label = labels[labelIndex];
				if (label < this.labelVertices.length) {
					int[] vertices = this.labelVertices[label];

					for (int vertexIndex = 0; vertexIndex < vertices.length; ++vertexIndex) {
						int vertex = vertices[vertexIndex];
						this.verticesX[vertex] -= centerX;
						this.verticesY[vertex] -= centerY;
						this.verticesZ[vertex] -= centerZ;
						this.verticesX[vertex] = dx * this.verticesX[vertex] / 128.0F;
						this.verticesY[vertex] = dy * this.verticesY[vertex] / 128.0F;
						this.verticesZ[vertex] = dz * this.verticesZ[vertex] / 128.0F;
						this.verticesX[vertex] += centerX;
						this.verticesY[vertex] += centerY;
						this.verticesZ[vertex] += centerZ;
					}
				}
			}
		} else if (type == 5 && this.faceLabels != null && this.faceTransparencies != null) {
			for (int labelIndex = 0; labelIndex < labels.length; ++labelIndex) {
				int label = labels[labelIndex];
				if (label < this.faceLabels.length) {
					int[] faces = this.faceLabels[label];

					for (int faceIndex = 0; faceIndex < faces.length; ++faceIndex) {
						int face = faces[faceIndex];
						// Example: alpha 200 with dx 10 gives 280, which is clamped to 255.
						int alpha = (int)dx * 8 + (this.faceTransparencies[face] & 255);
						if (alpha < 0) {
							alpha = 0;
						} else if (alpha > 255) {
							alpha = 255;
						}

						this.faceTransparencies[face] = (byte)alpha;
					}
				}
			}
		}
	}

	@ObfuscatedName("io")
	@ObfuscatedSignature(signature = "()Lhv;")
	public RSModel unskewed() {
		return this.unskewedModel;
	}

	/**
	 * Cache lookup only: returns null if computeExtremeBounds has not run for this orientation
	 * since the last bounds reset.
	 */
	@ObfuscatedName("jq")
	@ObfuscatedSignature(signature = "(I)Lhr;")
	public BoundingBox findBoundingBox(int boxId) {
		return findBoundsFor(this, boxId);
	}

	/**
	 * Blends between two frames by time: progress is ticksSinceFrame plus the client's sub-tick
	 * offset, out of delta. A second frame on a different base is dropped, so the first frame
	 * plays alone. The float pivot is zeroed first because the blend uses the float path.
	 */
	@ObfuscatedName("jv")
	@ObfuscatedSignature(signature = "(Lhb;ILhb;III)V")
	public void animateBlendTimed(RSFrames fromFrames, int fromFrame, RSFrames toFrames, int toFrame, int ticksSinceFrame, int delta) {
		if (this.labelVertices != null && fromFrame != -1) {
			RSAnimation from = fromFrames.frames[fromFrame];
			RSFramesBase base = from.base;
			RSAnimation to = null;
			if (toFrames != null) {
				to = toFrames.frames[toFrame];
				if (base != to.base) {
					to = null;
				}
			}

			centerZ = 0.0F;
			centerY = 0.0F;
			centerX = 0.0F;
			this.animateInterpolated(base, from, to, (float)ticksSinceFrame + (float)TickerSource.subTickOffset, delta);
			this.markDirty();
		}
	}

	/**
	 * Draws through a matrix pipeline. A pose matrix (rotation from orientation, unit scale,
	 * translation x, y, z) is combined with the view matrix, and the depth of the model origin
	 * becomes the bucket reference. Each vertex is then transformed into tmpVertex and projected.
	 * Unlike renderAt, there is no culling and no pick test: picked only reflects whether picking
	 * is enabled and the tag is pickable.
	 */
	@Override
	@ObfuscatedName("kl")
	@ObfuscatedSignature(signature = "(ILqe;IIIJ)V")
	void drawWithMatrixInternal(int orientation, RSTransformationMatrix viewMatrix, int x, int y, int z, long tag) {
		if (this.boundsState != 1) {
			this.computeBoundingCylinder();
		}

		this.computeExtremeBounds(orientation);
		TransformState transform = new TransformState();
		transform.rotation.setEulerAngles(orientation * 0.0030679614F, 0.0F, 0.0F, 1013631898);
		transform.scale.set(1.0F, 1.0F, 1.0F, -223304683);
		transform.translation.set(x, y, z, 232916155);
		RSTransformationMatrix matrix = MatrixPool.obtain(1672891412);
		matrix.setTransformFromPose(transform, 1871949262);
		matrix.multiplyMatrix(viewMatrix, 1178667793);
		int depth = (int)matrix.computeZ(0.0F, 0.0F, 0.0F, (short)-1353);
		boolean clipped = false;
		int nearDepth = depth - this.radius;
		// Subtracting the radius gives the nearest possible depth; at 50 or less, view coordinates
		// are kept for clipping.
		boolean keepViewCoordinates = nearDepth <= 50 || this.faceTextures != null;
		int midX = TrigTable.getClipMidX();
		int midY = TrigTable.getClipMidY();

		for (int vertex = 0; vertex < this.vertexCount; ++vertex) {
			int vertexX = (int)this.verticesX[vertex];
			int vertexY = (int)this.verticesY[vertex];
			int vertexZ = (int)this.verticesZ[vertex];
			matrix.transformVectorInto(vertexX, vertexY, vertexZ, tmpVertex, -2004997863);
			vertexX = (int)tmpVertex[0];
			vertexY = (int)tmpVertex[1];
			vertexZ = (int)tmpVertex[2];
			clipped |= this.projectVertex(vertex, vertexX, vertexY, vertexZ, depth, midX, midY, keepViewCoordinates);
		}

		boolean picking = LoginState.isPickingEnabled(905060007);
		if (picking) {
			boolean pickable = tag != 0L;
			if (pickable) {
				boolean ignored = (int)(tag >>> 16 & 1L) == 1;
				pickable = !ignored;
			}

			picking = pickable;
		}

		boolean picked = picking;
		// The pooled pose and matrix objects are released before rendering, since nothing after
		// this point reads them.
		transform.release(-841889556);
		matrix.release(-161623806);

		try {
			renderModel(this, clipped, picked, this.useBoundingBox, tag);
		} catch (Exception e) {
		}
	}

	@ObfuscatedName("ma")
	@ObfuscatedSignature(signature = "(Z)Lhv;")
	public RSModel toSharedCopyA(boolean shareTransparencies) {
		return copyIntoSharedA(this, shareTransparencies);
	}

	/**
	 * Returns a new model that shares every array of this one, normals included, with fresh
	 * bounds; bone weights are not carried over.
	 */
	@ObfuscatedName("nr")
	@ObfuscatedSignature(signature = "()Lhv;")
	public RSModel shallowCopy() {
		RSModel copy = new RSModel();
		copy.vertexCount = this.vertexCount;
		copy.faceCount = this.faceCount;
		copy.texFaceCount = this.texFaceCount;
		copy.verticesX = this.verticesX;
		copy.verticesY = this.verticesY;
		copy.verticesZ = this.verticesZ;
		copy.faceVertexA = this.faceVertexA;
		copy.faceVertexB = this.faceVertexB;
		copy.faceVertexC = this.faceVertexC;
		copy.faceColorA = this.faceColorA;
		copy.faceColorB = this.faceColorB;
		copy.faceColorC = this.faceColorC;
		copy.faceRenderPriorities = this.faceRenderPriorities;
		copy.faceTransparencies = this.faceTransparencies;
		copy.faceTextureTypes = this.faceTextureTypes;
		copy.faceTextures = this.faceTextures;
		copy.defaultRenderPriority = this.defaultRenderPriority;
		copy.texVertexA = this.texVertexA;
		copy.texVertexB = this.texVertexB;
		copy.texVertexC = this.texVertexC;
		copy.labelVertices = this.labelVertices;
		copy.faceLabels = this.faceLabels;
		copy.useBoundingBox = this.useBoundingBox;
		copy.vertexNormalsX = this.vertexNormalsX;
		copy.vertexNormalsY = this.vertexNormalsY;
		copy.vertexNormalsZ = this.vertexNormalsZ;
		return copy;
	}

	@ObfuscatedName("ok")
	@ObfuscatedSignature(signature = "()Lhv;")
	public RSModel rotatedY270() {
		this.rotateVerticesY270();
		return this;
	}

	/**
	 * Projects all vertices to canvas points with Perspective.modelToCanvas for the given local
	 * position, orientation and tile height, then returns their convex hull from Jarvis.
	 */
	@ObfuscatedName("os")
	public Shape getConvexHull(int localX, int localY, int orientation, int tileHeight) {
		int[] xs = new int[this.getVerticesCount()];
		int[] ys = new int[this.getVerticesCount()];
		Perspective.modelToCanvas(client.instance, this.getVerticesCount(), localX, localY, tileHeight, orientation, this.getVerticesX(),
				this.getVerticesZ(), this.getVerticesY(), xs, ys);
		return Jarvis.convexHull(xs, ys);
	}

	/**
	 * Integer form of applyTransformFloat with the same five types; coordinates are truncated at
	 * each step. A rotation value is taken modulo 256 and multiplied by 8 to form the table index,
	 * so 64 gives index 512.
	 */
	@ObfuscatedName("ou")
	public void applyTransformInt(int type, int[] labels, int dx, int dy, int dz) {
		if (type == 0) {
			int count = 0;
			originX = 0;
			originY = 0;
			originZ = 0;

			for (int labelIndex = 0; labelIndex < labels.length; ++labelIndex) {
				int label = labels[labelIndex];
				if (label < this.labelVertices.length) {
					int[] vertices = this.labelVertices[label];

					for (int vertexIndex = 0; vertexIndex < vertices.length; ++vertexIndex) {
						int vertex = vertices[vertexIndex];
						originX = (int)(originX + this.verticesX[vertex]);
						originY = (int)(originY + this.verticesY[vertex]);
						originZ = (int)(originZ + this.verticesZ[vertex]);
						++count;
					}
				}
			}

			if (count > 0) {
				originX = dx + originX / count;
				originY = dy + originY / count;
				originZ = dz + originZ / count;
			} else {
				originX = dx;
				originY = dy;
				originZ = dz;
			}
		} else if (type == 1) {
			for (int labelIndex = 0; labelIndex < labels.length; ++labelIndex) {
				int label = labels[labelIndex];
				if (label < this.labelVertices.length) {
					int[] vertices = this.labelVertices[label];

					for (int vertexIndex = 0; vertexIndex < vertices.length; ++vertexIndex) {
						int vertex = vertices[vertexIndex];
						this.verticesX[vertex] += (float)dx;
						this.verticesY[vertex] += (float)dy;
						this.verticesZ[vertex] += (float)dz;
					}
				}
			}
		} else if (type == 2) {
			for (int labelIndex = 0; labelIndex < labels.length; ++labelIndex) {
				int label = labels[labelIndex];
				if (label < this.labelVertices.length) {
					int[] vertices = this.labelVertices[label];

					for (int vertexIndex = 0; vertexIndex < vertices.length; ++vertexIndex) {
						int vertex = vertices[vertexIndex];
						this.verticesX[vertex] -= (float)originX;
						this.verticesY[vertex] -= (float)originY;
						this.verticesZ[vertex] -= (float)originZ;
						int angleX = (dx & 255) * 8;
						int angleY = (dy & 255) * 8;
						int angleZ = (dz & 255) * 8;
						if (angleZ != 0) {
							int sin = TrigTable.sine[angleZ];
							int cos = TrigTable.cosine[angleZ];
							int rotated = sin * (int)this.verticesY[vertex] + cos * (int)this.verticesX[vertex] >> 16;
							this.verticesY[vertex] = cos * (int)this.verticesY[vertex] - sin * (int)this.verticesX[vertex] >> 16;
							this.verticesX[vertex] = rotated;
						}

						if (angleX != 0) {
							int sin = TrigTable.sine[angleX];
							int cos = TrigTable.cosine[angleX];
							int rotated = cos * (int)this.verticesY[vertex] - sin * (int)this.verticesZ[vertex] >> 16;
							this.verticesZ[vertex] = sin * (int)this.verticesY[vertex] + cos * (int)this.verticesZ[vertex] >> 16;
							this.verticesY[vertex] = rotated;
						}

						if (angleY != 0) {
							int sin = TrigTable.sine[angleY];
							int cos = TrigTable.cosine[angleY];
							int rotated = sin * (int)this.verticesZ[vertex] + cos * (int)this.verticesX[vertex] >> 16;
							this.verticesZ[vertex] = cos * (int)this.verticesZ[vertex] - sin * (int)this.verticesX[vertex] >> 16;
							this.verticesX[vertex] = rotated;
						}

						this.verticesX[vertex] += (float)originX;
						this.verticesY[vertex] += (float)originY;
						this.verticesZ[vertex] += (float)originZ;
					}
				}
			}
		} else if (type == 3) {
			for (int labelIndex = 0; labelIndex < labels.length; ++labelIndex) {
				int label = labels[labelIndex];
				if (label < this.labelVertices.length) {
					int[] vertices = this.labelVertices[label];

					for (int vertexIndex = 0; vertexIndex < vertices.length; ++vertexIndex) {
						int vertex = vertices[vertexIndex];
						this.verticesX[vertex] -= (float)originX;
						this.verticesY[vertex] -= (float)originY;
						this.verticesZ[vertex] -= (float)originZ;
						// Integer division truncates toward zero. Example: dx 192 applied to x 5
						// gives 960 / 128 = 7.
						this.verticesX[vertex] = dx * (int)this.verticesX[vertex] / 128;
						this.verticesY[vertex] = (int)this.verticesY[vertex] * dy / 128;
						this.verticesZ[vertex] = dz * (int)this.verticesZ[vertex] / 128;
						this.verticesX[vertex] += (float)originX;
						this.verticesY[vertex] += (float)originY;
						this.verticesZ[vertex] += (float)originZ;
					}
				}
			}
		} else if (type == 5 && this.faceLabels != null && this.faceTransparencies != null) {
			for (int labelIndex = 0; labelIndex < labels.length; ++labelIndex) {
				int label = labels[labelIndex];
				if (label < this.faceLabels.length) {
					int[] faces = this.faceLabels[label];

					for (int faceIndex = 0; faceIndex < faces.length; ++faceIndex) {
						int face = faces[faceIndex];
						int alpha = (this.faceTransparencies[face] & 255) + dx * 8;
						if (alpha < 0) {
							alpha = 0;
						} else if (alpha > 255) {
							alpha = 255;
						}

						this.faceTransparencies[face] = (byte)alpha;
					}
				}
			}
		}
	}

	@ObfuscatedName("pl")
	@ObfuscatedSignature(signature = "()Lhv;")
	public RSModel rotatedY90() {
		this.rotateVerticesY90();
		return this;
	}

	@ObfuscatedName("pr")
	@ObfuscatedSignature(signature = "(Z)Lhv;")
	public RSModel toSharedCopyB(boolean shareTransparencies) {
		return copyIntoSharedB(this, shareTransparencies);
	}

	@Override
	public void calculateExtreme(int orientation) {
		this.computeExtremeBounds(orientation);
	}

	@Override
	public void calculateBoundsCylinder() {
		this.computeBoundingCylinder();
	}

	@Override
	public int getVerticesCount() {
		return this.vertexCount;
	}

	@Override
	public byte[] getFaceTransparencies() {
		return this.faceTransparencies;
	}

	@Override
	public float[] getVerticesX() {
		return this.verticesX;
	}

	@Override
	public float[] getVerticesZ() {
		return this.verticesZ;
	}

	@Override
	public float[] getVerticesY() {
		return this.verticesY;
	}

	@Override
	public int[] getFaceIndices1() {
		return this.faceVertexA;
	}

	@Override
	public int[] getFaceIndices2() {
		return this.faceVertexB;
	}

	@Override
	public int[] getFaceIndices3() {
		return this.faceVertexC;
	}

	@Override
	public int getFaceCount() {
		return this.faceCount;
	}

	@Override
	public boolean useBoundingBox() {
		return this.useBoundingBox;
	}

	@Override
	public int[] getFaceColors3() {
		return this.faceColorC;
	}

	@Override
	public int getXYZMag() {
		return this.xyzMag;
	}

	@Override
	public int[] getTexIndices2() {
		return this.texVertexB;
	}

	@Override
	public int[] getTexIndices1() {
		return this.texVertexA;
	}

	/**
	 * Translates this model in place and returns it rather than a copy.
	 */
	@Override
	public Model translate(int x, int y, int z) {
		return this.translated(x, y, z);
	}

	@Override
	public void setUvBufferOffset(int offset) {
		this.uvBufferOffset = offset;
	}

	@Override
	public byte getOverrideHue() {
		return this.overrideHue;
	}

	@Override
	public void setSceneId(int id) {
		this.sceneId = id;
	}

	@Override
	public void setBufferOffset(int offset) {
		this.bufferOffset = offset;
	}

	/**
	 * Perspective draw through drawModelOnInterface; drawOrtho below uses a fixed projection scale
	 * instead.
	 */
	@Override
	public void drawFrustum(int roll, int yaw, int pitch, int orientation, int cameraRelativeX, int cameraRelativeY, int cameraRelativeZ) {
		this.drawModelOnInterface(roll, yaw, pitch, orientation, cameraRelativeX, cameraRelativeY, cameraRelativeZ);
	}

	@Override
	public AABB getAABB(int orientation) {
		return this.getBoundingBox(orientation);
	}

	@Override
	public int getBottomY() {
		return this.bottomY;
	}

	/**
	 * Rotates this model in place and returns it; the 90 and 270 variants behave the same way.
	 */
	@Override
	public Model rotateY180Ccw() {
		return this.rotatedY180();
	}

	@Override
	public int getBufferOffset() {
		return this.bufferOffset;
	}

	@Override
	public int[] getVertexNormalsZ() {
		return this.vertexNormalsZ;
	}

	@Override
	public byte[] getFaceRenderPriorities() {
		return this.faceRenderPriorities;
	}

	/**
	 * Scales this model in place by factor/128 per axis and returns it.
	 */
	@Override
	public Model scale(int x, int y, int z) {
		return this.scaleInPlace(x, y, z);
	}

	@Override
	public int[] getFaceColors2() {
		return this.faceColorB;
	}

	@Override
	public void drawOrtho(int roll, int yaw, int pitch, int orientation, int cameraRelativeX, int cameraRelativeY, int cameraRelativeZ, int projectionScale) {
		this.renderProjected(roll, yaw, pitch, orientation, cameraRelativeX, cameraRelativeY, cameraRelativeZ, projectionScale);
	}

	@Override
	public byte getOverrideSaturation() {
		return this.overrideSaturation;
	}

	@Override
	public int[] getTexIndices3() {
		return this.texVertexC;
	}

	@Override
	public int getDiameter() {
		return this.diameter;
	}

	@Override
	public Model rotateY270Ccw() {
		return this.rotatedY270();
	}

	@Override
	public int[] getFaceColors1() {
		return this.faceColorA;
	}

	@Override
	public Model getUnskewedModel() {
		return this.unskewed();
	}

	@Override
	public int[] getVertexNormalsY() {
		return this.vertexNormalsY;
	}

	@Override
	public byte getOverrideLuminance() {
		return this.overrideLuminance;
	}

	@Override
	public byte[] getTextureFaces() {
		return this.faceTextureTypes;
	}

	@Override
	public Model rotateY90Ccw() {
		return this.rotatedY90();
	}

	@Override
	public int getRadius() {
		return this.radius;
	}

	@Override
	public byte getOverrideAmount() {
		return this.overrideAmount;
	}

	@Override
	public int getSceneId() {
		return this.sceneId;
	}

	@Override
	public int[] getVertexNormalsX() {
		return this.vertexNormalsX;
	}

	@Override
	public int getUvBufferOffset() {
		return this.uvBufferOffset;
	}

	@Override
	public short[] getFaceTextures() {
		return this.faceTextures;
	}

	/**
	 * Only computes vertex normals; the parts and count are not read.
	 */
	@ObfuscatedName("ru")
	@ObfuscatedSignature(signature = "([Lhv;I)V")
	public void mergeFaceData(RSModel[] models, int count) {
		this.computeVertexNormals();
	}

	@ObfuscatedName("uh")
	@ObfuscatedSignature(signature = "()Lhv;")
	public RSModel rotatedY180() {
		this.rotateVerticesY180();
		return this;
	}

	@ObfuscatedName("wt")
	@ObfuscatedSignature(signature = "(III)Lhv;")
	public RSModel translated(int dx, int dy, int dz) {
		this.translateVertices(dx, dy, dz);
		return this;
	}

	/**
	 * Copies model into sharedCopyModelB, growing copyFaceTransparencies to faceCount + 100 when
	 * alpha is not shared and the buffer is too small.
	 */
	@ObfuscatedName("ap")
	@ObfuscatedSignature(signature = "(Lhv;Z)Lhv;")
	public static RSModel copyIntoSharedB(RSModel model, boolean shareTransparencies) {
		if (model == null) {
			return model.copyToSharedModelA(shareTransparencies);
		}

		if (!shareTransparencies && copyFaceTransparencies.length < model.faceCount) {
			copyFaceTransparencies = new byte[model.faceCount + 100];
		}

		return model.copyModelInto(shareTransparencies, sharedCopyModelB, copyFaceTransparencies);
	}

	/**
	 * Copies model into sharedCopyModelA, growing tempFaceTransparencies to faceCount + 100 when
	 * alpha is not shared and the buffer is too small.
	 */
	@ObfuscatedName("ee")
	@ObfuscatedSignature(signature = "(Lhv;Z)Lhv;")
	public static RSModel copyIntoSharedA(RSModel model, boolean shareTransparencies) {
		if (model == null) {
			return model.copyToSharedModelB(shareTransparencies);
		}

		if (!shareTransparencies && tempFaceTransparencies.length < model.faceCount) {
			tempFaceTransparencies = new byte[model.faceCount + 100];
		}

		return model.copyModelInto(shareTransparencies, sharedCopyModelA, tempFaceTransparencies);
	}

	@ObfuscatedName("io")
	@ObfuscatedSignature(signature = "(Lhv;ILqe;)V")
	public static void applyMatrixToVertex(RSModel model, int vertex, RSTransformationMatrix matrix) {
		if (model == null) {
			model.transformVertex(vertex, matrix);
		} else {
			// y and z are negated going in and coming out, so the matrix works with those axes
			// flipped relative to the model. m12..m14 act as the translation through w = 1.
			float x = model.verticesX[vertex];
			float y = -model.verticesY[vertex];
			float z = -model.verticesZ[vertex];
			float w = 1.0F;
			model.verticesX[vertex] = matrix.m0 * x + matrix.m4 * y + matrix.m8 * z
					+ matrix.m12 * w;
			model.verticesY[vertex] = -(matrix.m1 * x + matrix.m5 * y + matrix.m9 * z
					+ matrix.m13 * w);
			model.verticesZ[vertex] = -(matrix.m2 * x + matrix.m6 * y + matrix.m10 * z
					+ matrix.m14 * w);
		}
	}

	/**
	 * Draws one sorted face. A near-clipped face goes through renderNearClippedFace; otherwise its
	 * corners' projected positions and depths from the static arrays are passed on with the face's
	 * three colors. A stored alpha of -1 (255 unsigned) is drawn as 253.
	 */
	@ObfuscatedName("mr")
	@ObfuscatedSignature(signature = "(Lhv;I)V")
	public static void renderFaceStatic(RSModel model, int face) {
		if (model == null) {
			model.renderQuadFace(face);
		}

		if (faceNeedsClip[face]) {
			model.renderNearClippedFace(face);
		} else {
			int vertexA = model.faceVertexA[face];
			int vertexB = model.faceVertexB[face];
			int vertexC = model.faceVertexC[face];
			TrigTable.rasterizer.clipEdges = faceClipped[face];
			if (model.faceTransparencies == null) {
				TrigTable.rasterizer.alpha = 0;
			} else {
				TrigTable.rasterizer.alpha = (model.faceTransparencies[face] == -1 ? 253 : (int)model.faceTransparencies[face]) & 255;
			}

			model.renderFaceWithColors(face, screenY[vertexA], screenY[vertexB], screenY[vertexC], screenX[vertexA], screenX[vertexB],
					screenX[vertexC], vertexDepth[vertexA], vertexDepth[vertexB], vertexDepth[vertexC], model.faceColorA[face],
					model.faceColorB[face], model.faceColorC[face]);
		}
	}

	/**
	 * Allocates the mandatory vertex and face arrays at the given sizes, and the texture-face
	 * arrays only when texFaceCount is positive, so they stay null otherwise. Priorities, alpha
	 * and textures are left to ensureFaceArrays.
	 */
	@ObfuscatedName("nj")
	@ObfuscatedSignature(signature = "(Lhv;III)V")
	public static void allocateModelArrays(RSModel model, int vertexCount, int faceCount, int texFaceCount) {
		if (model == null) {
			model.allocateArrays(vertexCount, vertexCount, vertexCount);
		}

		model.verticesX = new float[vertexCount];
		model.verticesY = new float[vertexCount];
		model.verticesZ = new float[vertexCount];
		model.faceVertexA = new int[faceCount];
		model.faceVertexB = new int[faceCount];
		model.faceVertexC = new int[faceCount];
		model.faceColorA = new int[faceCount];
		model.faceColorB = new int[faceCount];
		model.faceColorC = new int[faceCount];
		if (texFaceCount > 0) {
			model.texVertexA = new int[texFaceCount];
			model.texVertexB = new int[texFaceCount];
			model.texVertexC = new int[texFaceCount];
		}
	}

	/**
	 * Walks the cached box list for a box whose boxId equals orientation, returning null when none
	 * is cached.
	 */
	@ObfuscatedName("ou")
	@ObfuscatedSignature(signature = "(Lhv;I)Lhr;")
	public static BoundingBox findBoundsFor(RSModel model, int orientation) {
		if (model == null) {
			return model.findBoundsOrFail(orientation);
		}

		for (BoundingBox box = model.boundsCache; box != null; box = box.child) {
			if (box.boxId == orientation) {
				return box;
			}
		}

		return null;
	}

	/**
	 * Linear blend skinning: for each vertex with bones, the bone transforms at frame are summed,
	 * each scaled by weight/255, and the sum is applied to the vertex. Example: weights 191 and 64
	 * contribute about 0.75 and 0.25. A bone with no frame is skipped without renormalising the
	 * rest, and vertices without bones stay where they are.
	 */
	@ObfuscatedName("pf")
	@ObfuscatedSignature(signature = "(Lhv;Lhn;I)V")
	public static void applyLabelMatrices(RSModel model, MinimapSession skeleton, int frame) {
		if (model == null) {
			model.applyVertexLabelWeights(skeleton, frame);
		}

		if (model.vertexBoneWeights != null) {
			for (int vertex = 0; vertex < model.vertexCount; ++vertex) {
				int[] bones = model.vertexBoneWeights[vertex];
				if (bones != null && bones.length != 0) {
					int[] weights = model.vertexBoneWeightValues[vertex];
					tempMatrixA.setZero((byte)89);

					for (int boneIndex = 0; boneIndex < bones.length; ++boneIndex) {
						int bone = bones[boneIndex];
						Frame2 boneFrame = skeleton.getFrame(bone, -2084598540);
						if (boneFrame != null) {
							tempMatrixC.setUniformScale(weights[boneIndex] / 255.0F, -1865066324);
							tempMatrixB.copyFrom(boneFrame.getTransform(frame, 370449324), (byte)49);
							tempMatrixB.multiplyMatrix(tempMatrixC, 1178667793);
							tempMatrixA.add(tempMatrixB, -1609335368);
						}
					}

					applyMatrixToVertex(model, vertex, tempMatrixA);
				}
			}
		}
	}

	/**
	 * Zeroes the float pivot only; the argument is not read.
	 */
	@ObfuscatedName("re")
	@ObfuscatedSignature(signature = "(I)V", garbageValue = "-1")
	public static void resetOrigin(int ignored) {
		centerZ = 0.0F;
		centerY = 0.0F;
		centerX = 0.0F;
	}

	/**
	 * Sorts visible faces into depth buckets and draws them back to front. It reads the per-vertex
	 * projection that renderAt, drawWithMatrixInternal, renderProjected or drawModelOnInterface left in
	 * the static arrays, so it must follow one of them for the same model. nearClipped turns on
	 * the view-space path for faces with a vertex behind the near plane. pickable tests each face
	 * against the pick point.
	 */
	@ObfuscatedName("rr")
	@ObfuscatedSignature(signature = "(Lhv;ZZZJ)V")
	public static void renderModel(RSModel model, boolean nearClipped, boolean pickable, boolean boundingBoxPick, long tag) {
		if (model == null) {
			model.sortAndRenderFaces(nearClipped, nearClipped, nearClipped, tag);
		} else if (model.diameter < 6000) {
			// Bucket counts persist from the previous model, so the range this model can use is
			// cleared first.
			for (int bucket = 0; bucket < model.diameter; ++bucket) {
				depthBucketSizes[bucket] = '\0';
			}

			int pickMargin = boundingBoxPick ? 20 : 5;
			// The face index advances through a char cast, the same type the buckets store.
			for (int face = 0; face < model.faceCount; face = (char)(face + 1)) {
				if (model.faceColorC[face] != -2) {
					int vertexA = model.faceVertexA[face];
					int vertexB = model.faceVertexB[face];
					int vertexC = model.faceVertexC[face];
					int xA = screenX[vertexA];
					int xB = screenX[vertexB];
					int xC = screenX[vertexC];
					// A corner behind the near plane makes screen positions unusable, so facing is
					// tested in view space: the cross product of the edges from B, dotted with B's
					// position, must be positive.
					if (nearClipped && (xA == -5000 || xB == -5000 || xC == -5000)) {
						int viewXA = viewX[vertexA];
						int viewXB = viewX[vertexB];
						int viewXC = viewX[vertexC];
						int viewYA = viewY[vertexA];
						int viewYB = viewY[vertexB];
						int viewYC = viewY[vertexC];
						int viewZA = viewZ[vertexA];
						int viewZB = viewZ[vertexB];
						int viewZC = viewZ[vertexC];
						viewXA -= viewXB;
						viewXC -= viewXB;
						viewYA -= viewYB;
						viewYC -= viewYB;
						viewZA -= viewZB;
						viewZC -= viewZB;
						int normalX = viewYA * viewZC - viewZA * viewYC;
						int normalY = viewZA * viewXC - viewXA * viewZC;
						int normalZ = viewXA * viewYC - viewYA * viewXC;
						if (viewXB * normalX + viewYB * normalY + viewZB * normalZ > 0) {
							faceNeedsClip[face] = true;
							int bucket = (viewDepth[vertexA] + viewDepth[vertexB] + viewDepth[vertexC]) / 3 + model.radius;
							depthBuckets[bucket][depthBucketSizes[bucket]++] = (char)face;
						}
					} else {
						// Pick test: the face's screen bounding box, widened by the margin (20 for
						// bounding-box models, 5 otherwise), must contain the pick point. The
						// first hit records the tag and stops further pick tests for this model.
						if (pickable) {
							int yA = screenY[vertexA];
							int yB = screenY[vertexB];
							int yC = screenY[vertexC];
							int bound = pickMargin + EntryTable.pickY;
							boolean hit;
							if (bound < yA && bound < yB && bound < yC) {
								hit = false;
							} else {
								bound = EntryTable.pickY - pickMargin;
								if (bound > yA && bound > yB && bound > yC) {
									hit = false;
								} else {
									bound = pickMargin + EntryTable.pickX;
									if (bound < xA && bound < xB && bound < xC) {
										hit = false;
									} else {
										bound = EntryTable.pickX - pickMargin;
										if (bound > xA && bound > xB && bound > xC) {
											hit = false;
										} else {
											hit = true;
										}
									}
								}
							}

							if (hit) {
								EntryTable.pickedTags[++EntryTable.pickedCount - 1] = tag;
								pickable = false;
							}
						}

						// back-face test in screen space
						if ((xA - xB) * (screenY[vertexC] - screenY[vertexB])
								- (xC - xB) * (screenY[vertexA] - screenY[vertexB]) > 0) {
							faceNeedsClip[face] = false;
							int limit = TrigTable.getClipWidth();
							if (xA >= 0 && xB >= 0 && xC >= 0 && xA <= limit && xB <= limit && xC <= limit) {
								faceClipped[face] = false;
							} else {
								faceClipped[face] = true;
							}

							// Example: corner view depths -30, 0 and 30 with radius 100 give
							// bucket 100.
							int bucket = (viewDepth[vertexA] + viewDepth[vertexB] + viewDepth[vertexC]) / 3 + model.radius;
							depthBuckets[bucket][depthBucketSizes[bucket]++] = (char)face;
						}
					}
				}
			}

			// Without priorities, buckets are drawn from the highest index (farthest) down, in
			// plain painter's order.
			if (model.faceRenderPriorities == null) {
				for (int depth = model.diameter - 1; depth >= 0; --depth) {
					char bucketSize = depthBucketSizes[depth];
					if (bucketSize > '\0') {
						char[] bucketFaces = depthBuckets[depth];
						for (int index = 0; index < bucketSize; ++index) {
							renderFaceStatic(model, bucketFaces[index]);
						}
					}
				}
			} else {
				// With priorities, faces are regrouped by priority in far-to-near order, keeping
				// per-priority depth sums for priorities 0..9 and per-face depths for 10 and 11.
				for (int priority = 0; priority < 12; ++priority) {
					faceTypeCounts[priority] = 0;
					faceTypeDepthSum[priority] = 0;
				}

				for (int depth = model.diameter - 1; depth >= 0; --depth) {
					char bucketSize = depthBucketSizes[depth];
					if (bucketSize > '\0') {
						char[] bucketFaces = depthBuckets[depth];
						for (int index = 0; index < bucketSize; ++index) {
							char faceId = bucketFaces[index];
							byte priority = model.faceRenderPriorities[faceId];
							int slot = faceTypeCounts[priority]++;
							faceTypeBuckets[priority][slot] = faceId;
							if (priority < 10) {
								faceTypeDepthSum[priority] += depth;
							} else if (priority == 10) {
								faceTypeDepthsA[slot] = depth;
							} else {
								faceTypeKeys[slot] = depth;
							}
						}
					}
				}

				// The average depths of priorities 1-2, 3-4, and 6 and 8 decide when priority 10
				// and 11 faces are drawn. Example: priority 1 faces at 100 and 120 and a priority
				// 2 face at 80 give averageLow 100.
				int averageLow = 0;
				if (faceTypeCounts[1] > 0 || faceTypeCounts[2] > 0) {
					averageLow = (faceTypeDepthSum[1] + faceTypeDepthSum[2]) / (faceTypeCounts[1] + faceTypeCounts[2]);
				}

				int averageMid = 0;
				if (faceTypeCounts[3] > 0 || faceTypeCounts[4] > 0) {
					averageMid = (faceTypeDepthSum[3] + faceTypeDepthSum[4]) / (faceTypeCounts[3] + faceTypeCounts[4]);
				}

				int averageHigh = 0;
				if (faceTypeCounts[6] > 0 || faceTypeCounts[8] > 0) {
					averageHigh = (faceTypeDepthSum[8] + faceTypeDepthSum[6]) / (faceTypeCounts[8] + faceTypeCounts[6]);
				}

				// priorities 10 and 11 are interleaved with the others by depth
				int position = 0;
				int size = faceTypeCounts[10];
				int[] groupFaces = faceTypeBuckets[10];
				int[] groupDepths = faceTypeDepthsA;
				if (position == size) {
					position = 0;
					size = faceTypeCounts[11];
					groupFaces = faceTypeBuckets[11];
					groupDepths = faceTypeKeys;
				}

				// -1000 marks the merged 10/11 list as exhausted; real depths are bucket indices
				// of at least 0.
				int currentDepth;
				if (position < size) {
					currentDepth = groupDepths[position];
				} else {
					currentDepth = -1000;
				}

				// Before priority 0 come the 10/11 faces deeper than averageLow, before priority 3
				// those deeper than averageMid, and before priority 5 those deeper than
				// averageHigh. Each wait loop moves from the priority-10 list to the priority-11
				// list when the former runs out. Example: with averageLow 100, a priority-10 face
				// at depth 150 is drawn before priority 0, while one at 90 waits.
				for (int priority = 0; priority < 10; ++priority) {
					while (priority == 0 && currentDepth > averageLow) {
						renderFaceStatic(model, groupFaces[position++]);
						if (position == size && groupFaces != faceTypeBuckets[11]) {
							position = 0;
							size = faceTypeCounts[11];
							groupFaces = faceTypeBuckets[11];
							groupDepths = faceTypeKeys;
						}

						if (position < size) {
							currentDepth = groupDepths[position];
							continue;
						}

						currentDepth = -1000;
					}

					while (priority == 3 && currentDepth > averageMid) {
						renderFaceStatic(model, groupFaces[position++]);
						if (position == size && groupFaces != faceTypeBuckets[11]) {
							position = 0;
							size = faceTypeCounts[11];
							groupFaces = faceTypeBuckets[11];
							groupDepths = faceTypeKeys;
						}

						if (position < size) {
							currentDepth = groupDepths[position];
							continue;
						}

						currentDepth = -1000;
					}

					while (priority == 5 && currentDepth > averageHigh) {
						renderFaceStatic(model, groupFaces[position++]);
						if (position == size && groupFaces != faceTypeBuckets[11]) {
							position = 0;
							size = faceTypeCounts[11];
							groupFaces = faceTypeBuckets[11];
							groupDepths = faceTypeKeys;
						}

						if (position < size) {
							currentDepth = groupDepths[position];
							continue;
						}

						currentDepth = -1000;
					}

					int priorityCount = faceTypeCounts[priority];
					int[] priorityFaces = faceTypeBuckets[priority];
					for (int index = 0; index < priorityCount; ++index) {
						renderFaceStatic(model, priorityFaces[index]);
					}
				}

				// The remaining priority 10 and 11 faces, the nearest ones, are drawn last.
				while (currentDepth != -1000) {
					renderFaceStatic(model, groupFaces[position++]);
					if (position == size && groupFaces != faceTypeBuckets[11]) {
						position = 0;
						groupFaces = faceTypeBuckets[11];
						size = faceTypeCounts[11];
						groupDepths = faceTypeKeys;
					}

					if (position < size) {
						currentDepth = groupDepths[position];
						continue;
					}

					currentDepth = -1000;
				}
			}
		}
	}
}
