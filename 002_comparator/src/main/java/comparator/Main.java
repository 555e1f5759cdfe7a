/*
 * Entry point that builds up to three file definitions from command-line arguments and opens the
 * comparator, using empty definitions for a missing first or second file.
 */
package comparator;

public class Main {

	/**
	 * Arguments starting with '/' set options for file _iNumber and others are paths counted in
	 * order, so for "a.txt /title2:Mine b.txt" file 2 gets path b.txt and title Mine; returns null
	 * without a path.
	 */
	private static VisualComparator.FileDefinition getFileDefinition(String[] cmdArgs, int _iNumber) {

		VisualComparator.FileDefinition oFileDefinition = null;
		int iCount = cmdArgs.length;

		String sTitle = "";
		String sPath = "";
		boolean bReadOnly = false;
		int iPathNumber = 1;
		int iIndex;

		for (int i = 0; i < iCount; i++) {
			String sParam = cmdArgs[i];

			// parametes processing
			if (sParam.charAt(0) == '/') {
				// title processing
				String sPref = "/title" + _iNumber + ":";
				iIndex = sParam.indexOf(sPref);
				if (iIndex == 0)
					sTitle = sParam.substring(sPref.length()).trim();
					// readonly processing
				sPref = "/readonly" + _iNumber + ":";
				iIndex = sParam.indexOf(sPref);
				if (iIndex == 0)
					bReadOnly = sParam.substring(sPref.length()).trim().compareTo("1") == 0;
			} else
			// file path processing
			if (iPathNumber++ == _iNumber)
				sPath = sParam;
		}

		if (sPath.length() != 0) {
			// if title not defined using it's path as title
			if (sTitle.length() == 0)
				sTitle = sPath;
			oFileDefinition = new VisualComparator.FileDefinition(sTitle, sPath, bReadOnly);
		}

		return oFileDefinition;
	}

	public static void main(String[] args) {
		VisualComparator.FileDefinition oFile1 = getFileDefinition(args, 1);
		VisualComparator.FileDefinition oFile2 = getFileDefinition(args, 2);
		// The third file stays null when no third path is given.
		VisualComparator.FileDefinition oFile3 = getFileDefinition(args, 3);
		if (oFile1 == null)
			oFile1 = new VisualComparator.FileDefinition("", "", false);

		if (oFile2 == null)
			oFile2 = new VisualComparator.FileDefinition("", "", false);

		new VisualComparator(oFile1, oFile2, oFile3, true);
	}
}
