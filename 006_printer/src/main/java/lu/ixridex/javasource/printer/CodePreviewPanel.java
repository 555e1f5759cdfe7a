/*
 * Shows one page of a ClassPrintable on screen, scaled by a zoom factor, as a preview of the
 * printed output. The page format starts as the printer job's default page and can be replaced.
 * Setting a new class or a new format returns the view to page 0. Page navigation only moves a
 * counter; paintComponent then pulls that counter back to the last page the printable reports and
 * asks the printable to draw it into the scaled graphics.
 */
package lu.ixridex.javasource.printer;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CodePreviewPanel extends javax.swing.JPanel
{
    /**
     * Source of the pages; while it is null, paintComponent draws only the background.
     */
    private ClassPrintable classPrintable;
    private PrinterJob printerJob;
    private PageFormat pageFormat;
    private int page;
    /**
     * Scale factor applied to both axes when painting and when computing the preferred size; at
     * 1.0 one page-format unit maps to one pixel.
     */
    private double zoom = 1.0;
    /**
     * Step added or removed by zoomIn and zoomOut, so three zoomIn calls from 1.0 give about 1.3.
     */
    private double zoomPercentage = 0.1;

    /** Creates new form CodePreviewPanel */
    public CodePreviewPanel()
    {
        initComponents();
        // The printer job is used here only to obtain its default page format.
        printerJob = PrinterJob.getPrinterJob();
        pageFormat = printerJob.defaultPage();
        page = 0;
        repaint();
    }

    public void setClass(ClassPrintable classPrintable)
    {
        this.classPrintable = classPrintable;
        page = 0;
        repaint();
    }

    public void setPageFormat(PageFormat pageFormat)
    {
        this.pageFormat = pageFormat;
        page = 0;
        repaint();
    }

    public void nextPage()
    {
        // No upper bound is checked here; paintComponent steps the counter back down to a page
        // that exists.
        page++;
        repaint();
    }

    public void previousPage()
    {
        if (page > 0)
        {
            page--;
            repaint();
        }
    }

    /**
     * Changes only the factor; the new scale takes effect at the next paint and the next
     * getPreferredSize call.
     */
    public void zoomIn()
    {
        zoom += zoomPercentage;
    }

    public void zoomOut()
    {
        zoom -= zoomPercentage;
    }

    public void setZoom(double zoom)
    {
        this.zoom = zoom;
    }

    /**
     * Fits the printable's zoom page format into width by height and keeps the aspect ratio by
     * taking the smaller ratio. For example, width 600 and height 400 against a 612 by 792 page
     * give 0.98 and about 0.505, so zoom becomes about 0.505. Does nothing when there is no
     * printable or it returns no zoom page format.
     */
    public void zoom100Percent(int width, int height)
    {
        if (classPrintable != null)
        {
            PageFormat zoomPageFormat = classPrintable.getZoomPageFormat();
            if (zoomPageFormat != null)
            {
                double zoomWidth = (double)width/(double)zoomPageFormat.getWidth();
                double zoomHeight = (double)height/(double)zoomPageFormat.getHeight();
                zoom = Math.min(zoomHeight, zoomWidth);
            }
        }
    }

    @Override
    public Dimension getPreferredSize()
    {
        // At zoom 1.5, a 612 by 792 page format asks for 918 by 1188 pixels; the casts truncate.
        return new Dimension((int)(pageFormat.getWidth()*zoom), (int)(pageFormat.getHeight()*zoom));
    }

    @Override
    public void paintComponent(Graphics graphics)
    {
        Graphics2D graphics2D = (Graphics2D)graphics;
        
        // apply zoom
        graphics2D.scale(zoom, zoom);
        // draw background
        graphics2D.setColor(getBackground());
        graphics2D.fillRect(0, 0, getWidth(), getHeight());
        
        if (classPrintable != null)
        {
            // If the counter ran past the end, for example page 5 of a three-page printable, this
            // steps it down to page 2. The loop stops at 0 whatever pageExists says, so page 0 is
            // always drawn.
            while (!classPrintable.pageExists(page) && page > 0)
            	page--;
            try
            {
                classPrintable.print(graphics2D, pageFormat, page);
            }
            catch (PrinterException ex)
            {
                // A failed print is logged, and the preview keeps the background already drawn.
                Logger.getLogger(CodePreviewPanel.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

}
