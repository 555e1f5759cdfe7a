// Stand-in for the game client's archive (absent from the package): the type only, as the osrs files in
// the build use it.
package osrs;

public abstract class RSAbstractArchive {

	boolean field4454;
	boolean field4456;
	int[] fileCounts;
	int[][] fileIds;
	Object[][] files;
	int[] groupCrcs;
	int[] groupIds;
	int[] groupVersions;
	Object[] groups;
	int[] regionX;
	int[] regionY;

	RSAbstractArchive(boolean arg0, boolean arg1) {
	}

	int clear(byte arg0) {
		return 0;
	}

	int evict(String arg0) {
		return 0;
	}

	static int findIndexByName(RSCacheIndex arg0, String arg1, byte arg2) {
		return 0;
	}

	static byte[] getArchiveData(RSCacheIndex arg0, int arg1, int arg2) {
		return null;
	}

	byte[] getFile(String arg0, String arg1, int arg2) {
		return null;
	}

	static byte[] getFileBytes(RSAbstractArchive arg0, int arg1, int arg2) {
		return null;
	}

	static byte[] getFileData(RSAbstractArchive arg0, int arg1, int arg2) {
		return null;
	}

	byte[] getFileData(int arg0, int arg1) {
		return null;
	}

	static int getFileId(RSAbstractArchive arg0, int arg1, String arg2, byte arg3) {
		return 0;
	}

	int getFileId(String arg0) {
		return 0;
	}

	static int getFileIdByName(RSAbstractArchive arg0, int arg1, String arg2, byte arg3) {
		return 0;
	}

	static int getFileIndex(RSCacheIndex arg0, String arg1, byte arg2) {
		return 0;
	}

	static int[] getGroupFileIds(RSAbstractArchive arg0, int arg1, int arg2) {
		return null;
	}

	static int[] getGroupFileIds(RSCacheIndex arg0, int arg1, int arg2) {
		return null;
	}

	static int getGroupId(RSAbstractArchive arg0, String arg1, byte arg2) {
		return 0;
	}

	static int getGroupIdByName(RSAbstractArchive arg0, String arg1, byte arg2) {
		return 0;
	}

	boolean hasFile(String arg0, String arg1, short arg2) {
		return false;
	}

	boolean isFileReady(int arg0, int arg1) {
		return false;
	}

	/**
	 * Reports false for every group here, and this stub's file getters return null, unlike the
	 * client's archive, which reports loaded groups and hands back their file bytes.
	 */
	public boolean isLoaded(int arg0) {
		return false;
	}

	boolean isValidFileName(String arg0, String arg1, short arg2) {
		return false;
	}

	byte[] loadData(int arg0, int arg1) {
		return null;
	}

	void load(int group, int key, int file, boolean urgent, byte garbage) {
	}

	byte[] loadEncrypted(int arg0, int arg1, int[] arg2) {
		return null;
	}

	int method8884(int arg0, byte[] arg1, boolean arg2, boolean arg3, int arg4) {
		return 0;
	}

	int release(byte arg0) {
		return 0;
	}

	int setArchiveName(String arg0, byte arg1) {
		return 0;
	}

	int setIndexData(byte[] arg0, byte arg1) {
		return 0;
	}

	byte[] takeFile(int arg0, int arg1, byte arg2) {
		return null;
	}

	static boolean tryLoadFile(RSAbstractArchive arg0, int arg1, int arg2, int arg3) {
		return false;
	}

	abstract int getGroupLoadPercent(int arg0, byte arg1);

	abstract void loadGroup(int arg0, short arg1);

	abstract void prioritizeGroup(int arg0, int arg1);
}
