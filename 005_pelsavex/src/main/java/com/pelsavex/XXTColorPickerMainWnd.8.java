package com.pelsavex;

import com.formdev.flatlaf.util.SystemInfo;
import com.intellij.util.ui.JBDimension;
import com.intellij.util.ui.JBFont;
import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Vector;
import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.ProgressMonitorInputStream;

import org.apache.commons.lang3.tuple.Pair;
import org.json.JSONObject;

/**
 * Main window. It holds the connected device's address, port and token, which every device request
 * here is built from, and the screenshot options chosen in the settings dialog.
 */
public class XXTColorPickerMainWnd
        extends JFrame {
    private JLabel imageStatusRightTips = new JLabel();
    private final _1FCPCanvasLoupe zoomPanel = new _1FCPCanvasLoupe();
    private Font FONT_SANSSERIF_000_013 = JBFont.create(new Font("SansSerif", Font.PLAIN, 13));
    XXTColorPickerMainWnd mainWnd;
    private JButton deviceListButton;
    private JButton captureButton;
    /**
     * Sent as the Auth header on every TSRunCmd request. It is null until set elsewhere.
     */
    private String tsToken = null;
    private JLabel connectedDeviceLabel;
    private String connectedDeviceIP = null;
    private int connectedDevicePort = 0;
    private String shotSavePath;
    private String certPath;
    private boolean shotNeedSave;
    private int shotOrien;
    /**
     * 1.0 means 100%. It is shown in the status bar while no image is open, and changed only
     * through the settings dialog.
     */
    private double defaultImageScale = 1.0;
    private static Icon ICON_SETTINGS;
    private static Icon ICON_DEVICE;
    private static Icon ICON_SCREENSHOT;
    private static boolean isMac;
    // Sends the script to the connected device and returns whether its syntax is valid, with the error detail if not.
    private Pair<Boolean, String> XXTSyntaxCheck(String script) {
        if (TSCheckAuth()) {
            HttpURLConnection httpConn = null;
            try {
                byte[] contents = script.getBytes("UTF-8");
                httpConn = (HttpURLConnection) new URL(String.format("http://%s:%d/check_syntax", connectedDeviceIP, connectedDevicePort)).openConnection();
                // Both timeouts are in milliseconds, so a device that does not respond fails after
                // about two seconds.
                httpConn.setConnectTimeout(2000);
                httpConn.setReadTimeout(2000);
                httpConn.setUseCaches(false);
                httpConn.setRequestProperty("Content-Length", String.format("%d", contents.length));
                httpConn.setRequestMethod("POST");
                httpConn.setDoInput(true);
                httpConn.setDoOutput(true);
                // The request properties and method must be set before connect(); they cannot be
                // changed afterwards.
                httpConn.connect();
                OutputStream out = httpConn.getOutputStream();
                out.write(contents);
                out.close();
                // Any non-200 status is reported as a generic bad request. The device's error body
                // goes only to stdout.
                if (200 != httpConn.getResponseCode()) {
                    { InputStream es=httpConn.getErrorStream();System.out.println(_1FCPUtils.readInputStreamString(es, "UTF-8")); es.close();};
                    return new Pair<Boolean, String>() {
                        @Override
                        public Boolean getLeft() {
                            return false;
                        }

                        @Override
                        public String getRight() {
                            return _1FCPUtils._LANG("BadRequest");
                        }

                        @Override
                        public String setValue(String value) {
                            return _1FCPUtils._LANG("BadRequest");
                        }
                    };
                }
                InputStream is = httpConn.getInputStream();
                String jsonstring = _1FCPUtils.readInputStreamString(is, "UTF-8");
                is.close();
                Pair<Boolean, String> ret;
                try {
                    JSONObject jsobj = new JSONObject(jsonstring);
                    // A code of 0 means the script is valid. Any other code returns the device's
                    // detail text, and unparsable JSON is reported as an unknown error.
                    if (jsobj.getInt("code") == 0) {
                        ret = new Pair<Boolean, String>() {
                            @Override
                            public Boolean getLeft() {
                                return true;
                            }

                            @Override
                            public String getRight() {
                                return "";
                            }

                            @Override
                            public String setValue(String value) {
                                return "";
                            }
                        };
                    } else {
                        ret = new Pair<Boolean, String>() {
                            @Override
                            public Boolean getLeft() {
                                return false;
                            }

                            @Override
                            public String getRight() {
                                // detail is read from the JSON each time getRight() is called, not
                                // when the pair is built, so a missing key surfaces only at that
                                // later call.
                                return jsobj.getString("detail");
                            }

                            @Override
                            public String setValue(String value) {
                                return jsobj.getString("detail");
                            }
                        };
                    }
                } catch (Exception e) {
                    ret = new Pair<Boolean, String>() {
                        @Override
                        public Boolean getLeft() {
                            return false;
                        }

                        @Override
                        public String getRight() {
                            return _1FCPUtils._LANG("UnknownError");
                        }

                        @Override
                        public String setValue(String value) {
                            return _1FCPUtils._LANG("UnknownError");
                        }
                    };
                }
                // Parse failures are caught inside, so only connection or I/O errors reach the
                // outer catch and are reported as "unable to connect".
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
                return new Pair<Boolean, String>() {
                    @Override
                    public Boolean getLeft() {
                        return false;
                    }

                    @Override
                    public String getRight() {
                        return _1FCPUtils._LANG("UnableToConnectToDevice");
                    }

                    @Override
                    public String setValue(String value) {
                        return _1FCPUtils._LANG("UnableToConnectToDevice");
                    }
                };
            } finally {
                try {
                    if (httpConn != null) {
                        httpConn.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when TSCheckAuth() fails. The empty message is what distinguishes this from
        // the failure results above, which all carry a localized text.
        return new Pair<Boolean, String>() {
            @Override
            public Boolean getLeft() {
                return false;
            }

            @Override
            public String getRight() {
                return "";
            }

            @Override
            public String setValue(String value) {
                return "";
            }
        };
    }
    /**
     * Returns (200, body) on success, (status, error body) on any other HTTP status, (-2, "") when
     * the request throws, and (-1, "") when TSCheckAuth() fails. Callers can tell "not authorised"
     * from "failed" only by those two negative codes.
     */
    private Pair<Integer, String> TSRunCmd(String cmd, Vector<Pair<String, String>> headers, byte[] contents) {
        if (TSCheckAuth()) {
            HttpURLConnection httpConn = null;
            try {
                httpConn = (HttpURLConnection) new URL(String.format("http://%s:%d/%s", connectedDeviceIP, connectedDevicePort, cmd)).openConnection();
                httpConn.setConnectTimeout(2000);
                httpConn.setReadTimeout(2000);
                httpConn.setUseCaches(false);
                // Auth is set before the caller's headers, and setRequestProperty replaces an
                // earlier value, so a caller header named "Auth" overrides the token.
                httpConn.setRequestProperty("Auth", tsToken);
                if (headers != null) {
                    for (Pair<String, String> h : headers) {
                        httpConn.setRequestProperty(h.getKey(), h.getValue());
                    }
                }
                // contents must not be null. An empty array sends a GET with no body; any bytes
                // send a POST with an explicit Content-Length.
                if (contents.length > 0) {
                    httpConn.setRequestProperty("Content-Length", String.format("%d", contents.length));
                    httpConn.setRequestMethod("POST");
                    httpConn.setDoOutput(true);
                    httpConn.setDoInput(true);
                    httpConn.connect();
                    OutputStream out = httpConn.getOutputStream();
                    out.write(contents);
                    out.close();
                } else {
                    httpConn.setRequestMethod("GET");
                    httpConn.setDoOutput(false);
                    httpConn.setDoInput(true);
                    httpConn.connect();
                }
                if (200 == httpConn.getResponseCode()) {
                    InputStream is = httpConn.getInputStream();
                    String ret_s = _1FCPUtils.readInputStreamString(is, "UTF-8");
                    is.close();
                    return new Pair<Integer, String>() {
                        @Override
                        public Integer getLeft() {
                            return 200;
                        }

                        @Override
                        public String getRight() {
                            return ret_s;
                        }

                        @Override
                        public String setValue(String value) {
                            return ret_s;
                        }
                    };
                } else {
                    { InputStream es=httpConn.getErrorStream();int ret_c=httpConn.getResponseCode();final String ret_s = _1FCPUtils.readInputStreamString(es, "UTF-8"); es.close();return new Pair<Integer, String>() {
                        @Override
                        public Integer getLeft() {
                            return ret_c;
                        }

                        @Override
                        public String getRight() {
                            return ret_s;
                        }

                        @Override
                        public String setValue(String value) {
                            return ret_s;
                        }
                    };}
                }
            } catch (Exception e) {
                e.printStackTrace();
                return new Pair<Integer, String>() {
                    @Override
                    public Integer getLeft() {
                        return -2;
                    }

                    @Override
                    public String getRight() {
                        return "";
                    }

                    @Override
                    public String setValue(String value) {
                        return "";
                    }
                };
            } finally {
                try {
                    httpConn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return new Pair<Integer, String>() {
            @Override
            public Integer getLeft() {
                return -1;
            }

            @Override
            public String getRight() {
                return "";
            }

            @Override
            public String setValue(String value) {
                return "";
            }
        };
    }
    private JComponent createTopBar() {
        JPanel topBarPL = new JPanel(new GridLayout());
        JPanel topBarPR = new JPanel(new GridLayout());
        JPanel topBarP = new JPanel(new BorderLayout());
        JToolBar topBar = new JToolBar();
        JPanel topBarCenter = new JPanel(new BorderLayout());
        connectedDeviceLabel = new JLabel();
        connectedDeviceLabel.setPreferredSize(new JBDimension(260, 20));
        topBarCenter.add(connectedDeviceLabel, BorderLayout.WEST);
        topBarCenter.add(Box.createHorizontalGlue(), BorderLayout.CENTER);
        topBarP.add(topBarPL, BorderLayout.WEST);
        topBarP.add(topBarPR, BorderLayout.EAST);
        topBarP.add(topBarCenter, BorderLayout.CENTER);
        topBar.add(topBarP);
        topBar.setFloatable(false);
        // On macOS with full-window content, an empty box is placed first in the left group, ahead
        // of the buttons.
        if (isMac) {
            if (SystemInfo.isMacFullWindowContentSupported) {
                topBarPL.add(Box.createHorizontalBox(), 0);
            }
        }
        JButton jbt;
        // 设定项
        if (ICON_SETTINGS != null) {
            jbt = new JButton(_1FCPUtils._LANG("Settings"), ICON_SETTINGS);
        } else {
            jbt = new JButton(_1FCPUtils._LANG("Settings"));
        }
        jbt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JButton btn = (JButton) (e.getSource());
                _1FCPConfWnd w = new _1FCPConfWnd();
                w.setModal(true);
                // setVisible on a modal dialog blocks until it is closed. The dialog opens
                // directly below the button that opened it.
                Point p = btn.getLocationOnScreen();
                p.y += btn.getHeight();
                w.setLocation(p.x, p.y);
                w.setVisible(true);
                // Settings apply only when the dialog is confirmed. The scale goes through
                // normalizeDefaultImageScale before it is stored.
                if (w.isOK()) {
                    shotSavePath = w.getSavePath();
                    certPath = w.getCertPath();
                    shotOrien = w.getOrien();
                    shotNeedSave = w.isNeedSave();
                    defaultImageScale = normalizeDefaultImageScale(w.getDefaultImageScale());
                    zoomPanel.setDisplayOptions(w.showLoupe.isSelected(), w.showLoupeGrid.isSelected());
                }
                w.dispose();
            }
        });
        jbt.setFont(FONT_SANSSERIF_000_013);
        jbt.setPreferredSize(JBDimension.create(new Dimension(100, 30)));
        jbt.setMargin(new Insets(0, 0, 0, 0));
        jbt.setFocusable(false);
        topBarPL.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("SetImageSavePathAndRemoteScreenshotOrientation"));

        // connect
        if (ICON_DEVICE != null) {
            jbt = new JButton(_1FCPUtils._LANG("Devices"), ICON_DEVICE);
        } else {
            jbt = new JButton(_1FCPUtils._LANG("Devices"));
        }
        jbt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                openSettingForm();
            }
        });
        // Kept in a field so the button can be reached outside this method.
        deviceListButton = jbt;
        jbt.setFont(FONT_SANSSERIF_000_013);
        jbt.setPreferredSize(JBDimension.create(new Dimension(100, 30)));
        jbt.setMargin(new Insets(0, 0, 0, 0));
        jbt.setFocusable(false);
        topBarPL.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("ConnectToADevice"));

        // screenshot
        if (ICON_SCREENSHOT != null) {
            jbt = new JButton(_1FCPUtils._LANG("Screenshot"), ICON_SCREENSHOT);
        } else {
            jbt = new JButton(_1FCPUtils._LANG("Screenshot"));
        }
        jbt.addActionListener(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                if (TSCheckAuth()) {
                    // The button stays disabled while the request runs, so only one screenshot can
                    // be in flight from this button.
                    captureButton.setEnabled(false);
                     captureButton.setText(_1FCPUtils._LANG("WaitingForTheDevice"));
                     Thread t = new Thread(new Runnable() {
                         public void run() {
                            try {
                                 // shotOrien is sent as the orient parameter, and the PNG format
                                 // is fixed here.
                                 final HttpURLConnection httpConn2006 = (HttpURLConnection) new URL(String.format("http://%s:%d/snapshot?ext=png&orient=%d", connectedDeviceIP, connectedDevicePort, shotOrien)).openConnection();
                                 httpConn2006.setConnectTimeout(2000);
                                 // The read timeout is longer than the 2000 ms used for commands
                                 // because the device has to encode the full PNG before sending
                                 // it.
                                 httpConn2006.setReadTimeout(10000);
                                 httpConn2006.setRequestMethod("GET");
                                 httpConn2006.setDoInput(true);
                                 httpConn2006.connect();

                                 // The screenshot is read inside this runnable on the event
                                 // thread. The runnable that re-enables the button is queued
                                 // later, so the button comes back only after reading and decoding
                                 // have finished.
                                 EventQueue.invokeLater(new Runnable() {
                                     public void run() {
                                         captureButton.setText(_1FCPUtils._LANG("WaitingForTheDevice"));
                                     }
                                 });

                                 if (200 == httpConn2006.getResponseCode()) {
                                     EventQueue.invokeLater(new Runnable() {
                                         public void run() {
                                             captureButton.setText(_1FCPUtils._LANG("ReceivingData"));
                                             try {
                                                 InputStream in = httpConn2006.getInputStream();
                                                 LocalDateTime currentDateTime = LocalDateTime.now();
                                                 // The fixed-width 17-digit timestamp with
                                                 // milliseconds makes file names sort in capture
                                                 // order.
                                                 DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS");
                                                 String formattedDateTime = currentDateTime.format(formatter);
                                                 String fileName = String.format("IMG_%s.png",formattedDateTime);
                                                 if (shotNeedSave) {
                                                    ProgressMonitorInputStream pmis = new ProgressMonitorInputStream(mainWnd,"Receiving...",in);

                                                     // The network stream is read into memory once. The
                                                     // same bytes are then written to disk and decoded,
                                                     // so the stream is never read twice.
                                                     byte[] bytes = _1FCPUtils.readInputStreamBytes(pmis);
                                                     in.close();

                                                     File saveFullPath = new File(String.format("%s/%s", shotSavePath, fileName));
                                                     // The file is created under shotSavePath; that
                                                     // directory must already exist or the write fails.
                                                     FileOutputStream fo = new FileOutputStream(saveFullPath);
                                                     fo.write(bytes);
                                                     fo.close();

                                                     ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
                                                     pmis = new ProgressMonitorInputStream(mainWnd,"Loading...",bis);
                                                     BufferedImage image = _1FCPUtils.loadImage(pmis);
                                                     addImageWhenReady(fileName,image,saveFullPath);
                                                     pmis.close();
                                                     bis.close();
                                                 } else {
                                                    ProgressMonitorInputStream pmis = new ProgressMonitorInputStream(mainWnd,"Receiving...",in);
                                                    BufferedImage image = _1FCPUtils.loadImage(pmis);
                                                    addImageWhenReady(fileName,image,null);
                                                    in.close();
                                                 }
                                                 httpConn2006.disconnect();
                                             } catch (IOException e) {
                                                 httpConn2006.disconnect();
                                                 dialogErr(_1FCPUtils._LANG("InvalidImageFormat"));
                                             } catch (Exception e) {
                                                 httpConn2006.disconnect();
                                                 dialogErr(_1FCPUtils._LANG("UnknownError") + " " + "#" + "11128." + "\n" + _1FCPUtils._LANG("MakeSureXXTouchRemoteAccessIsEnabledOnTheDevice"));
                                             }
                                         }
                                     });
                                 } else {
                                     try {
                                         String s = _1FCPUtils.readInputStreamString(httpConn2006.getErrorStream(), "UTF-8");
                                         httpConn2006.disconnect();
                                         dialogErrLater("Auth error.\ncode " + httpConn2006.getResponseCode() + "\n" + s);
                                     } catch (IOException e) {
                                         dialogErrLater(_1FCPUtils._LANG("UnknownError") + " " + "#" + "11138" + ".");
                                     }
                                 }
                             } catch (IOException e) {
                                 e.printStackTrace();
                                 dialogErrLater(_1FCPUtils._LANG("ConnectionError") + ".\n" + e.getLocalizedMessage());
                             }
                             // This runs on every path, including errors, so the capture button is
                             // never left disabled.
                             EventQueue.invokeLater(new Runnable() {
                                 public void run() {
                                     captureButton.setEnabled(true);
                                     captureButton.setText(_1FCPUtils._LANG("Screenshot"));
                                 }
                             });
                         }
                     });
                     t.start();
                }
            }
        });
        // The screenshot handler changes this button's text and enabled state from its worker
        // thread through the event queue.
        captureButton = jbt;
        jbt.setFont(FONT_SANSSERIF_000_013);
        jbt.setPreferredSize(JBDimension.create(new Dimension(100, 30)));
        jbt.setMargin(new Insets(0, 0, 0, 0));
        jbt.setFocusable(false);
        topBarPL.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("TakeAScreenshotFromTheConnectedDevice"));

        // function reference
        jbt = new JButton(new AbstractAction(_1FCPUtils._LANG("FunctionReferences")) {
            public void actionPerformed(ActionEvent e) {
                Desktop desktop = Desktop.getDesktop();
                try {
                    desktop.browse(new URI("https://handbook.example/docs/handbook/"));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
        jbt.setFont(FONT_SANSSERIF_000_013);
        jbt.setPreferredSize(JBDimension.create(new Dimension(103, 30)));
        jbt.setMargin(new Insets(0, 0, 0, 0));
        jbt.setFocusable(false);
        topBarPR.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("XXTouchDevelopmentFunctionsReference"));

        // how to use
        jbt = new JButton(new AbstractAction(_1FCPUtils._LANG("HowToUse")) {
            public void actionPerformed(ActionEvent e) {
                if (!openLocalizedHowToUseDocs()) {
                    dialogErr(_1FCPUtils._LANG("UnableToOpenHowToUseDocument"));
                }
            }
        });
        jbt.setFont(FONT_SANSSERIF_000_013);
        jbt.setPreferredSize(JBDimension.create(new Dimension(103, 30)));
        jbt.setMargin(new Insets(0, 0, 0, 0));
        jbt.setFocusable(false);
        topBarPR.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("HowToUseTheXXTColorPicker"));

        // about
        jbt = new JButton(new AbstractAction(_1FCPUtils._LANG("About")) {
            public void actionPerformed(ActionEvent e) {
                JOptionPane.showMessageDialog(mainWnd,"XXTColorPicker 1.0.37\nCopyright 2016-2026 All Right Reserved exampledev", "Info", JOptionPane.INFORMATION_MESSAGE);
            }
        });
        jbt.setFont(FONT_SANSSERIF_000_013);
        jbt.setPreferredSize(JBDimension.create(new Dimension(103, 30)));
        jbt.setMargin(new Insets(0, 0, 0, 0));
        jbt.setFocusable(false);
        topBarPR.add(jbt);
        jbt.setToolTipText(_1FCPUtils._LANG("About"));
        return topBar;
    }
    private void refreshImageStatusRightTips() {
        if (tabbedImageScrollPane.getTabCount() > 0) {
            _1FCPScrollImagePanel imageScrollPane = tabbedImageScrollPane.getSelectedImageScroll();
            Dimension d = imageScrollPane.getImageSize();
            // For example, a scale of 1.5 on an 800 x 600 image shows "150.00%  -  800 x 600".
            imageStatusRightTips.setText(String.format("%.2f%%  -  %d x %d",imageScrollPane.getImageScale() * 100,d.width,d.height));
        } else {
            // With no tabs open, the default scale is shown and the size is 0 x 0.
            imageStatusRightTips.setText(String.format("%.2f%%  -  0 x 0",defaultImageScale * 100));
        }
    }
    /**
     * Returns false when the desktop cannot browse or when building or opening the URI throws. The
     * caller then shows an error dialog.
     */
    private boolean openLocalizedHowToUseDocs() {
        if (!Desktop.isDesktopSupported()) {
            return false;
        }
        Desktop desktop = Desktop.getDesktop();
        if (!desktop.isSupported(Desktop.Action.BROWSE)) {
            return false;
        }
        try {
            URI docUri = buildHowToUseDocsURI();
            String hash = resolveHowToUseDocsHash();
            if (hash != null && !hash.isEmpty()) {
                docUri = new URI(docUri.toString() + "#" + hash);
            }
            desktop.browse(docUri);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
    private URI buildHowToUseDocsURI() throws Exception {
        // The path is relative, so it resolves against the process working directory.
        File devIndex = new File("docs/howto/index.html");
        if (devIndex.isFile()) {
            return devIndex.toURI();
        }

        // Falls back to the local doc server only when there is no docs folder in the working
        // directory. Its port is whatever ensureHowToUseDocServer reports.
        int port = ensureHowToUseDocServer();
        // Locale.US keeps the port as ASCII digits whatever the default locale is.
        return new URI(String.format(Locale.US, "http://127.0.0.1:%d/index.html", port));
    }
    // Picks the docs page anchor that matches the current UI locale.
    private String resolveHowToUseDocsHash() {
        // A null locale falls back to zh_CN. Chinese with country TW, HK or MO maps to zh_TW and
        // any other Chinese to zh_CN. Every other language, English included, maps to en.
        Locale locale = _1FCPUtils.currentLocale();
        if (locale == null) {
            return "zh_CN";
        }
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if ("zh".equalsIgnoreCase(language)) {
            if ("TW".equalsIgnoreCase(country) || "HK".equalsIgnoreCase(country) || "MO".equalsIgnoreCase(country)) {
                return "zh_TW";
            }
            return "zh_CN";
        }
        if ("en".equalsIgnoreCase(language)) {
            return "en";
        }
        return "en";
    }
}
