package com.pelsavex;

import java.awt.AWTException;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.io.FileReader;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;
import javax.swing.JFrame;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;
import org.luaj.vm2.script.LuaScriptEngineFactory;

public class XXTColorPickerMainWnd extends JFrame {
	/*
	 * Java Scripting
	 */
	private ScriptEngine jsEngine;
	/*
	 * Lua Scripting
	 */
	private Globals theLuaState;
	
	/*
	 * Callbacks
	 */
	private void extraPosColorFieldKeyPressed(KeyEvent e, int idx) {
		// Extra fields are numbered from 11, so they never overlap the 0..10 range passed by
		// colorLabelClickCallback; extra field idx 2 reaches Lua as 13.
		int index = 11 + idx; /* 0 -> 11 */
		// Lua runtime errors, such as indexing a nil table on the way to callbacks, are thrown as
		// LuaError, a RuntimeException, and end in the catch below.
		try {
			@SuppressWarnings("resource")
			LuaValue onExtraPosColorFieldKeyPressed
				= theLuaState
					.get(
						LuaValue.valueOf("package")
					).get(
						LuaValue.valueOf("1func")
					).get(
						LuaValue.valueOf("callbacks")
					).get(
						LuaValue.valueOf("onExtraPosColorFieldKeyPressed")
					);
			if (onExtraPosColorFieldKeyPressed == null) {
				dialogErr("No such function 'onExtraPosColorFieldKeyPressed'.");
				return;
			}
			onExtraPosColorFieldKeyPressed.call(
				CoerceJavaToLua.coerce(e),
				LuaValue.valueOf(index)
			);
		} catch (Exception ee) {
			// The full trace goes to stderr; the dialog only shows the exception message.
			ee.printStackTrace();
			dialogErr("package['1func'].callbacks.onExtraPosColorFieldKeyPressed error.\n" + ee.getLocalizedMessage());
		}
	}
	/**
	 * Label 9 is sent as 0, so Lua sees the labels in the order 1..9, 0, 10.
	 */
	private void colorLabelClickCallback(int idx) {
		/* 9 -> 0; 0..8 -> 1..9; 10 -> 10; anything else -> -1 */
		int index;
		if (idx == 10) {
			index = idx;
		} else if (idx == 9) {
			index = 0;
		} else if (idx >= 0 && idx < 9) {
			index = idx + 1;
		} else {
			index = -1;
		}
		try {
			@SuppressWarnings("resource")
			LuaValue onColorLabelClick
				= theLuaState
					.get(
						LuaValue.valueOf("package")
					).get(
						LuaValue.valueOf("1func")
					).get(
						LuaValue.valueOf("callbacks")
					).get(
						LuaValue.valueOf("onColorLabelClick")
					);
			if (onColorLabelClick == null) {
				dialogErr("No such function 'onColorLabelClick'.");
				return;
			}
			onColorLabelClick.call(LuaValue.valueOf(index));
		} catch (Exception ee) {
			ee.printStackTrace();
			dialogErr("package['1func'].callbacks.onColorLabelClick error.\n" + ee.getLocalizedMessage());
		}
	}
	private void confButtonClickCallback() {
		try {
			@SuppressWarnings("resource")
			LuaValue onConfButtonClick
				= theLuaState
					.get(
						LuaValue.valueOf("package")
					).get(
						LuaValue.valueOf("1func")
					).get(
						LuaValue.valueOf("callbacks")
					).get(
						LuaValue.valueOf("onConfButtonClick")
					);
			if (onConfButtonClick == null) {
				dialogErr("No such function 'onConfButtonClick'.");
				return;
			}
			onConfButtonClick.call();
		} catch (Exception ee) {
			ee.printStackTrace();
			dialogErr("package['1func'].callbacks.onConfButtonClick error.\n" + ee.getLocalizedMessage());
		}
	}
	private void makeScriptsButtonCallback() {
		try {
			@SuppressWarnings("resource")
			LuaValue onMakeScriptsButtonClick
				= theLuaState
					.get(
						LuaValue.valueOf("package")
					).get(
						LuaValue.valueOf("1func")
					).get(
						LuaValue.valueOf("callbacks")
					).get(
						LuaValue.valueOf("onMakeScriptsButtonClick")
					);
			if (onMakeScriptsButtonClick == null) {
				dialogErr("No such function 'onMakeScriptsButtonClick'.");
				return;
			}
			onMakeScriptsButtonClick.call();
		} catch (Exception ee) {
			ee.printStackTrace();
			dialogErr("package['1func'].callbacks.onMakeScriptsButtonClick error.\n" + ee.getLocalizedMessage());
		}
	}
	private void resultsTableDoubleClickCallback(MouseEvent e, int row, int col) {
		try {
			// The cast fails with ClassCastException if the callback entry is not a function, and
			// that is reported by the catch below.
			@SuppressWarnings("resource")
			LuaFunction onResultsTableDoubleClickCallback
				= (LuaFunction)theLuaState
					.get(
						LuaValue.valueOf("package")
					).get(
						LuaValue.valueOf("1func")
					).get(
						LuaValue.valueOf("callbacks")
					).get(
						LuaValue.valueOf("onResultsTableDoubleClickCallback")
					);
			if (onResultsTableDoubleClickCallback == null) {
				dialogErr("No such function 'onResultsTableDoubleClickCallback'.");
				return;
			}
			onResultsTableDoubleClickCallback.call(
				CoerceJavaToLua.coerce(e),
				LuaValue.valueOf(row),
				LuaValue.valueOf(col)
			);
		} catch (Exception ee) {
			ee.printStackTrace();
			dialogErr("package['1func'].callbacks.onResultsTableDoubleClickCallback error.\n" + ee.getLocalizedMessage());
		}	
	}
	private void resultsTableRightClickCallback(MouseEvent e, int row, int col) {
		try {
			@SuppressWarnings("resource")
			LuaFunction onResultsTableRightClickCallback
			= (LuaFunction)theLuaState
				.get(
					LuaValue.valueOf("package")
				).get(
					LuaValue.valueOf("1func")
				).get(
					LuaValue.valueOf("callbacks")
				).get(
					LuaValue.valueOf("onResultsTableRightClickCallback")
				);
			if (onResultsTableRightClickCallback == null) {
				dialogErr("No such function 'onResultsTableRightClickCallback'.");
				return;
			}
			onResultsTableRightClickCallback.call(
				CoerceJavaToLua.coerce(e),
				LuaValue.valueOf(row),
				LuaValue.valueOf(col)
			);
		} catch (Exception ee) {
			ee.printStackTrace();
			dialogErr("package['1func'].callbacks.onResultsTableRightClickCallback error.\n" + ee.getLocalizedMessage());
		}
	}
	/*
	 * Scripting engines
	 */
	private ScriptEngineManager createScriptEngineManager() {
		// Registers the Lua factory under each of its extensions, MIME types and names, so this
		// manager can find it by any of them.
		ScriptEngineManager factory = new ScriptEngineManager();
		LuaScriptEngineFactory luaEngineFactory = new LuaScriptEngineFactory();
		for (String ext: luaEngineFactory.getExtensions()) {
			factory.registerEngineExtension(ext, luaEngineFactory);
		}
		for (String mty: luaEngineFactory.getMimeTypes()) {
			factory.registerEngineMimeType(mty, luaEngineFactory);
		}
		for (String name: luaEngineFactory.getNames()) {
			factory.registerEngineName(name, luaEngineFactory);
		}
		return factory;
	}
	/**
	 * Builds the JavaScript engine; any setup failure ends the process.
	 */
	private void initJSEngine() {
		ScriptEngineManager factory = createScriptEngineManager();
		this.jsEngine = factory.getEngineByName("nashorn");
		try {
			// The binding must be in place before init.js runs, so the script can use SZUtils.
			this.jsEngine.put("SZUtils", new _1FCPScriptUtils(this));
		} catch (AWTException e) {
			e.printStackTrace();
			dialogErr("Init failed..");
			System.exit(0);
		}
		try {
			// The path is resolved against the working directory, not the class path.
			this.jsEngine.eval(new FileReader("scripts/init.js"));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			dialogErr("'scripts/init.js' not found.");
			System.exit(0);
		} catch (ScriptException e) {
			e.printStackTrace();
			dialogErr("Invalid script 'scripts/init.js'.");
			System.exit(0);
		}
	}

}
