/*
 * Holds a tabbed set of Lua editors, each tab being an RTextScrollPane around a _1FCPLuaEditor. A
 * list of normalized absolute paths records which files have tabs open. addTabEx builds the editor
 * and registers its path, then installs a shared close hook and a per-editor change notifier. The
 * close hook asks before discarding unsaved text and frees the path. Search events act on the
 * editor in the selected tab through SearchEngine.
 */
package com.pelsavex

import java.awt.Component
import java.io.File

import javax.swing.JOptionPane
import javax.swing.UIManager

import kotlin.Unit

import org.fife.rsta.ui.search.SearchEvent
import org.fife.rsta.ui.search.SearchListener
import org.fife.ui.rtextarea.RTextScrollPane
import org.fife.ui.rtextarea.SearchContext
import org.fife.ui.rtextarea.SearchEngine
import org.fife.ui.rtextarea.SearchResult

class _1FCPTabbedLuaEditorPane: JTabbedDocPane(), SearchListener {

	private var addTabCallback: ((_1FCPLuaEditor) -> Unit)? = null

	/**
	 * All three path helpers normalize the same way, so "scripts/./a.lua" and "/cwd/scripts/a.lua"
	 * match when the working directory is /cwd.
	 */
	private var openedFileNames = arrayListOf<String>()

	/**
	 * Returns false and leaves the list unchanged when the normalized path is already present.
	 */
	fun addOpenedFileName(fileName: String): Boolean {
		var result = false
		val normName = File(fileName).absoluteFile.toPath().normalize().toString()
		if (!openedFileNames.contains(normName)) {
			openedFileNames.add(normName)
			result = true
		}
		return result
	}

	fun removeOpenedFileName(fileName: String): Boolean {
		val normName = File(fileName).absoluteFile.toPath().normalize().toString()
		return openedFileNames.remove(normName)
	}

	fun isOpenedFileName(fileName: String): Boolean {
		val normName = File(fileName).absoluteFile.toPath().normalize().toString()
		return openedFileNames.contains(normName)
	}

	fun setAddTabCallback(value: (_1FCPLuaEditor) -> Unit) {
		addTabCallback = value
	}

	fun addTabEx(title: String, absolutePath: String?): _1FCPLuaEditor {
		val editor = _1FCPLuaEditor()
		if (absolutePath != null) {
			addOpenedFileName(absolutePath)
			editor.setOpenedFile(File(absolutePath))
		}
		editor.setTabbedPane(this)
		super.addTabEx(title, editor.textScroll)
		// Runs after the tab is added, so the callback sees the editor already inside the pane.
		addTabCallback?.invoke(editor)
		// Installed once, on the first tab, and shared by every tab; it finds the editor from the
		// component being closed.
		if (willCloseCallback == null) {
			// Returns true to keep the tab open when the user declines to discard unsaved changes
			setWillCloseEvent { comp ->
				val editor = (comp as RTextScrollPane).textArea as _1FCPLuaEditor
				var veto = false
				// The dialog appears only for changed text; any answer other than Yes, including
				// closing the dialog, vetoes the close and keeps the path registered.
				if (editor.isChanged && JOptionPane.showConfirmDialog(parent,
						_1FCPUtils._LANG("TheScriptHasNotBeenSavedShouldItBeDiscarded"),
						_1FCPUtils._LANG("ConfirmDiscarded"),
						JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
					veto = true
				} else {
					if (editor.getOpenedFile() != null) {

						val scrAbsPath = editor.getAbsolutePath()
						removeOpenedFileName(scrAbsPath)
					}
					parent?.repaint()
				}
				veto
			}
		}
		editor.setNotifyCallback { ed ->
			val res = ed.tabbedPane
			// The index is -1 once the tab has been removed, and then the title is left alone;
			// otherwise a changed "main.lua" shows as "main.lua *".
			val ii = res.indexOfComponent(ed.textScroll)
			if (ii >= 0) {
				res.setTitleAt(ii, ed.fileName + (if (ed.isChanged) " *" else ""))
				res.repaint()
				// Two levels up, as on a tab change: the toolbar whose save button enables itself
				// at paint time sits beside the find/replace panel that holds this pane.
				res.parent?.parent?.repaint()
			}
		}
		return editor
	}

	fun getSelectedEditor(): _1FCPLuaEditor? {
		var editor : _1FCPLuaEditor? = null
		if(selectedComponent != null) {
			editor = (selectedComponent as RTextScrollPane).textArea as _1FCPLuaEditor
		}
		return editor
	}

	/**
	 * Expects each tab to hold an RTextScrollPane wrapping a _1FCPLuaEditor, as addTabEx builds
	 * them; any other component fails the cast.
	 */
	fun getEditorAt(index: Int): _1FCPLuaEditor {
		return (getComponentAt(index) as RTextScrollPane).textArea as _1FCPLuaEditor
	}

	fun isFileOpened(f: File): Boolean {
		return isOpenedFileName(f.absolutePath)
	}

	override fun searchEvent(e: SearchEvent?) {
		if (selectedComponent == null) return
		// The event itself is assumed non-null; a null type ends the search with no action.
		val type = e!!.getType() ?: return
		val context : SearchContext = e.getSearchContext()
		var result: SearchResult? = null
		val textArea = getSelectedEditor()

		when (type) {
			SearchEvent.Type.MARK_ALL -> {
				result = SearchEngine.markAll(textArea, context)
			}
			SearchEvent.Type.FIND -> {
				result = SearchEngine.find(textArea, context)
				if (!result!!.wasFound()) {
					UIManager.getLookAndFeel().provideErrorFeedback(textArea)
				}
			}
			SearchEvent.Type.REPLACE -> {
				result = SearchEngine.replace(textArea, context);
				if (!result!!.wasFound()) {
					UIManager.getLookAndFeel().provideErrorFeedback(textArea)
				}
			}
			SearchEvent.Type.REPLACE_ALL -> {
				result = SearchEngine.replaceAll(textArea, context);
				// Reports how many occurrences were replaced.
				JOptionPane.showMessageDialog(null, "${result!!.count} occurrences replaced.")
			}
		}
		// For MARK_ALL with no match, the text is empty unless something was marked.
		val text: String = if (result!!.wasFound()) {
			"Text found; occurrences marked: ${result.markedCount}"
		} else if (type == SearchEvent.Type.MARK_ALL) {
			if (result.markedCount > 0) "Occurrences marked: ${result.markedCount}" else ""
		} else {
			"Text not found"
		}
	}

	/**
	 * Gives "" when no tab is selected, otherwise the editor's selection.
	 */
	override fun getSelectedText(): String? {
		var result: String? = ""
		if (selectedComponent != null) {
			val editor = getSelectedEditor()!!
			result = editor.selectedText
		}
		return result
	}

	/**
	 * selectedIndex is -1 when no tab is selected.
	 */
	fun closeCurrentEditorTab() {
		closeTabAt(selectedIndex)
	}
}
