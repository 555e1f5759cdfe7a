/*
 * Shows a BufferedImage in a Swing panel that can be zoomed, turned by quarter turns and reloaded
 * from a file or stream, with four sizable edge panels around it in a BorderLayout. The private
 * ImagePanel holds the current image and scale and paints it. After each paint it calls the
 * abstract redraw with the actual width and height scale factors, so a subclass can draw over the
 * picture. The outer class passes scale changes, loading and rotation on to ImagePanel and maps
 * panel coordinates back to image pixels. The edge setters change only preferred sizes, and
 * refreshEdge revalidates so the layout can pick them up.
 */
package com.pelsavex

import java.awt.BorderLayout
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Point
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.TexturePaint
import java.awt.event.InputMethodEvent
import java.awt.im.InputMethodRequests
import java.awt.image.BufferedImage
import java.io.File
import java.io.IOException
import java.io.InputStream

import javax.imageio.ImageIO
import javax.swing.JPanel

import kotlin.math.max

abstract class _1FCPImagePanel(img: BufferedImage) {
    /**
     * Each paint of the inner panel ends by calling this object's abstract redraw.
     */
    private val imagePanel: ImagePanel = ImagePanel(img) { g, widthScale, heightScale -> redraw(g, widthScale, heightScale) }
    private val edgePanel: JPanel = JPanel(BorderLayout())
    val northEdge: JPanel = JPanel()
    val southEdge: JPanel = JPanel()
    val eastEdge: JPanel = JPanel()
    val westEdge: JPanel = JPanel()

    private class ImagePanel(img: BufferedImage, val redraw: (Graphics?, Double, Double) -> Unit) : JPanel() {
        var bufImage: BufferedImage = img
        var imageWidth: Int = 0
        var imageHeight: Int = 0

        private var scaledImagePaint: TexturePaint? = null
        var scale: Double = 1.0
        var widthScale: Double = 1.0
        var heightScale: Double = 1.0

        init {
            imageWidth = bufImage.width
            imageHeight = bufImage.height
            setPictureSize(imageWidth, imageHeight)
            isFocusable = true
            enableInputMethods(false)
        }

        private fun setPictureSize(w: Int, h: Int) {
            // Scaled sizes are truncated and kept at least 1, so the stored scales are the real
            // ratios, not the requested scale. For example, w=3 at scale 0.5 gives 1.5, which
            // becomes 1, so widthScale is 1/3.
            imageWidth = max(1, (w * scale).toInt())
            imageHeight = max(1, (h * scale).toInt())
            widthScale = imageWidth / w.toDouble()
            heightScale = imageHeight / h.toDouble()
            preferredSize = Dimension(imageWidth, imageHeight)
            // At unchanged size the plain drawImage path is used. Otherwise the texture's anchor
            // rectangle stretches one tile of the image over the whole scaled area.
            scaledImagePaint = if (imageWidth == w && imageHeight == h) {
                null
            } else {
                TexturePaint(bufImage, Rectangle(imageWidth, imageHeight))
            }
        }

        // Always recomputes from the image's own size, so scales do not compound.
        fun setImageScale(scale: Double) {
            this.scale = scale
            setPictureSize(bufImage.width, bufImage.height)
        }

        fun loadPicture(img: BufferedImage) {
            bufImage = img
            setPictureSize(img.width, img.height)
            repaint()
        }

        override fun paintComponent(g: Graphics) {
            super.paintComponent(g)
            val texture = scaledImagePaint
            if (texture != null && g is Graphics2D) {
                // Works on a copy so the texture paint and hint do not leak into the Graphics
                // later handed to redraw. The copy is disposed in finally.
                val pictureGraphics = g.create() as Graphics2D
                try {
                    pictureGraphics.paint = texture
                    // Nearest-neighbour keeps enlarged pixels as sharp blocks.
                    pictureGraphics.setRenderingHint(
                        RenderingHints.KEY_INTERPOLATION,
                        RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR
                    )
                    pictureGraphics.fillRect(0, 0, imageWidth, imageHeight)
                } finally {
                    pictureGraphics.dispose()
                }
            } else {
                // Covers unscaled images and any Graphics that is not a Graphics2D.
                g.drawImage(bufImage, 0, 0, imageWidth, imageHeight, null)
            }

            // Runs after the image is drawn, so subclass drawing lands on top.
            redraw(g, widthScale, heightScale)
        }

        // Input-method composition is switched off. Events are consumed and no requests object is
        // offered.
        override fun processInputMethodEvent(e: InputMethodEvent?) {
            e?.consume()
        }

        override fun getInputMethodRequests(): InputMethodRequests? = null
    }

    init {
        imagePanel.loadPicture(img)
        edgePanel.add(northEdge, BorderLayout.NORTH)
        edgePanel.add(southEdge, BorderLayout.SOUTH)
        edgePanel.add(eastEdge, BorderLayout.EAST)
        edgePanel.add(westEdge, BorderLayout.WEST)
        edgePanel.add(imagePanel)
        // Edges start with zero size until a setter gives them room.
        eastEdge.preferredSize = Dimension()
        southEdge.preferredSize = Dimension()
        westEdge.preferredSize = Dimension()
        northEdge.preferredSize = Dimension()

        edgePanel.isFocusable = true
        edgePanel.enableInputMethods(false)
        northEdge.enableInputMethods(false)
        southEdge.enableInputMethods(false)
        eastEdge.enableInputMethods(false)
        westEdge.enableInputMethods(false)

    }

    abstract fun redraw(g: Graphics?, widthScale: Double, heightScale: Double)

    fun getImageView(): JPanel = imagePanel
    fun getEdgeView(): JPanel = edgePanel
    fun getBufferedImage(): BufferedImage = imagePanel.bufImage
    fun getWidthScale(): Double = imagePanel.widthScale
    fun getHeightScale(): Double = imagePanel.heightScale

    fun getImageScale(): Double {
        return imagePanel.scale
    }

    fun setImageScale(scale: Double) {
        imagePanel.setImageScale(scale)
        // The new preferred size of the image panel needs a layout pass to resize it.
        edgePanel.repaint()
        edgePanel.revalidate()
    }

    fun getPixel(pointX: Int, pointY: Int): PosColor? {
        if (pointX >= 0 && pointX < imagePanel.imageWidth && pointY >= 0 && pointY < imagePanel.imageHeight) {
            val image = imagePanel.bufImage
            // Maps panel pixels back to image pixels, truncating. Long avoids overflow on large
            // products. For a 100-wide image at scale 2, imageWidth is 200, so pointX 150 gives
            // 150*100/200 = 75.
            val x = ((pointX.toLong() * image.width) / imagePanel.imageWidth).toInt()
            val y = ((pointY.toLong() * image.height) / imagePanel.imageHeight).toInt()
            return getColor(x, y)
        }
        return null
    }

    fun getImageSize(): Dimension = Dimension(imagePanel.bufImage.width, imagePanel.bufImage.height)

    fun getImagePanelOffset(): Point = imagePanel.locationOnScreen

    fun getColor(x: Int, y: Int): PosColor? {
        if (x >= 0 && y >= 0 && x < imagePanel.bufImage.width && y < imagePanel.bufImage.height) {
            // getRGB returns the pixel as an ARGB int in the default colour model.
            return PosColor(x, y, imagePanel.bufImage.getRGB(x, y))
        }
        return null
    }

    @Throws(IOException::class, NullPointerException::class)
    fun setPictureFile(f: File?) {
        // The !! throws NullPointerException for a null argument and when ImageIO.read returns
        // null because no reader recognises the data.
        val b = ImageIO.read(f!!)
        imagePanel.loadPicture(b!!)
    }

    @Throws(IOException::class, NullPointerException::class)
    fun setPictureStream(f: InputStream?) {
        val b = ImageIO.read(f!!)
        imagePanel.loadPicture(b!!)
    }

    fun imageTurnLeft() {
        // Width and height swap. Rotating by 270 degrees and drawing at minus the new height puts
        // the original top-left at the new bottom-left, a counter-clockwise quarter turn.
        val rotatedImage = BufferedImage(imagePanel.bufImage.height, imagePanel.bufImage.width, BufferedImage.TYPE_INT_ARGB)
        val g2d = rotatedImage.graphics as Graphics2D
        g2d.rotate(Math.toRadians(270.0))

        g2d.drawImage(imagePanel.bufImage, -rotatedImage.height, 0, null)
        g2d.dispose()
        imagePanel.loadPicture(rotatedImage)
    }

    fun imageTurnRight() {
        val rotatedImage = BufferedImage(imagePanel.bufImage.height, imagePanel.bufImage.width, BufferedImage.TYPE_INT_ARGB)
        val g2d = rotatedImage.graphics as Graphics2D
        g2d.rotate(Math.toRadians(90.0))

        // With a 90-degree rotation and an offset of minus the new width, the original top-left
        // lands at the new top-right, a clockwise quarter turn.
        g2d.drawImage(imagePanel.bufImage, 0, -rotatedImage.width, null)
        g2d.dispose()
        imagePanel.loadPicture(rotatedImage)
    }

    fun setTopEdgeSize(size: Int) {
        // BorderLayout uses only the height of north and south components and only the width of
        // east and west ones, so the other dimension is left at 0.
        northEdge.preferredSize = Dimension(0, size)
    }

    fun setBottomEdgeSize(size: Int) {
        southEdge.preferredSize = Dimension(0, size)
    }

    fun setLeftEdgeSize(size: Int) {
        westEdge.preferredSize = Dimension(size, 0)
    }

    fun setRightEdgeSize(size: Int) {
        eastEdge.preferredSize = Dimension(size, 0)
    }

    fun refreshEdge() {
        edgePanel.revalidate()
    }
}
