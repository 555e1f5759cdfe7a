/*
 * A scrollable image viewer that puts the image panel's edge view, the image plus adjustable
 * margins, into a JScrollPane. It forwards mouse and key events from the inner views to abstract
 * hooks along with the current scales, and plain left drags pan the viewport first. Every zoom
 * goes through applyScale, which clamps the scale and then calls recalcPadding to resize the
 * margins and place the viewport. Between wheel steps, zoomAnchor keeps a fractional image point
 * under the cursor. Session restore is held in pendingSessionView until the component is showing
 * with a non-empty viewport, and scrollResetVersion cancels stale deferred recentring.
 */
package com.pelsavex

import java.awt.Dimension
import java.awt.Graphics
import java.awt.Point
import java.awt.Rectangle
import java.awt.event.HierarchyEvent
import java.awt.event.KeyAdapter
import java.awt.event.KeyEvent
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import java.awt.event.MouseMotionAdapter
import java.awt.event.MouseWheelEvent
import java.awt.event.MouseWheelListener
import java.awt.geom.Point2D
import java.awt.image.BufferedImage
import java.io.File
import java.io.IOException
import java.io.InputStream

import javax.imageio.ImageIO
import javax.swing.JPanel
import javax.swing.JScrollPane
import javax.swing.JViewport
import javax.swing.SwingUtilities

import kotlin.math.abs
import kotlin.math.pow

/**
 * 供外部方便地访问 _1FCPImagePanel 类所生成的对象
 * 使用 openedFile 访问是否已经设定了已打开的文件
 */
abstract class _1FCPScrollImagePanel : JScrollPane {

    private val imagePanel: _1FCPImagePanel
    private val imageEdgeView: JPanel
    private val imageView: JPanel
    /**
     * Press point in imageView coordinates. Only mousePressed sets it, and it is passed to every
     * hook so drags are measured from the press.
     */
    private val dragStartPoint = Point(0, 0)
    /**
     * Unscaled image point (view pixel divided by scale) kept between consecutive expanding zooms.
     * applyScale and resetScrollBar clear it.
     */
    private var zoomAnchor: Point2D.Double? = null
    /**
     * True when the last recalcPadding grew the canvas beyond the symmetric padding to reach a
     * requested view. doLayout and captureSessionState then keep the view relative to the image.
     */
    private var canvasExpanded = false

    /**
     * 这个域会使用 getter 和 setter 来获取对象
     */
    private var _openedFile: File? = null
    var openedFile: File?
        get() = _openedFile
        set(value) {
            // Moves the path registration in the parent tabbed pane from the old file to the new
            // one, if the parent is that type. It fires sessionState only when the file actually
            // differs.
            val oldValue = _openedFile
            val tabbedImageScrollPane = parent as? _1FCPTabbedImageScrollPane
            _openedFile?.let { tabbedImageScrollPane?.removeOpenedFileName(it.absolutePath) }
            _openedFile = value
            value?.let { tabbedImageScrollPane?.addOpenedFileName(it.absolutePath) }
            if (oldValue != value)
                firePropertyChange("sessionState", false, true)
        }
    /**
     * A restored state not yet applied. While set, getSessionViewPosition reports its coordinates
     * and the queued recentre in resetScrollBar is skipped.
     */
    private var pendingSessionView: _1FCPSessionStore.ImageState? = null
    /**
     * Bumped by restores, zooms and each reset. A queued recentre runs only if its captured value
     * is still current.
     */
    private var scrollResetVersion = 0
    /**
     * Identity key for the snapshot cache, so repeated captures of an unchanged image reuse one
     * copy. Any change to the image content clears it.
     */
    private var sessionImageSource: BufferedImage? = null
    private var sessionImageSnapshot: _1FCPSessionStore.EncodedImage? = null

    constructor(img: BufferedImage) : super() {
        // 图像面板的重绘交由本类的 redrawImagePanel 处理
        imagePanel = object : _1FCPImagePanel(img) {
            override fun redraw(g: Graphics?, widthScale: Double, heightScale: Double) {
                this@_1FCPScrollImagePanel.redrawImagePanel(g, widthScale, heightScale)
            }
        }
        imageEdgeView = imagePanel.getEdgeView()
        imageView = imagePanel.getImageView()
        // Wheel scrolling is disabled so wheel events reach the mouseWheelMoved hook instead of
        // scrolling.
        imageEdgeView.isDoubleBuffered = true
        imageView.isDoubleBuffered = true
        add(imageEdgeView)
        setViewportView(imageEdgeView);
        viewport.scrollMode = JViewport.SIMPLE_SCROLL_MODE
        isWheelScrollingEnabled = false
        isFocusable = true;
        this.enableInputMethods(false)
        val mouseAdapter = object : MouseAdapter(), MouseWheelListener {
            override fun mousePressed(e: MouseEvent?) {
                dragStartPoint.move(e!!.x, e.y)
                this@_1FCPScrollImagePanel.mousePressed(e, dragStartPoint, getWidthScale(), getHeightScale())
            }

            override fun mouseEntered(e: MouseEvent?) {
                this@_1FCPScrollImagePanel.mouseEntered(e!!, dragStartPoint, getWidthScale(), getHeightScale())
            }

            override fun mouseClicked(e: MouseEvent?) {
                this@_1FCPScrollImagePanel.mouseClicked(e!!, dragStartPoint, getWidthScale(), getHeightScale())
            }

            override fun mouseWheelMoved(e: MouseWheelEvent?) {
                this@_1FCPScrollImagePanel.mouseWheelMoved(e!!, dragStartPoint, getWidthScale(), getHeightScale())
            }

            override fun mouseReleased(e: MouseEvent?) {
                this@_1FCPScrollImagePanel.mouseReleased(e!!, dragStartPoint, getWidthScale(), getHeightScale())
            }

            override fun mouseExited(e: MouseEvent?) {
                this@_1FCPScrollImagePanel.mouseExited(e!!, dragStartPoint, getWidthScale(), getHeightScale())
            }
        }
        // Wheel events are also taken from the edge view, so wheel input over the padding reaches
        // the hook as well.
        imageView.addMouseWheelListener(mouseAdapter)
        imageEdgeView.addMouseWheelListener(mouseAdapter)
        imageView.addMouseListener(mouseAdapter)
        imageView.addMouseMotionListener(object : MouseMotionAdapter() {
            override fun mouseDragged(e: MouseEvent?) {
                if (SwingUtilities.isLeftMouseButton(e!!)) {
                    // A subclass can claim a left drag. When it does, no panning happens.
                    if (interceptLeftMouseDrag(e, dragStartPoint, getWidthScale(), getHeightScale())) return
                    // Unmodified left drag: the view moves opposite to the pointer's offset from
                    // the press point. For example, view x 200 with press x 100 and pointer at 130
                    // gives view x 170, clamped by setViewportPosition.
                    if ((!e.isShiftDown and !e.isAltDown) and !e.isControlDown) {
                        val pos = viewport.viewPosition
                        setViewportPosition(pos.x - (e.getX() - dragStartPoint.x), pos.y - (e.getY() - dragStartPoint.y))
                        onlyLeftMouseDragged(e, dragStartPoint, getWidthScale(), getHeightScale())
                    } else {
                        notOnlyLeftMouseDragged(e, dragStartPoint, getWidthScale(), getHeightScale())
                    }
                } else {
                    notOnlyLeftMouseDragged(e, dragStartPoint, getWidthScale(), getHeightScale())
                }
            }

            override fun mouseMoved(e: MouseEvent?) {
                this@_1FCPScrollImagePanel.mouseMoved(e!!, dragStartPoint, getWidthScale(), getHeightScale())
            }
        })
        imageView.addKeyListener(object : KeyAdapter() {
            override fun keyTyped(e: KeyEvent?) {
                this@_1FCPScrollImagePanel.keyTyped(e!!, getWidthScale(), getHeightScale())
            }

            override fun keyPressed(e: KeyEvent?) {
                this@_1FCPScrollImagePanel.keyPressed(e!!, getWidthScale(), getHeightScale())
            }

            override fun keyReleased(e: KeyEvent?) {
                this@_1FCPScrollImagePanel.keyReleased(e!!, getWidthScale(), getHeightScale())
            }
        })
        // A hidden panel cannot be positioned, so a pending restore is retried whenever showing
        // changes.
        addHierarchyListener { e ->
            if (e.changeFlags and HierarchyEvent.SHOWING_CHANGED.toLong() != 0L)
                restorePendingSessionView()
        }
        recalcPadding()
    }

    /**
     * The !! throws NullPointerException when ImageIO finds no reader for the stream.
     */
    @Throws(IOException::class)
    constructor(inputStream: InputStream) : this(ImageIO.read(inputStream)!!)

    /**
     * The parent is not yet set during construction, so no tabbed pane receives the path here.
     */
    @Throws(IOException::class)
    constructor(f: File) : this(ImageIO.read(f)) {
        // 设置当前正在修改的文件引用
        openedFile = f
    }

    /**
     * The viewport's top-left in imageView coordinates is captured only while an anchor or
     * expanded canvas is active. After layout, if the extent changed, padding is rebuilt so that
     * the same image point stays at the top-left; with null, the padding is rebuilt symmetric
     * without moving the view.
     */
    override fun doLayout() {
        val vp = viewport ?: return super.doLayout()
        val viewSizeBeforeLayout = vp.extentSize
        val viewPositionAfterLayout =
            if (zoomAnchor == null && !canvasExpanded) null
            else SwingUtilities.convertPoint(vp, 0, 0, imageView)

        super.doLayout()

        if (viewSizeBeforeLayout != vp.extentSize) {
            recalcPadding(viewPositionAfterLayout)
            restorePendingSessionView()
        }
    }

    /**
     * Hooks receive the event, the press point and the current width and height scales.
     */
    abstract fun redrawImagePanel(g: Graphics?, widthScale: Double, heightScale: Double)
    abstract fun notOnlyLeftMouseDragged(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double)
    abstract fun onlyLeftMouseDragged(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double)
    abstract fun mousePressed(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double)
    abstract fun mouseMoved(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double)
    abstract fun mouseEntered(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double)
    abstract fun mouseClicked(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double)
    abstract fun mouseWheelMoved(event: MouseWheelEvent, dragStart: Point, widthScale: Double, heightScale: Double)
    abstract fun mouseReleased(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double)
    abstract fun mouseExited(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double)
    abstract fun keyTyped(event: KeyEvent, widthScale: Double, heightScale: Double)
    abstract fun keyPressed(event: KeyEvent, widthScale: Double, heightScale: Double)
    abstract fun keyReleased(event: KeyEvent, widthScale: Double, heightScale: Double)

    /**
     * 左键拖动时先调用；返回 true 时不再平移视图
     */
    open fun interceptLeftMouseDrag(event: MouseEvent, dragStart: Point, widthScale: Double, heightScale: Double): Boolean = false

    fun getImageView() = imagePanel.getImageView()

    fun getEdgeView() = imagePanel.getEdgeView()

    fun getBufferedImage() = imagePanel.getBufferedImage()

    fun getWidthScale() = imagePanel.getWidthScale()

    fun getHeightScale() = imagePanel.getHeightScale()

    fun getPixel(pointX: Int, pointY: Int) = imagePanel.getPixel(pointX, pointY)

    /**
     * Clamps the scale, rebuilds symmetric padding and then queues a recentre on the image.
     */
    fun setImageScale(scale: Double) {
        applyScale(scale) {
            recalcPadding()
            resetScrollBar()
        }
    }

    fun getImageScale() = imagePanel.getImageScale()

    /**
     * The raster is copied so that later edits to the live image cannot alter the snapshot. The
     * copy is reused while the same image object is shown.
     */
    fun captureSessionState(title: String): _1FCPSessionStore.ImageState {
        val state = _1FCPSessionStore.ImageState()
        state.title = title
        state.path = openedFile?.absolutePath
        val source = getBufferedImage()
        if (sessionImageSource !== source || sessionImageSnapshot == null) {
            val copy = BufferedImage(source.colorModel, source.copyData(null), source.isAlphaPremultiplied, null)
            sessionImageSnapshot = _1FCPSessionStore.EncodedImage(copy)
            sessionImageSource = source
        }
        state.encodedImage = sessionImageSnapshot
        state.image = sessionImageSnapshot!!.image
        state.scale = getImageScale()
        val view = getSessionViewPosition()
        state.viewX = view.x
        state.viewY = view.y
        val pending = pendingSessionView
        // A pending restore's value wins. Otherwise an expanded canvas stores the viewport origin
        // in image coordinates, and null means viewX and viewY are enough.
        state.viewInImage = if (pending != null) pending.viewInImage
            else if (canvasExpanded) SwingUtilities.convertPoint(viewport, 0, 0, imageView) else null
        return state
    }

    fun getSessionViewPosition(): Point {
        // A pending state's coordinates are reported because the viewport has not been moved to
        // them yet.
        return pendingSessionView?.let { Point(it.viewX, it.viewY) } ?: viewport.viewPosition
    }

    fun clearSessionImageCache() {
        sessionImageSource = null
        sessionImageSnapshot = null
    }

    fun restoreSessionState(state: _1FCPSessionStore.ImageState) {
        openedFile = state.path?.let(::File)
        pendingSessionView = state
        // Invalidates any queued recentre. A non-finite scale falls back to 1.0.
        scrollResetVersion++
        applyScale(state.scale.takeIf(Double::isFinite) ?: 1.0) {
            recalcPadding()
        }
        restorePendingSessionView()
    }

    /**
     * Runs later on the event queue so layout can settle. It re-reads the pending state, and while
     * the panel is hidden or the extent is zero it leaves the state for the next hierarchy or
     * layout event.
     */
    private fun restorePendingSessionView() {
        if (pendingSessionView == null) return
        SwingUtilities.invokeLater {
            val state = pendingSessionView ?: return@invokeLater
            val vp = viewport
            if (!isShowing || vp.extentSize.width <= 0 || vp.extentSize.height <= 0) return@invokeLater
            // With viewInImage, the canvas expands and the view is placed by recalcPadding.
            // Otherwise the raw viewX and viewY are used.
            recalcPadding(state.viewInImage)
            if (state.viewInImage == null)
                setViewportPosition(state.viewX, state.viewY)
            pendingSessionView = null
        }
    }

    /**
     * A scale within 1e-6 of 1.0 takes the recentring path. Other scales keep the viewport centre
     * fixed, for example (400,300) for an 800x600 extent, without expanding the canvas.
     */
    fun setImageScaleCentered(scale: Double) {
        if (abs(scale - 1.0) < 1e-6)
            return setImageScale(scale)

        val extent = viewport.extentSize
        zoomAt(scale, Point(extent.width / 2, extent.height / 2), expandCanvas = false)
    }

    fun getImageSize() = imagePanel.getImageSize()

    fun getImagePanelOffset() = imagePanel.getImagePanelOffset()

    fun getColor(x: Int, y: Int) = imagePanel.getColor(x, y)

    @Throws(IOException::class, NullPointerException::class)
    fun setPictureFile(f: File?) {
        // The !! throws NullPointerException for a null file. The snapshot cache is cleared
        // because the image changed.
        imagePanel.setPictureFile(f!!)
        clearSessionImageCache()
        recalcPadding()
        resetScrollBar()
        firePropertyChange("sessionState", false, true)
    }

    @Throws(IOException::class, NullPointerException::class)
    fun setPictureStream(f: InputStream?) {
        imagePanel.setPictureStream(f!!)
        clearSessionImageCache()
        recalcPadding()
        resetScrollBar()
        firePropertyChange("sessionState", false, true)
    }

    /**
     * Queues a move that puts the image centre in the middle of the viewport. For example, an
     * image 1000 wide with extent 400 starts the view at image x 300. recalcPadding then converts
     * this to canvas coordinates.
     */
    private fun resetScrollBar() {
        val vp = viewport ?: return
        zoomAnchor = null
        val version = ++scrollResetVersion
        SwingUtilities.invokeLater {
            if (version != scrollResetVersion || pendingSessionView != null)
                return@invokeLater
            val img = imageView.preferredSize
            val extent = vp.extentSize
            recalcPadding(Point(img.width / 2 - extent.width / 2, img.height / 2 - extent.height / 2))
        }
    }

    fun imageTurnLeft() {
        // Rotation changes the image and its size, so the snapshot is dropped and the padding and
        // layout are redone.
        imagePanel.imageTurnLeft()
        clearSessionImageCache()
        imageEdgeView.preferredSize = imageView.preferredSize
        recalcPadding()
        resetScrollBar()
        updateUI()
        firePropertyChange("sessionState", false, true)
    }

    fun imageTurnRight() {
        imagePanel.imageTurnRight()
        clearSessionImageCache()
        imageEdgeView.preferredSize = imageView.preferredSize
        recalcPadding()
        resetScrollBar()
        updateUI()
        firePropertyChange("sessionState", false, true)
    }

    fun zoomByWheel(event: MouseWheelEvent) {
        val oldScale = imagePanel.getImageScale()
        // One notch toward the user (rotation -1) multiplies the scale by 1.03. A rotation of 1 at
        // scale 1.0 gives about 0.971. If clamping leaves the scale unchanged, nothing happens.
        val factor = WHEEL_ZOOM_FACTOR.pow(-event.preciseWheelRotation)
        val newScale = (oldScale * factor).coerceIn(MIN_SCALE, MAX_SCALE)
        if (newScale == oldScale) return

        val focus = SwingUtilities.convertPoint(event.component, event.point, viewport)!!
        zoomAt(newScale, focus, expandCanvas = true)
    }

    /**
     * The focus point in the viewport is mapped to an unscaled image point. The previous anchor is
     * reused while it still rounds to the same pixel, so repeated steps do not drift from
     * rounding.
     */
    private fun zoomAt(scale: Double, focus: Point, expandCanvas: Boolean) {
        val inImage = SwingUtilities.convertPoint(viewport, focus, imageView)
        val widthScale = getWidthScale()
        val heightScale = getHeightScale()
        val anchor = zoomAnchor
            ?.takeIf { Math.round(it.x * widthScale) == inImage.x.toLong() && Math.round(it.y * heightScale) == inImage.y.toLong() }
            ?: Point2D.Double(inImage.x / widthScale, inImage.y / heightScale)
        // A zoom supersedes any queued recentre and any pending restore.
        scrollResetVersion++
        pendingSessionView = null
        applyScale(scale) {
            // New view origin = anchor × new scale − focus, so the same image point stays under
            // the focus. For example, anchor x 50 at scale 2 with focus x 40 gives image x 60.
            recalcPadding(
                Point(
                    Math.round(anchor.x * getWidthScale()).toInt() - focus.x,
                    Math.round(anchor.y * getHeightScale()).toInt() - focus.y
                ),
                expandCanvas
            )
        }
        // Stored after applyScale because applyScale clears zoomAnchor.
        if (expandCanvas)
            zoomAnchor = anchor
    }

    /**
     * Clamps to 0.1..20 and sets the scale before positionView runs, so the preferred sizes
     * already reflect the new scale. sessionState fires only when the scale changed.
     */
    private fun applyScale(scale: Double, positionView: () -> Unit) {
        val newScale = scale.coerceIn(MIN_SCALE, MAX_SCALE)
        val oldScale = imagePanel.getImageScale()
        zoomAnchor = null
        imagePanel.setImageScale(newScale)
        positionView()
        if (oldScale != newScale)
            firePropertyChange("sessionState", false, true)
    }

    /**
     * Padding is half the free space plus 8, and at least 120. For example, extent 800 with image
     * 400 gives 208, while image 2000 gives a negative value and so 120. The base rectangle is in
     * image coordinates.
     */
    private fun recalcPadding(viewInImage: Point? = null, expandCanvas: Boolean = true) {
        val vp = viewport
        val extent = vp.extentSize
        val img = imageView.preferredSize

        // Add a small range even when the image itself already fits the viewport.
        val padX = maxOf(PADDING_MIN, (extent.width + 16 - img.width) / 2)
        val padY = maxOf(PADDING_MIN, (extent.height + 16 - img.height) / 2)

        val base = Rectangle(-padX, -padY, img.width + padX * 2, img.height + padY * 2)
        // When a view is requested with expandCanvas, the canvas grows to contain the whole
        // viewport rectangle there, so that position is reachable beyond the normal padding.
        val canvas = viewInImage?.takeIf { expandCanvas }?.let {
            base.union(Rectangle(it, extent))
        } ?: base
        canvasExpanded = canvas != base

        // Each edge size is the distance from the image border to the canvas border.
        imagePanel.setLeftEdgeSize(-canvas.x)
        imagePanel.setTopEdgeSize(-canvas.y)
        imagePanel.setRightEdgeSize(canvas.x + canvas.width - img.width)
        imagePanel.setBottomEdgeSize(canvas.y + canvas.height - img.height)
        imageEdgeView.preferredSize = canvas.size

        // Layout runs immediately so the viewport accepts the new position within the resized
        // view.
        vp.doLayout()
        imageEdgeView.doLayout()

        viewInImage?.let {
            // Subtracting canvas.x and canvas.y converts image coordinates to edge-view
            // coordinates.
            setViewportPosition(it.x - canvas.x, it.y - canvas.y)
        }
    }

    /**
     * Clamps to the scroll range. A range of one pixel or less pins the axis to 0.
     */
    private fun setViewportPosition(x: Int, y: Int) {
        val vp = viewport ?: return
        val viewSize = imageEdgeView.preferredSize
        val maxX = maxOf(0, viewSize.width - vp.extentSize.width)
        val maxY = maxOf(0, viewSize.height - vp.extentSize.height)
        val nx = if (maxX <= 1) 0 else x.coerceIn(0, maxX)
        val ny = if (maxY <= 1) 0 else y.coerceIn(0, maxY)
        vp.viewPosition = Point(nx, ny)
    }

    /**
     * Scale limits, the per-notch wheel factor and the minimum margin in view pixels.
     */
    companion object {
        private const val MIN_SCALE = 0.1
        private const val MAX_SCALE = 20.0
        private const val WHEEL_ZOOM_FACTOR = 1.03
        private const val PADDING_MIN = 120
    }

}
