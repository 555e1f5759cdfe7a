/*
 * Keeps a set of tabs, each showing one image in a scroll panel, and sends every panel's painting,
 * mouse and keyboard callbacks to one set of abstract handlers that a subclass supplies. Each
 * addTabEx overload builds an anonymous _1FCPScrollImagePanel from a BufferedImage, a stream or a
 * file, disables it and passes it to initTab. initTab records the panel's file path, adds the tab
 * through the parent class and fires the optional add-tab callback. A list of normalized absolute
 * paths tracks which files are open; the close handler installed by initTab removes a tab's path
 * from it, and isFileOpened queries it.
 */
package com.pelsavex

import java.awt.Graphics
import java.awt.Point
import java.awt.event.KeyEvent
import java.awt.event.MouseEvent
import java.awt.event.MouseWheelEvent
import java.awt.image.BufferedImage
import java.io.File
import java.io.IOException
import java.io.InputStream
import javax.imageio.ImageIO
import javax.swing.JComponent

/**
 * <p><span class="en">Tab widget, which hosts the image scroll panels.</span></p>
 * <p><span class="zh-cn">标签面板部件，用于承载图像滚动面板。</span></p>
 *
 * @constructor <span class="en">Constructor.</span>
 *              <span class="zh-cn">构造函数。</span>
 */
abstract class _1FCPTabbedImageScrollPane: JTabbedDocPane() {

    // 已打开的文件列表，存储已打开文件的完整路径
    private var openedFileNames = ArrayList<String>()

    /**
     * Paint hook forwarded from every tab's panel. The call carries only the Graphics, which may
     * be null, and the two scale factors the panel passes. It gets no reference to the panel
     * itself, so one implementation serves all tabs.
     */
    abstract fun redrawImagePanel(
        g: Graphics?,
        widthScale: Double,
        heightScale: Double
    )

    /**
     * Drag hook forwarded from each panel, next to onlyLeftMouseDragged. Which of the two a drag
     * reaches, and how interceptLeftMouseDrag affects that, is decided inside the panel. dragStart
     * is the Point the panel hands over with the event.
     */
    abstract fun notOnlyLeftMouseDragged(
        event: MouseEvent,
        dragStart: Point,
        widthScale: Double,
        heightScale: Double
    )
    abstract fun onlyLeftMouseDragged(
        event: MouseEvent,
        dragStart: Point,
        widthScale: Double,
        heightScale: Double
    )
    /**
     * Like the other mouse hooks, receives the panel's event, its dragStart point and the panel's
     * current width and height scales, unchanged.
     */
    abstract fun mousePressed(
        event: MouseEvent,
        dragStart: Point,
        widthScale: Double,
        heightScale: Double
    )
    abstract fun mouseMoved(
        event: MouseEvent,
        dragStart: Point,
        widthScale: Double,
        heightScale: Double
    )
    abstract fun mouseEntered(
        event: MouseEvent,
        dragStart: Point,
        widthScale: Double,
        heightScale: Double
    )
    abstract fun mouseClicked(
        event: MouseEvent,
        dragStart: Point,
        widthScale: Double,
        heightScale: Double
    )

    /**
     * Wheel hook; it takes a MouseWheelEvent, so rotation amounts are read from the event itself.
     */
    abstract fun mouseWheelMoved(
        event: MouseWheelEvent,
        dragStart: Point,
        widthScale: Double,
        heightScale: Double
    )

    abstract fun mouseReleased(
        event: MouseEvent,
        dragStart: Point,
        widthScale: Double,
        heightScale: Double
    )

    abstract fun mouseExited(
        event: MouseEvent,
        dragStart: Point,
        widthScale: Double,
        heightScale: Double
    )

    /**
     * The three key hooks get no dragStart point, only the event and the two scales.
     */
    abstract fun keyTyped(
        event: KeyEvent,
        widthScale: Double,
        heightScale: Double
    )

    abstract fun keyPressed(
        event: KeyEvent,
        widthScale: Double,
        heightScale: Double
    )

    abstract fun keyReleased(
        event: KeyEvent,
        widthScale: Double,
        heightScale: Double
    )

    /**
     * The only hook with a result. Every panel returns this value as-is from its own
     * interceptLeftMouseDrag, so the effect of true or false depends on how the panel handles that
     * return value.
     */
    abstract fun interceptLeftMouseDrag(
        event: MouseEvent,
        dragStart: Point,
        widthScale: Double,
        heightScale: Double
    ): Boolean

    /**
     * <p><span class="en">Add a file path to the opened file names.</span></p>
     * <p><span class="zh-cn">添加文件路径到打开的文件名称里。</span></p>
     *
     * @param fileName <span class="en">The file name path to add.</span>
     *                 <span class="zh-cn">要添加的文件名称路径。</span>
     * @return <span class="en">Add successfully or not.</span>
     *         <span class="zh-cn">是否添加成功。</span>
     */
    fun addOpenedFileName(fileName: String): Boolean {
        // Paths are stored in one canonical form: made absolute against the working directory,
        // then with "." and "name/.." segments removed. For example, with working directory
        // /home/u, both "a/./b/../c.png" and "/home/u/a/c.png" become "/home/u/a/c.png".
        // Normalizing is purely textual, so symbolic links and differing letter case still give
        // distinct entries.
        val formatFileName = File(fileName)
            .absoluteFile
            .toPath()
            .normalize()
            .toString()
        // Linear search of the list. A path already present is not added again, so the list holds
        // each normalized path at most once and the method returns false for a duplicate.
        if (!openedFileNames.contains(formatFileName)) {
            openedFileNames.add(formatFileName)
            return true
        }
        return false
    }

    /**
     * <p><span class="en">Remove a file path from the opened file names.</span></p>
     * <p><span class="zh-cn">从打开的文件名称里移除文件路径。</span></p>
     *
     * @param fileName <span class="en">The file name path to remove.</span>
     *                 <span class="zh-cn">要移除的文件名称路径。</span>
     * @return <span class="en">Remove successfully or not.</span>
     *         <span class="zh-cn">是否移除成功。</span>
     */
    fun removeOpenedFileName(fileName: String): Boolean {
        // Uses the same normalization as addOpenedFileName, so an equivalent path spelled
        // differently still matches. Returns false when the path was not recorded.
        return openedFileNames.remove(
            File(fileName)
                .absoluteFile
                .toPath()
                .normalize()
                .toString()
        )
    }

    /**
     * <p><span class="en">Test whether the file path of the opened file names contains a specified file path.</span></p>
     * <p><span class="zh-cn">检测打开的文件名称里包是否包含某个路径。</span></p>
     *
     * @param fileName <span class="en">The file name path to check.</span>
     *                 <span class="zh-cn">要检测的文件名称路径。</span>
     * @return <span class="en">Contains or not.</span>
     *         <span class="zh-cn">是否包含。</span>
     */
    fun isOpenedFileName(fileName: String): Boolean {
        // Same normalization again, so "x/../a.png" and "a.png" test as the same file when both
        // are relative to the same working directory.
        return openedFileNames.contains(
            File(fileName)
                .absoluteFile
                .toPath()
                .normalize()
                .toString()
        )
    }

    /**
     * Optional hook run after each new tab is added. It is null until setAddTabCallback is called,
     * and each call replaces the previous hook.
     */
    private var addTabCallback: ((JComponent) -> Unit)? = null
    /**
     * <p><span class="en">Set callback when a new tab added.</span></p>
     * <p><span class="zh-cn">设置添加新标签时的回调。</span></p>
     *
     * @param value <span class="en">The callback to set.</span>
     *              <span class="zh-cn">要设置的回调。</span>
     */
    fun setAddTabCallback(value: (JComponent) -> Unit) {
        // Only tabs added after this call trigger the callback; tabs already present are not
        // replayed.
        addTabCallback = value
    }

    /**
     * Shared final step of every addTabEx overload. Order matters: the file path is recorded
     * first, the parent class then adds the tab, and only after that does the add-tab callback see
     * the panel.
     */
    private fun initTab(title: String, comp: JComponent) {
        // Unchecked cast. Every overload passes a _1FCPScrollImagePanel, and any other component
        // would throw ClassCastException here.
        val scrollImage = comp as _1FCPScrollImagePanel
        // Panels built from a BufferedImage or a stream have no openedFile and are not tracked.
        // The result of addOpenedFileName is ignored, so adding a file that is already listed
        // still creates a second tab.
        if (scrollImage.openedFile != null) {
            addOpenedFileName(scrollImage.openedFile!!.absolutePath)
        }
        // Hands the finished panel to the parent class under the given title. Because this runs
        // after the path is recorded, isFileOpened already returns true when the tab appears.
        super.addTabEx(title, comp)
        // Invoked with the new panel only when a callback has been set; otherwise nothing happens.
        addTabCallback?.invoke(comp)
        // The close handler is installed only while willCloseCallback is null, so the first tab
        // added installs it and that handler then serves every later tab. If willCloseCallback is
        // already non-null, this handler is never installed and closing a tab leaves its path in
        // the list.
        if (willCloseCallback == null) {
            setWillCloseEvent { c ->
                val imagePanel = c as _1FCPScrollImagePanel
                // The closing component c is cast back to the panel type to find its file. Its
                // normalized path is removed from the open list, so the file counts as not open
                // again.
                if (imagePanel.openedFile != null) {
                    removeOpenedFileName(imagePanel.openedFile!!.absolutePath)
                }
                // Repaints the enclosing container, if there is one, after the close.
                parent?.repaint()
                false
            }
        }
    }

    /**
     * <p><span class="en">Add a tab.</span></p>
     * <p><span class="zh-cn">添加一个标签。</span></p>
     *
     * @param title <span class="en">The title of the tab.</span>
     *              <span class="zh-cn">要设置的标题。</span>
     * @param img <span class="en">The image.</span>
     *              <span class="zh-cn">图像。</span>
     */
    @Throws(IOException::class, NullPointerException::class)
    fun addTabEx(title: String, img: BufferedImage): _1FCPScrollImagePanel {
        // Anonymous panel subclass that overrides every abstract hook to call the same-named
        // method of this pane with unchanged arguments. A subclass of this pane therefore
        // implements each hook once for all tabs. The other two overloads build an identical
        // forwarder.
        val scrollImage = object: _1FCPScrollImagePanel(img) {
            override fun redrawImagePanel(g: Graphics?, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.redrawImagePanel(g, widthScale, heightScale) }
            override fun notOnlyLeftMouseDragged(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.notOnlyLeftMouseDragged(event, dragStart, widthScale, heightScale) }
            override fun onlyLeftMouseDragged(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.onlyLeftMouseDragged(event, dragStart, widthScale, heightScale) }
            override fun mousePressed(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.mousePressed(event, dragStart, widthScale, heightScale) }
            override fun mouseMoved(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.mouseMoved(event, dragStart, widthScale, heightScale) }
            override fun mouseEntered(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.mouseEntered(event, dragStart, widthScale, heightScale) }
            override fun mouseClicked(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.mouseClicked(event, dragStart, widthScale, heightScale) }
            override fun mouseWheelMoved(event: MouseWheelEvent, dragStart: Point, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.mouseWheelMoved(event, dragStart, widthScale, heightScale) }
            override fun mouseReleased(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.mouseReleased(event, dragStart, widthScale, heightScale) }
            override fun mouseExited(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.mouseExited(event, dragStart, widthScale, heightScale) }
            override fun keyTyped(event: KeyEvent, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.keyTyped(event, widthScale, heightScale) }
            override fun keyPressed(event: KeyEvent, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.keyPressed(event, widthScale, heightScale) }
            override fun keyReleased(event: KeyEvent, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.keyReleased(event, widthScale, heightScale) }
            override fun interceptLeftMouseDrag(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double): Boolean {
                return this@_1FCPTabbedImageScrollPane.interceptLeftMouseDrag(event, dragStart, widthScale, heightScale)
            }
        }
        // Disabled before initTab, so the panel is already disabled when it is added and when the
        // add-tab callback receives it.
        scrollImage.isEnabled = false
        initTab(title, scrollImage)
        return scrollImage
    }


    /**
     * <p><span class="en">Add a tab.</span></p>
     * <p><span class="zh-cn">添加一个标签。</span></p>
     *
     * @param title <span class="en">The title of the tab.</span>
     *              <span class="zh-cn">要设置的标题。</span>
     * @param inputStream <span class="en">The input stream, which contains the image info.</span>
     *              <span class="zh-cn">输入流，它包含了图像信息。</span>
     */
    @Throws(IOException::class, NullPointerException::class)
    fun addTabEx(title: String, inputStream: InputStream): _1FCPScrollImagePanel {
        // ImageIO.read returns null when no installed reader recognizes the data; !! turns that
        // into the declared NullPointerException, and read failures surface as IOException. The
        // stream is not closed here, so the caller remains responsible for closing it.
        val image = ImageIO.read(inputStream)!!
        val scrollImage = object: _1FCPScrollImagePanel(image) {
            override fun redrawImagePanel(g: Graphics?, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.redrawImagePanel(g, widthScale, heightScale) }
            override fun notOnlyLeftMouseDragged(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.notOnlyLeftMouseDragged(event, dragStart, widthScale, heightScale) }
            override fun onlyLeftMouseDragged(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.onlyLeftMouseDragged(event, dragStart, widthScale, heightScale) }
            override fun mousePressed(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.mousePressed(event, dragStart, widthScale, heightScale) }
            override fun mouseMoved(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.mouseMoved(event, dragStart, widthScale, heightScale) }
            override fun mouseEntered(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.mouseEntered(event, dragStart, widthScale, heightScale) }
            override fun mouseClicked(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.mouseClicked(event, dragStart, widthScale, heightScale) }
            override fun mouseWheelMoved(event: MouseWheelEvent, dragStart: Point, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.mouseWheelMoved(event, dragStart, widthScale, heightScale) }
            override fun mouseReleased(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.mouseReleased(event, dragStart, widthScale, heightScale) }
            override fun mouseExited(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.mouseExited(event, dragStart, widthScale, heightScale) }
            override fun keyTyped(event: KeyEvent, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.keyTyped(event, widthScale, heightScale) }
            override fun keyPressed(event: KeyEvent, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.keyPressed(event, widthScale, heightScale) }
            override fun keyReleased(event: KeyEvent, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.keyReleased(event, widthScale, heightScale) }
            override fun interceptLeftMouseDrag(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double): Boolean {
                return this@_1FCPTabbedImageScrollPane.interceptLeftMouseDrag(event, dragStart, widthScale, heightScale)
            }
        }
        // No openedFile is set for a stream, so this tab is never listed as an open file.
        scrollImage.isEnabled = false
        initTab(title, scrollImage)
        return scrollImage
    }


    /**
     * <p><span class="en">Add a tab.</span></p>
     * <p><span class="zh-cn">添加一个标签。</span></p>
     *
     * @param file <span class="en">The specified file.</span>
     *              <span class="zh-cn">指定的文件。</span>
     */
    @Throws(IOException::class, NullPointerException::class)
    fun addTabEx(file: File): _1FCPScrollImagePanel {
        // Same null-to-NullPointerException rule as the stream overload. An unreadable or missing
        // file gives an IOException from ImageIO.read before any tab is created. There is no
        // isFileOpened check here, so callers that want one tab per file test first.
        val image = ImageIO.read(file)!!
        val scrollImage = object: _1FCPScrollImagePanel(image) {
            override fun redrawImagePanel(g: Graphics?, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.redrawImagePanel(g, widthScale, heightScale) }
            override fun notOnlyLeftMouseDragged(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.notOnlyLeftMouseDragged(event, dragStart, widthScale, heightScale) }
            override fun onlyLeftMouseDragged(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.onlyLeftMouseDragged(event, dragStart, widthScale, heightScale) }
            override fun mousePressed(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.mousePressed(event, dragStart, widthScale, heightScale) }
            override fun mouseMoved(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.mouseMoved(event, dragStart, widthScale, heightScale) }
            override fun mouseEntered(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.mouseEntered(event, dragStart, widthScale, heightScale) }
            override fun mouseClicked(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.mouseClicked(event, dragStart, widthScale, heightScale) }
            override fun mouseWheelMoved(event: MouseWheelEvent, dragStart: Point, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.mouseWheelMoved(event, dragStart, widthScale, heightScale) }
            override fun mouseReleased(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.mouseReleased(event, dragStart, widthScale, heightScale) }
            override fun mouseExited(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.mouseExited(event, dragStart, widthScale, heightScale) }
            override fun keyTyped(event: KeyEvent, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.keyTyped(event, widthScale, heightScale) }
            override fun keyPressed(event: KeyEvent, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.keyPressed(event, widthScale, heightScale) }
            override fun keyReleased(event: KeyEvent, widthScale: Double, heightScale: Double) { this@_1FCPTabbedImageScrollPane.keyReleased(event, widthScale, heightScale) }
            override fun interceptLeftMouseDrag(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double): Boolean {
                return this@_1FCPTabbedImageScrollPane.interceptLeftMouseDrag(event, dragStart, widthScale, heightScale)
            }
        }
        // Must be set before initTab, which reads openedFile to record the path. If it were set
        // later, the file would not be listed as open and the close handler would have nothing to
        // remove.
        scrollImage.openedFile = file
        scrollImage.isEnabled = false
        // The tab title is only the file's last name element, so two files with the same name from
        // different folders get identical titles.
        initTab(file.name, scrollImage)
        return scrollImage
    }

    /**
     * <p><span class="en">Get the opened image panel.</span></p>
     * <p><span class="zh-cn">获取已经打开的图像面板。</span></p>
     *
     * @return <span class="en">The instance of the opened image panel.</span>
     *         <span class="zh-cn">已经打开的图像面板实例。</span>
     */
    fun getSelectedImageScroll(): _1FCPScrollImagePanel {
        // Throws instead of returning null when no tab is selected, because null cannot be cast to
        // the non-null panel type. It throws ClassCastException if the selected tab holds another
        // kind of component.
        return selectedComponent as _1FCPScrollImagePanel
    }

    /**
     * <p><span class="en">Get the tab image panel by the tab index.</span></p>
     * <p><span class="zh-cn">根据标签索引获取标签面板。</span></p>
     *
     * @return <span class="en">The tab image panel.</span>
     *         <span class="zh-cn">标签图像面板。</span>
     */
    fun getImageScrollAt(index: Int): _1FCPScrollImagePanel {
        // Same cast as in getSelectedImageScroll. The index is passed straight to getComponentAt
        // with no range check here.
        return getComponentAt(index) as _1FCPScrollImagePanel
    }

    /**
     * <p><span class="en">Test the file is opened or not.</span></p>
     * <p><span class="zh-cn">测试文件是否已经打开。</span></p>
     *
     * @param file <span class="en">The file to test.</span>
     *              <span class="zh-cn">要测试的文件。</span>
     * @return <span class="en">Opened or not.</span>
     *         <span class="zh-cn">是否打开了。</span>
     */
    fun isFileOpened(file: File): Boolean {
        // absolutePath is normalized again inside isOpenedFileName, so a File built from
        // "dir/../img.png" matches a tab opened from "img.png" in the same working directory.
        return isOpenedFileName(file.absolutePath)
    }
}
