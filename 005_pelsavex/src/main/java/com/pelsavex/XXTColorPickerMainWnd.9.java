package com.pelsavex;

import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.ProgressMonitorInputStream;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileNameExtensionFilter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import org.jetbrains.annotations.NotNull;

public class XXTColorPickerMainWnd extends JFrame{
    private     File                                selectedFile;
    private     JLabel                              imageStatusLeftTips     =new JLabel();
    private     JLabel                              imageStatusRightTips    =new JLabel();
    private final _1FCPCanvasLoupe                  zoomPanel               =new _1FCPCanvasLoupe();
    private final PointMarkOverlay pointMarks = new PointMarkOverlay();
    private     DropTargetAdapter                   fileDropTargetAdapter;
    private     Font                                FONT_MONO_000_012       =JBFont.create(new Font(Font.MONOSPACED,0,12));
    private     Font                                FONT_SANSSERIF_000_013  =JBFont.create(new Font(Font.SANS_SERIF,0,13));
    XXTColorPickerMainWnd mainWnd;

    /** 内置极简 HTTP 服务，提供 howto 文档 */

    private static com.sun.net.httpserver.HttpServer howToUseDocServer;
    private static int howToUseDocServerPort;

    /**
     * Starts the doc server on first call and returns its port; later calls reuse the running
     * server and cached port. The fields are static, so every window shares one server.
     */
    private synchronized int ensureHowToUseDocServer() throws IOException {
        if (howToUseDocServer != null) {
            return howToUseDocServerPort;
        }
        // Binds loopback only, so other hosts can't reach it. Port 0 lets the OS pick a free port,
        // and backlog 0 uses the system default.
        howToUseDocServer = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        howToUseDocServer.createContext("/", new HowToUseDocHandler());
        howToUseDocServer.start();
        // The real port is known only after binding, so it is read back here and cached for later
        // calls.
        howToUseDocServerPort = howToUseDocServer.getAddress().getPort();
        return howToUseDocServerPort;
    }

    /**
     * Serves files from the classpath folder /docs/howto. The request path is appended to that
     * folder after the checks below.
     */
    private static class HowToUseDocHandler implements com.sun.net.httpserver.HttpHandler {
        @Override
        public void handle(com.sun.net.httpserver.HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath();
            // An empty path or "/" maps to the index page.
            if (path == null || "/".equals(path) || path.isEmpty()) {
                path = "/index.html";
            }
            // Backslashes become slashes first, so the ".." check also catches "..\" segments.
            path = path.replace("\\", "/");
            // Rejects any path containing "..", including harmless names such as "a..b.html", so a
            // request can't climb out of /docs/howto.
            if (path.contains("..")) {
                sendNotFound(exchange);
                return;
            }
            String resourcePath = "/docs/howto" + path;
            try (InputStream inputStream = XXTColorPickerMainWnd.class.getResourceAsStream(resourcePath)) {
                // A missing resource gets a 404, the same answer as a rejected path.
                if (inputStream == null) {
                    sendNotFound(exchange);
                    return;
                }
                // The whole resource is buffered first so its exact length can go into the
                // response headers before the body is written.
                byte[] data = XXTColorPickerMainWnd.readAllBytes(inputStream);
                exchange.getResponseHeaders().set("Content-Type", contentTypeForPath(path));
                exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, data.length);
                try (java.io.OutputStream os = exchange.getResponseBody()) {
                    os.write(data);
                }
            }
        }

        private static void sendNotFound(com.sun.net.httpserver.HttpExchange exchange) throws IOException {
            // A length of -1 tells the server there is no response body.
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_NOT_FOUND, -1);
            exchange.close();
        }

        /**
         * Matches suffixes case-sensitively, so ".HTML" is served as application/octet-stream.
         */
        private static String contentTypeForPath(String path) {
            if (path.endsWith(".html")) {
                return "text/html; charset=UTF-8";
            }
            if (path.endsWith(".css")) {
                return "text/css; charset=UTF-8";
            }
            if (path.endsWith(".js")) {
                return "application/javascript; charset=UTF-8";
            }
            return "application/octet-stream";
        }
    }

    /**
     * Reads until end of stream in 4096-byte chunks. The caller still owns the stream and must
     * close it.
     */
    private static byte[] readAllBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        return baos.toByteArray();
    }

    private double defaultImageScale=1.0;
    /** 变焦档位 */
    private static final double[] DEFAULT_IMAGE_ZOOM_LEVELS;
    /**
     * Snaps any scale to the closest entry in DEFAULT_IMAGE_ZOOM_LEVELS. The comparison is strict,
     * so on a tie the earlier entry wins. The array must not be empty.
     */
    private static double normalizeDefaultImageScale(double scale){
        double normalized=DEFAULT_IMAGE_ZOOM_LEVELS[0];
        double diff=Double.MAX_VALUE;
        for(double candidate:DEFAULT_IMAGE_ZOOM_LEVELS){
            double currentDiff=Math.abs(candidate-scale);
            if(currentDiff<diff){
                diff=currentDiff;
                normalized=candidate;
            }
        }
        return normalized;
    }
    /**
     * Same nearest-entry search as normalizeDefaultImageScale, but it returns the index. Ties go
     * to the lower index.
     */
    private static int nearestZoomIndex(double current){
        int nearestIdx=0;
        double diff=Math.abs(current-DEFAULT_IMAGE_ZOOM_LEVELS[0]);
        for(int i=1;i<DEFAULT_IMAGE_ZOOM_LEVELS.length;i++){
            double candDiff=Math.abs(current-DEFAULT_IMAGE_ZOOM_LEVELS[i]);
            if(candDiff<diff){
                diff=candDiff;
                nearestIdx=i;
            }
        }
        return nearestIdx;
    }
    /**
     * Steps up one level from the nearest level, not from the exact scale, so an off-level scale
     * moves relative to its snapped level. It stays on the last level once there.
     */
    private static double nextZoomLevel(double current){
        int idx=nearestZoomIndex(current);
        int nextIdx=Math.min(DEFAULT_IMAGE_ZOOM_LEVELS.length-1,idx+1);
        return DEFAULT_IMAGE_ZOOM_LEVELS[nextIdx];
    }
    /**
     * Steps down one level from the nearest level. It stays on the first level once there.
     */
    private static double previousZoomLevel(double current){
        int idx=nearestZoomIndex(current);
        int prevIdx=Math.max(0,idx-1);
        return DEFAULT_IMAGE_ZOOM_LEVELS[prevIdx];
    }
    private void applyDefaultImageScale(@NotNull _1FCPScrollImagePanel scroll){
        // A non-positive default is ignored, so the tab keeps its own scale.
        double scale=defaultImageScale;
        if(scale>0){
            scroll.setImageScale(scale);
        }
    }

    private JComponent initImagesViewPanel(){
        JPanel imagePanels=new JPanel(new BorderLayout());
        JToolBar topBar=new JToolBar();
        JToolBar bottomBar=new JToolBar();

        topBar.setFloatable(false);
        bottomBar.setFloatable(false);

        imagePanels.add(topBar,BorderLayout.NORTH);
        imagePanels.add(bottomBar,BorderLayout.SOUTH);

        JPanel bottomBarP=new JPanel(new BorderLayout());
        JPanel bottomBarPL=new JPanel(new BorderLayout());
        JPanel bottomBarPR=new JPanel(new BorderLayout());
        bottomBar.add(bottomBarP);
        bottomBarP.add(bottomBarPL,BorderLayout.WEST);
        bottomBarP.add(bottomBarPR,BorderLayout.EAST);

        bottomBarPL.add(imageStatusLeftTips);
        bottomBarPR.add(imageStatusRightTips);

        imageStatusLeftTips.setFont(FONT_MONO_000_012);
        imageStatusRightTips.setFont(FONT_MONO_000_012);
        // The adapter is read once here. Assigning fileDropTargetAdapter after this method runs
        // does not reach the pane or any tab's drop targets.
        DropTargetAdapter dta=fileDropTargetAdapter;
        // The pane and every tab added later get their own drop target, so a drop works whether it
        // lands on the empty pane or on an image.
        new DropTarget(tabbedImageScrollPane,DnDConstants.ACTION_LINK, dta);
        tabbedImageScrollPane.setAddTabCallback(new Function1<JComponent,Unit>(){
            @Override
            public Unit invoke(JComponent jComponent){
                _1FCPScrollImagePanel scroll=(_1FCPScrollImagePanel)jComponent;
                applyDefaultImageScale(scroll);
                new DropTarget(scroll,DnDConstants.ACTION_LINK, dta);
                scroll.getEdgeView().addMouseListener(new MouseAdapter(){
                    @Override
                    public void mouseClicked(MouseEvent e){
                        if(SwingUtilities.isRightMouseButton(e)){
                            // Right-clicks on the edge view are moved into image-view coordinates
                            // before dispatch, so they act like clicks on the image itself.
                            dispatchCanvasClick(SwingUtilities.convertMouseEvent(e.getComponent(),e,scroll.getImageView()));
                        }
                    }
                });
                tabbedImageScrollPane.getParent().repaint();
                refreshImageStatusRightTips();
                return null;
            }
        });
        tabbedImageScrollPane.addChangeListener(new ChangeListener(){
            @Override
            public void stateChanged(ChangeEvent e){
                // Keeps the loupe pointed at the selected tab whenever the selection changes.
                zoomPanel.setCanvas((_1FCPScrollImagePanel)tabbedImageScrollPane.getSelectedComponent());
                refreshImageStatusRightTips();
            }
        });
        imagePanels.add(zoomPanel.wrap(tabbedImageScrollPane,pointMarks));
        try{
            int currentTime=_1FCPUtils.currentTimeSeconds();
            if(currentTime==_1FCPUtils.configOptInteger("Other","firstRun",currentTime)){}
        }catch(Exception e){
            e.printStackTrace();
        }

        JPanel topBarP=new JPanel(new BorderLayout());
        JPanel topBarPL=new JPanel(new GridLayout());
        topBar.add(topBarP);
        topBarP.add(topBarPL,BorderLayout.WEST);

        JButton jbt;
        jbt=new JButton("",ICON_OPEN);
        jbt.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e){
                JFileChooser fc=new JFileChooser();
                if(fc.showOpenDialog(null)==JFileChooser.APPROVE_OPTION){
                    selectedFile=fc.getSelectedFile();
                    if(selectedFile!=null){
                        try{
                            // An already-open absolute path is skipped silently instead of opening
                            // a second tab.
                            if(!tabbedImageScrollPane.isOpenedFileName(selectedFile.getAbsolutePath())){
                                FileInputStream fin=new FileInputStream(selectedFile);
                                // Wraps the file stream so a progress dialog appears for slow
                                // reads. The stream is handed to addTabEx.
                                ProgressMonitorInputStream pmis=new ProgressMonitorInputStream(mainWnd,_1FCPUtils._LANG("Reading"), fin);
                                tabbedImageScrollPane.addTabEx(selectedFile.getName(), pmis).setOpenedFile(selectedFile);
                                // Shrinking and then restoring the width by one pixel forces the
                                // frame to lay out again, so the new tab is sized and painted.
                                setSize(getSize().width-1, getSize().height);
                                setSize(getSize().width+1, getSize().height);
                            }
                        }catch(IOException ex){
                            ex.printStackTrace();
                            dialogErr(_1FCPUtils._LANG("FileCannotBeAccessed"));
                        }catch(NullPointerException ex){
                            ex.printStackTrace();
                            dialogErr(_1FCPUtils._LANG("InvalidFile"));
                        }
                    }
                }
            }
        });
        jbt.setPreferredSize(JBDimension.create(new Dimension(40,30)));
        jbt.setMargin(new Insets(0,0,0,0));
        jbt.setFont(FONT_SANSSERIF_000_013);
        jbt.setFocusable(false);
        topBarPL.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("OpenAnImageFile"));

        // File chooser for saving the current image as PNG.
        class JPNGFileSaver extends JFileChooser{
            JPNGFileSaver(){
                setFileFilter(new FileNameExtensionFilter("PNG","png"));
            }
        }

        jbt=new JButton("",ICON_SAVE){
            @Override
            protected void paintComponent(Graphics g){
                // Enabled state is recomputed on every paint rather than on tab events, so the
                // button only updates when repainted. The actions below call repaint on the parent
                // for this reason.
                if(tabbedImageScrollPane.getTabCount()>0){
                    setEnabled(true);
                }else{
                    setEnabled(false);
                }
                super.paintComponent(g);
            }
        };
        jbt.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e){
                JPNGFileSaver fc=new JPNGFileSaver();
                if(fc.showSaveDialog(null)==JFileChooser.APPROVE_OPTION){
                    File f=fc.getSelectedFile();
                    if(f!=null){
                        try{
                            ImageIO.write(((_1FCPScrollImagePanel)tabbedImageScrollPane.getSelectedComponent()).getBufferedImage(),"png",f);
                        }catch(IOException ee){
                            dialogErr("IO Error.");
                        }
                    }
                }
            }
        });
        jbt.setFont(FONT_SANSSERIF_000_013);
        jbt.setPreferredSize(JBDimension.create(new Dimension(40,30)));
        jbt.setMargin(new Insets(0,0,0,0));
        jbt.setFocusable(false);
        topBarPL.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("SaveToImageFile"));

        // When an icon is null, a short text label is used instead. The same applies to the other
        // icon buttons below.
        if(ICON_TURN_LEFT==null){
            jbt=new JButton(" L "){
                @Override
                protected void paintComponent(Graphics g){
                    if(tabbedImageScrollPane.getTabCount()>0){
                        setEnabled(true);
                    }else{
                        setEnabled(false);
                    }
                    super.paintComponent(g);
                }
            };
        }else{
            jbt=new JButton("",ICON_TURN_LEFT){
                @Override
                protected void paintComponent(Graphics g){
                    if(tabbedImageScrollPane.getTabCount()>0){
                        setEnabled(true);
                    }else{
                        setEnabled(false);
                    }
                    super.paintComponent(g);
                }
            };
        }
        jbt.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e){
                // Guarded because a click can arrive before a repaint has disabled the button.
                if(tabbedImageScrollPane.getTabCount()>0){
                    tabbedImageScrollPane.getSelectedImageScroll().imageTurnLeft();
                    refreshImageStatusRightTips();
                }
            }
        });
        jbt.setFont(FONT_MONO_000_012);
        jbt.setPreferredSize(JBDimension.create(new Dimension(40,30)));
        jbt.setMargin(new Insets(0,0,0,0));
        jbt.setFocusable(false);
        topBarPL.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("RotateTheImage90DegreesToTheLeft"));

        if(ICON_TURN_RIGHT==null){
            jbt=new JButton(" R "){
                @Override
                protected void paintComponent(Graphics g){
                    if(tabbedImageScrollPane.getTabCount()>0){
                        setEnabled(true);
                    }else{
                        setEnabled(false);
                    }
                    super.paintComponent(g);
                }
            };
        }else{
            jbt=new JButton("",ICON_TURN_RIGHT){
                @Override
                protected void paintComponent(Graphics g){
                    if(tabbedImageScrollPane.getTabCount()>0){
                        setEnabled(true);
                    }else{
                        setEnabled(false);
                    }
                    super.paintComponent(g);
                }
            };
        }
        jbt.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e){
                if(tabbedImageScrollPane.getTabCount()>0){
                    tabbedImageScrollPane.getSelectedImageScroll().imageTurnRight();
                    refreshImageStatusRightTips();
                }
            }
        });
        jbt.setFont(FONT_MONO_000_012);
        jbt.setPreferredSize(JBDimension.create(new Dimension(40,30)));
        jbt.setMargin(new Insets(0,0,0,0));
        jbt.setFocusable(false);
        topBarPL.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("RotateTheImage90DegreesToTheRight"));

        if(ICON_ZOOM_OUT==null){
            jbt=new JButton(" - "){
                @Override
                protected void paintComponent(Graphics g){
                    if(tabbedImageScrollPane.getTabCount()>0){
                        double scale=tabbedImageScrollPane.getSelectedImageScroll().getImageScale();
                        int idx=nearestZoomIndex(scale);
                        // Text variant: enabled only while a lower zoom level exists.
                        if(idx>0){
                            setEnabled(true);
                        }else{
                            setEnabled(false);
                        }
                    }else{
                        setEnabled(false);
                    }
                    super.paintComponent(g);
                }
            };
        }else{
            jbt=new JButton("",ICON_ZOOM_OUT){
                @Override
                protected void paintComponent(Graphics g){
                    if(tabbedImageScrollPane.getTabCount()>0){
                        double scale=tabbedImageScrollPane.getSelectedImageScroll().getImageScale();
                        // Icon variant: enabled by a fixed 0.1 threshold instead of the level
                        // table.
                        if(scale>0.1){
                            setEnabled(true);
                        }else{
                            setEnabled(false);
                        }
                    }else{
                        setEnabled(false);
                    }
                    super.paintComponent(g);
                }
            };
        }
        jbt.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e){
                // No tab-count check here, so this relies on the button being disabled when no tab
                // is open.
                double current=tabbedImageScrollPane.getSelectedImageScroll().getImageScale();
                double sc=previousZoomLevel(current);
                tabbedImageScrollPane.getSelectedImageScroll().setImageScaleCentered(sc);
                tabbedImageScrollPane.getParent().repaint();
                refreshImageStatusRightTips();
            }
        });
        jbt.setFont(FONT_MONO_000_012);
        jbt.setPreferredSize(JBDimension.create(new Dimension(40,30)));
        jbt.setMargin(new Insets(0,0,0,0));
        jbt.setFocusable(false);
        topBarPL.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("ViewZoomOut"));

        if(ICON_ZOOM_IN==null){
            jbt=new JButton(" + "){
                @Override
                protected void paintComponent(Graphics g){
                    if(tabbedImageScrollPane.getTabCount()>0){
                        double scale=tabbedImageScrollPane.getSelectedImageScroll().getImageScale();
                        int idx=nearestZoomIndex(scale);
                        // Text variant: needs both a scale of 8.0 or less and a higher level in
                        // the table.
                        if(scale<=8.0&&idx<DEFAULT_IMAGE_ZOOM_LEVELS.length-1){
                            setEnabled(true);
                        }else{
                            setEnabled(false);
                        }
                    }else{
                        setEnabled(false);
                    }
                    super.paintComponent(g);
                }
            };
        }else{
            jbt=new JButton("",ICON_ZOOM_IN){
                @Override
                protected void paintComponent(Graphics g){
                    if(tabbedImageScrollPane.getTabCount()>0){
                        double scale=tabbedImageScrollPane.getSelectedImageScroll().getImageScale();
                        // Icon variant: enabled only below 8.0.
                        if(scale<8.0){
                            setEnabled(true);
                        }else{
                            setEnabled(false);
                        }
                    }else{
                        setEnabled(false);
                    }
                    super.paintComponent(g);
                }
            };
        }
        jbt.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e){
                double current=tabbedImageScrollPane.getSelectedImageScroll().getImageScale();
                double sc=nextZoomLevel(current);
                tabbedImageScrollPane.getSelectedImageScroll().setImageScaleCentered(sc);
                tabbedImageScrollPane.getParent().repaint();
                refreshImageStatusRightTips();
            }
        });
        jbt.setFont(FONT_MONO_000_012);
        jbt.setPreferredSize(JBDimension.create(new Dimension(40,30)));
        jbt.setMargin(new Insets(0,0,0,0));
        jbt.setFocusable(false);
        topBarPL.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("ViewZoomIn"));

        jbt=new JButton("1:1"){
            @Override
            protected void paintComponent(Graphics g){
                if(tabbedImageScrollPane.getTabCount()>0){
                    double scale=tabbedImageScrollPane.getSelectedImageScroll().getImageScale();
                    // A tolerance of 0.001 treats scales such as 0.9995 as already 1:1, so
                    // floating-point drift doesn't leave the button enabled.
                    if(Math.abs(scale-1)>0.001){
                        setEnabled(true);
                    }else{
                        setEnabled(false);
                    }
                }else{
                    setEnabled(false);
                }
                super.paintComponent(g);
            }
        };
        if(ICON_ONE_TO_ONE!=null){
            jbt.setIcon(ICON_ONE_TO_ONE);
            jbt.setText("");
        }
        jbt.addActionListener(new ActionListener(){
            @Override
            public void actionPerformed(ActionEvent e){
                // Like zoom in and out, this assumes a selected tab. It relies on the disabled
                // state when none is open.
                tabbedImageScrollPane.getSelectedImageScroll().setImageScaleCentered(1.0);
                tabbedImageScrollPane.getParent().repaint();
                refreshImageStatusRightTips();
            }
        });
        jbt.setFont(FONT_SANSSERIF_000_013);
        jbt.setPreferredSize(JBDimension.create(new Dimension(40,30)));
        jbt.setMargin(new Insets(0,0,0,0));
        jbt.setFocusable(false);
        topBarPL.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("ViewUsing1To1Scaling"));

        return imagePanels;
    }

    /**
     * Null icons fall back to text labels for rotate, zoom and 1:1. Open and save have no text
     * fallback.
     */
    private static Icon ICON_SAVE;
    private static Icon ICON_OPEN;
    private static Icon ICON_TURN_LEFT;
    private static Icon ICON_TURN_RIGHT;
    private static Icon ICON_ZOOM_IN;
    private static Icon ICON_ZOOM_OUT;
    private static Icon ICON_ONE_TO_ONE;

}
