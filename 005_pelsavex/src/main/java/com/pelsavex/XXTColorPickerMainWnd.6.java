package com.pelsavex;
import com.owtelse.codec.Base64;

import java.awt.AWTException;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Map;
import java.util.Vector;
import java.util.function.Function;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.table.DefaultTableModel;

import org.apache.commons.lang3.tuple.Pair;
import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.OneArgFunction;
import org.luaj.vm2.lib.ThreeArgFunction;
import org.luaj.vm2.lib.TwoArgFunction;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.ZeroArgFunction;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;

/**
 * Main window whose initTheLuaState exposes the open images, the editors, the clipboard, image
 * processing, config storage and the connected device to Lua as global functions.
 */
public class XXTColorPickerMainWnd extends JFrame {
    private JButton confCFButton;
    private LuaValue pickerLuaSession = LuaValue.NIL;
    XXTColorPickerMainWnd mainWnd;
    private JButton captureButton;
    private String connectedDeviceIP = null;
    private int connectedDevicePort = 0;

    //LuaState
    private Globals theLuaState;
    private boolean isNeedShowASRectLine = false;
    private boolean isNeedShowXCRectLine = false;
    private final _1FCPTabbedLuaEditorPane luaEditors = new _1FCPTabbedLuaEditorPane();

    // Registers the Java-backed functions in the shared Lua state and runs the main script.
    private void initTheLuaState() throws AWTException {
        // The state comes from _1FCPUtils.sharedLuaState(), so every global set below is visible
        // to any other code that runs in that same state.
        Globals _G = _1FCPUtils.sharedLuaState();
        theLuaState = _G;

        //1FCP:LuaStateInit
        _G.set("getImagesTabPane", new ZeroArgFunction() {
            @Override
            public LuaValue call() {
                return CoerceJavaToLua.coerce(tabbedImageScrollPane);
            }
        });

        _G.set("getEditorsTabPane", new ZeroArgFunction() {
            @Override
            public LuaValue call() {
                return CoerceJavaToLua.coerce(luaEditors);
            }
        });

        _G.set("isASRectShow", new ZeroArgFunction() {
            @Override
            public LuaValue call() {
                return valueOf(isNeedShowASRectLine);
            }
        });

        _G.set("isXCRectShow", new ZeroArgFunction() {
            @Override
            public LuaValue call() {
                return valueOf(isNeedShowXCRectLine);
            }
        });

        _G.set("writePasteboard", new OneArgFunction() {
            @Override
            public LuaValue call(LuaValue uContent) {
                _1FCPUtils.writePasteboard(uContent.checkstring().m_bytes);
                return NONE;
            }
        });

        _G.set("readPasteboard", new ZeroArgFunction() {
            @Override
            public LuaValue call() {
                return valueOf(_1FCPUtils.readPasteboard());
            }
        });

        _G.set("capture", new ZeroArgFunction() {
            @Override
            public LuaValue call() {
                // This fires the capture button's listeners just as a user click would.
                captureButton.doClick();
                return NONE;
            }
        });

        _G.set("scaleImageData", new TwoArgFunction() {
            @Override
            public LuaValue call(LuaValue uImageData, LuaValue uScale) {
                byte[] inputData = uImageData.checkstring().m_bytes;
                double scale = uScale.checknumber().todouble();
                try {
                    ByteArrayOutputStream bs = new ByteArrayOutputStream();
                    ImageOutputStream imOut = ImageIO.createImageOutputStream(bs);
                    BufferedImage bi = _1FCPUtils.loadImage(inputData);
                    BufferedImage scaledImage = _1FCPUtils.scaleImage(bi, scale);
                    ImageIO.write(scaledImage, "png", imOut);
                    return valueOf(bs.toByteArray());
                } catch (NullPointerException e) {
                    throw new LuaError("Error in 'scaleImageData': invalid image data.");
                } catch (Exception e) {
                    throw new LuaError("Error in 'scaleImageData': the data cannot be accessed.");
                }
            }
        });

        _G.set("thresholdImageData", new TwoArgFunction() {
            @Override
            public LuaValue call(LuaValue uImageData, LuaValue uMode) {
                byte[] inputData = uImageData.checkstring().m_bytes;

                // A negative threshold selects Otsu mode, and the value is then clamped to 0. For
                // example, -1 gives useOtsu = true and threshold 0, while 128 gives a fixed
                // threshold of 128.
                int threshold = uMode.checknumber().toint();
                boolean useOtsu = false;
                if (threshold < 0) {
                    useOtsu = true;
                }

                try {
                    ByteArrayOutputStream bs = new ByteArrayOutputStream();
                    ImageOutputStream imOut = ImageIO.createImageOutputStream(bs);
                    BufferedImage bi = _1FCPUtils.loadImage(inputData);
                    BufferedImage thresholdImage = _1FCPUtils.thresholdWithOpenCVStyle(bi, Math.max(threshold, 0), useOtsu);
                    ImageIO.write(thresholdImage, "png", imOut);
                    return valueOf(bs.toByteArray());
                } catch (Exception e) {
                    throw new LuaError("Error in 'thresholdImageData': the data cannot be accessed.");
                }
            }
        });

        _G.set("binaryzationImageData", new TwoArgFunction() {
            @Override
            public LuaValue call(LuaValue uImageData, LuaValue uNILOrTable) {
                byte[] inputData = uImageData.checkstring().m_bytes;
                // The second argument must be a table, since checktable raises a Lua error on nil.
                // Its array entries are {color, value} pairs, and its keys white_background and
                // csim_mode are read as Lua truthiness.
                LuaTable tab = uNILOrTable.checktable();
                boolean isWhiteBackground = tab.get("white_background").toboolean();
                boolean isCSimMode = tab.get("csim_mode").toboolean();
                Function<BufferedImage, BufferedImage> binaryzation;
                if(isCSimMode) {
                    ColorSimilarityAlgorithm colorSimilarityAlgorithm;
                    // An integer csim_algorithm of 1 selects Manhattan and 2 selects Euclidean.
                    // Any other integer, a non-integer or an absent key selects Default.
                    if (tab.get("csim_algorithm").isint()) {
                        switch (tab.get("csim_algorithm").toint()) {
                            case 1:
                                colorSimilarityAlgorithm = ColorSimilarityAlgorithm.Manhattan;
                                break;
                            case 2:
                                colorSimilarityAlgorithm = ColorSimilarityAlgorithm.Euclidean;
                                break;
                            default:
                                colorSimilarityAlgorithm = ColorSimilarityAlgorithm.Default;
                                break;
                        }
                    } else {
                        colorSimilarityAlgorithm = ColorSimilarityAlgorithm.Default;
                    }
                    Vector<ColorSim> colorSims = new Vector<>();
                    // Each array entry is read as {color, sim}. A missing field converts to 0
                    // through toint, and an empty array yields an empty list.
                    for(int i = 1; i <= tab.length(); i++) {
                        int color = tab.get(i).get(1).toint();
                        int sim = tab.get(i).get(2).toint();
                        colorSims.add(new ColorSim(color, sim));
                    }
                    binaryzation = new Function<BufferedImage, BufferedImage>() {
                        @Override
                        public BufferedImage apply(BufferedImage bi) {
                            return _1FCPUtils.binaryzationCS(bi, colorSims, colorSimilarityAlgorithm, isWhiteBackground);
                        }
                    };
                } else {
                    Vector<ColorOffset> colorOffsets = new Vector<>();
                    for(int i = 1; i <= tab.length(); i++) {
                        int color = tab.get(i).get(1).toint();
                        int offset = tab.get(i).get(2).toint();
                        colorOffsets.add(new ColorOffset(color, offset));
                    }
                    binaryzation = new Function<BufferedImage, BufferedImage>() {
                        @Override
                        public BufferedImage apply(BufferedImage bi) {
                            return _1FCPUtils.binaryzationCO(bi, colorOffsets, isWhiteBackground);
                        }
                    };
                }
                try {
                    ByteArrayOutputStream bs = new ByteArrayOutputStream();
                    ImageOutputStream imOut = ImageIO.createImageOutputStream(bs);
                    BufferedImage bi = _1FCPUtils.loadImage(inputData);
                    ImageIO.write(binaryzation.apply(bi), "png", imOut);
                    return valueOf(bs.toByteArray());
                } catch (NullPointerException e) {
                    throw new LuaError("Error in 'binaryzationImageData': invalid image data.");
                } catch (Exception e) {
                    throw new LuaError("Error in 'binaryzationImageData': the data cannot be accessed.");
                }
            }
        });

        _G.set("loadImageData", new TwoArgFunction() {
            @Override
            public LuaValue call(LuaValue uImageData, LuaValue uFileName) {
                try {
                    LocalDateTime currentDateTime = LocalDateTime.now();
                    DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS");
                    String formattedDateTime = currentDateTime.format(formatter);
                    // With no file name given, the name is IMG_ followed by the current local time
                    // to the millisecond (yyyyMMddHHmmssSSS) and then .png.
                    String fileName = uFileName.optjstring(String.format("IMG_%s.png", formattedDateTime));
                    BufferedImage image = _1FCPUtils.loadImage(uImageData.checkstring().m_bytes);
                    addImageWhenReady(fileName, image, null);
                } catch (NullPointerException e) {
                    throw new LuaError("Error in 'loadImageData': invalid image data.");
                } catch (Exception e) {
                    throw new LuaError("Error in 'loadImageData': the data cannot be accessed.");
                }
                return NONE;
            }
        });

        _G.set("loadImageFile", new OneArgFunction() {
            @Override
            public LuaValue call(LuaValue uPath) {
                try {
                    File f = new File(uPath.checkjstring());
                    BufferedImage image = _1FCPUtils.loadImage(f);
                    addImageWhenReady(f.getName(), image, f);
                } catch (IOException e) {
                    throw new LuaError("Error in 'loadImageFile': file cannot be accessed.");
                } catch (NullPointerException e) {
                    throw new LuaError("Error in 'loadImageFile': invalid image file.");
                }
                return NONE;
            }
        });

        _G.set("getRectPNGData", new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                int left = args.checkint(1), top = args.checkint(2), right = args.checkint(3), bottom = args.checkint(4);
                try {
                    // The right and bottom bounds are inclusive, so left=10 and right=19 gives a
                    // width of 10. A rectangle outside the image makes getSubimage throw, and that
                    // is reported through the LuaError below.
                    BufferedImage sub = tabbedImageScrollPane.getSelectedImageScroll().getBufferedImage().getSubimage(left, top, right - left + 1, bottom - top + 1);
                    return valueOf(writeMaxCompressedPng(sub));
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new LuaError("Error in 'getRectPNGData': " + e.getLocalizedMessage());
                }
            }
        });

        _G.set("getRectPNGDataHex", new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                int left = args.checkint(1), top = args.checkint(2), right = args.checkint(3), bottom = args.checkint(4);
                try {
                    BufferedImage sub = tabbedImageScrollPane.getSelectedImageScroll().getBufferedImage().getSubimage(left, top, right - left + 1, bottom - top + 1);
                    byte[] png = writeMaxCompressedPng(sub);
                    return valueOf(_1FCPUtils.readInputStreamBytesHexString(new ByteArrayInputStream(png)));
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new LuaError("Error in 'getRectPNGDataHex': " + e.getLocalizedMessage());
                }
            }
        });

        _G.set("getRectJPEGDataHex", new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                int left = args.checkint(1), top = args.checkint(2), right = args.checkint(3), bottom = args.checkint(4);
                // The quality defaults to 0.8 and is handed to the JPEG writer as a float. The
                // JPEG writer takes values from 0.0 to 1.0.
                double quality = args.optdouble(5, 0.8);

                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                try {
                    ImageOutputStream out = ImageIO.createImageOutputStream(bs);
                    BufferedImage image = tabbedImageScrollPane
                            .getSelectedImageScroll()
                            .getBufferedImage()
                            .getSubimage(left, top, right - left + 1, bottom - top + 1);

                    BufferedImage compressedImage = null;
                    // The region is redrawn into a fresh image before encoding. Unless the source
                    // is alpha-premultiplied, the copy is TYPE_INT_RGB, so any alpha channel is
                    // dropped.
                    if (image.isAlphaPremultiplied()) {
                        compressedImage = new BufferedImage(right - left + 1, bottom - top + 1, BufferedImage.TYPE_INT_ARGB_PRE);
                    } else {
                        compressedImage = new BufferedImage(right - left + 1, bottom - top + 1, BufferedImage.TYPE_INT_RGB);
                    }
                    Graphics g = compressedImage.getGraphics();
                    g.drawImage(image, 0, 0, null);
                    g.dispose();

                    // If no JPEG writer is installed, next() throws, and that failure becomes the
                    // LuaError below.
                    ImageWriter writer = ImageIO.getImageWritersByFormatName("JPEG").next();
                    writer.setOutput(out);
                    ImageWriteParam param = writer.getDefaultWriteParam();
                    param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                    param.setCompressionQuality((float) quality);

                    writer.write(new IIOImage(compressedImage, null, null));

                    return valueOf(_1FCPUtils.readInputStreamBytesHexString(new ByteArrayInputStream(bs.toByteArray())));
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new LuaError("Error in 'getRectJPEGDataHex': " + e.getLocalizedMessage());
                }
            }
        });

        _G.get("string").set("base64Encode", new OneArgFunction() {
            @Override
            public LuaValue call(LuaValue uContents) {
                try {
                    // Unlike base64Decode, a failure here returns nil instead of raising a Lua
                    // error.
                    return valueOf(Base64.encode(uContents.checkstring().m_bytes));
                } catch (Exception e) {
                    return NIL;
                }
            }
        });

        _G.get("string").set("base64Decode", new OneArgFunction() {
            @Override
            public LuaValue call(LuaValue uBase64) {
                try {
                    return valueOf(Base64.decode(uBase64.checkjstring()));
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new LuaError("Error in 'base64Decode': the contents is not in valid Base64 scheme.");
                }
            }
        });

        _G.get("string").set("toHex", new ThreeArgFunction() {
            @Override
            public LuaValue call(LuaValue uValue, LuaValue uCapitalized, LuaValue uPrefix) {
                byte[] s = uValue.checkstring().m_bytes;
                boolean cap = uCapitalized.optboolean(false);
                String pre = uPrefix.optjstring("");
                StringBuilder sb = new StringBuilder();
                int v;
                for (byte aSrc : s) {
                    // Masking with 0xFF makes the byte unsigned, so byte -1 becomes 255 and then
                    // "ff". Values below 16 are padded, so 0x0A gives "0a". The prefix goes before
                    // every byte, so with "0x" the bytes 0A FF give "0x0a0xff".
                    v = aSrc & 0xFF;
                    String hv = Integer.toHexString(v);
                    sb.append(pre);
                    if (hv.length() < 2) {
                        sb.append(0);
                    }
                    sb.append(hv);
                }
                if (cap) {
                    return valueOf(sb.toString().toUpperCase());
                }
                return valueOf(sb.toString());
            }
        });

        _G.get("string").set("fromHex", new OneArgFunction() {
            @Override
            public LuaValue call(LuaValue uHex) {
                byte[] s = uHex.checkstring().m_bytes;
                byte[] w = new byte[2];
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                boolean b_isNotSpace, b_isHexChar, leftByte = true;
                try {
                    // Spaces are skipped anywhere, and hex digits are paired in order, so "0a ff"
                    // and "0aff" decode alike. A single digit left over at the end is dropped
                    // without error.
                    for (byte b : s) {
                        b_isNotSpace = (b != (byte)0x20);
                        if (b_isNotSpace) {
                            b_isHexChar = (b >= 0x30 && b <= 0x39) || (b >= 0x41 && b <= 0x46) || (b >= 0x61 && b <= 0x66);
                            if (b_isHexChar) {
                                if (leftByte) {
                                    w[0] = b;
                                    leftByte = false;
                                } else {
                                    w[1] = b;
                                    // Two hex digits always parse to a value from 0 to 255, which
                                    // is then stored as one byte.
                                    baos.write((byte) Integer.parseInt(new String(w), 16));
                                    leftByte = true;
                                }
                            } else {
                                throw new LuaError("Error in 'fromHex': the contents is not xdigit string");
                            }
                        }
                    }
                    return valueOf(baos.toByteArray());
                } catch (LuaError e) {
                    // Errors raised above are rethrown unchanged, so their message is not wrapped
                    // by the generic handler below.
                    throw e;
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new LuaError("Error in 'fromHex': " + e.getLocalizedMessage());
                }
            }
        });

        _G.set("printLog", new VarArgFunction() {
            @Override
            public Varargs invoke(Varargs args) {
                StringBuilder sb = new StringBuilder();
                // Arguments are joined with tabs and the line ends with a newline. A call with no
                // arguments prints an empty string.
                for (int i = 1; i <= args.narg(); i++) {
                    sb.append(args.arg(i).tostring().tojstring());
                    if(i != args.narg()) {
                        sb.append("\t");
                    } else {
                        sb.append("\n");
                    }
                }
                mainWnd.print(sb.toString());
                return NONE;
            }
        });

        _G.set("getConnectedDeviceAPI", new ZeroArgFunction() {
            @Override
            public LuaValue call() {
                // A URL is returned only when both an IP and a nonzero port are set; otherwise the
                // result is nil.
                if (connectedDeviceIP != null && connectedDevicePort != 0) {
                    return valueOf("http://" + connectedDeviceIP + ":" + connectedDevicePort);
                }
                return NIL;
            }
        });

        _G.set("uploadScriptAndRun", new TwoArgFunction() {
            @Override
            public LuaValue call(LuaValue uContents, LuaValue uFileName) {
                try {
                    // The steps run in a fixed order: auth check, log injection prefix, syntax
                    // check, and then either a direct run or an upload followed by a run. Any
                    // failure prints a message and returns false.
                    boolean ok = TSCheckAuth();
                    if (!ok) {
                        return valueOf(false);
                    }
                    String nloginjectstr = getNLogInjectionDefine();
                    // An empty injection prefix is treated as a connection error.
                    if (nloginjectstr.equals("")) {
                        print(_1FCPUtils._LANG("ConnectionError") + "\n");
                        return valueOf(false);
                    }
                    String script = uContents.tostring().tojstring();
                    String fileName = uFileName.optjstring("");
                    Pair<Boolean, String> p = XXTSyntaxCheck(script);
                    if (!p.getLeft()) {
                        print(_1FCPUtils._LANG("Error") + String.format(": %s\n", p.getRight()));
                        return valueOf(false);
                    }
                    // With no file name, the source runs directly after the prefix. With a name,
                    // it is uploaded and then loaded by path through dofile.
                    if (fileName.equals("")) {
                        //There is no filename, just load the sources
                        if (!SpawnScript(String.format("%s sys.msleep(1) %s", nloginjectstr, script).getBytes(StandardCharsets.UTF_8))) {
                            print(_1FCPUtils._LANG("UnableToRunScriptAgain") + "\n");
                            return valueOf(false);
                        }
                        return valueOf(true);
                    } else {
                        //Upload contents to connected device.
                        if (!XXTUploadScript(fileName, script.getBytes(StandardCharsets.UTF_8))) {
                            print(_1FCPUtils._LANG("UploadFailure") + "\n");
                            return valueOf(false);
                        }
                        if (!SpawnScript(
                                String.format("%s sys.msleep(1) XXT_HOME_PATH = XXT_HOME_PATH or '/var/mobile/Media/1ferver' " +
                                                "dofile(XXT_HOME_PATH..\"/lua/scripts/%s\")", nloginjectstr, fileName.replace("\"", "\\\""))
                                        .getBytes("UTF-8"))) {
                            print(_1FCPUtils._LANG("UnableToRunScriptAgain") + "\n");
                            return valueOf(false);
                        }
                    }
                    return valueOf(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any unexpected exception is printed with a fixed error code and results in
                    // false, never in a Lua error.
                    print(_1FCPUtils._LANG("UnknownError") + ": #11154\n");
                }
                return valueOf(false);
            }
        });

        _G.set("getImageSize", new ZeroArgFunction() {
            @Override
            public LuaValue call() {
                LuaValue[] vs = new LuaValue[2];
                // With no image tabs open, the size is reported as 0, 0 instead of raising an
                // error.
                if (tabbedImageScrollPane.getTabCount() > 0) {
                    BufferedImage bi = tabbedImageScrollPane.getSelectedImageScroll().getBufferedImage();
                    vs[0] = valueOf(bi.getWidth());
                    vs[1] = valueOf(bi.getHeight());
                } else {
                    vs[0] = valueOf(0);
                    vs[1] = valueOf(0);
                }
                return listOf(vs);
            }
        });

        _G.set("configSetString", new ThreeArgFunction() {
            @Override
            public LuaValue call(LuaValue uSec, LuaValue uKey, LuaValue uValue) {
                try {
                    _1FCPUtils.configSetString(uSec.checkjstring(), uKey.checkjstring(), uValue.checkjstring());
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new LuaError("'configSetString' failed.\n" + e.getLocalizedMessage());
                }
                return NONE;
            }
        });

        _G.set("configOptString", new ThreeArgFunction() {
            @Override
            public LuaValue call(LuaValue uSec, LuaValue uKey, LuaValue uDefault) {
                try {
                    return valueOf(_1FCPUtils.configOptString(uSec.checkjstring(), uKey.checkjstring(), uDefault.checkjstring()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On any failure, including a default of the wrong type (which makes check* throw
                // inside the try), the caller's default is returned unchanged.
                return uDefault;
            }
        });

        _G.set("configSetBoolean", new ThreeArgFunction() {
            @Override
            public LuaValue call(LuaValue uSec, LuaValue uKey, LuaValue uValue) {
                try {
                    _1FCPUtils.configSetBoolean(uSec.checkjstring(), uKey.checkjstring(), uValue.checkboolean());
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new LuaError("'configSetBoolean' failed.\n" + e.getLocalizedMessage());
                }
                return NONE;
            }
        });

        _G.set("configOptBoolean", new ThreeArgFunction() {
            @Override
            public LuaValue call(LuaValue uSec, LuaValue uKey, LuaValue uDefault) {
                try {
                    return valueOf(_1FCPUtils.configOptBoolean(uSec.checkjstring(), uKey.checkjstring(), uDefault.checkboolean()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return uDefault;
            }
        });

        _G.set("configSetInteger", new ThreeArgFunction() {
            @Override
            public LuaValue call(LuaValue uSec, LuaValue uKey, LuaValue uValue) {
                try {
                    _1FCPUtils.configSetInteger(uSec.checkjstring(), uKey.checkjstring(), uValue.checkint());
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new LuaError("'configSetInteger' failed.\n" + e.getLocalizedMessage());
                }
                return NONE;
            }
        });

        _G.set("configOptInteger", new ThreeArgFunction() {
            @Override
            public LuaValue call(LuaValue uSec, LuaValue uKey, LuaValue uDefault) {
                try {
                    return valueOf(_1FCPUtils.configOptInteger(uSec.checkjstring(), uKey.checkjstring(), uDefault.checkint()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return uDefault;
            }
        });

        _G.set("configSetDouble", new ThreeArgFunction() {
            @Override
            public LuaValue call(LuaValue uSec, LuaValue uKey, LuaValue uValue) {
                try {
                    _1FCPUtils.configSetDouble(uSec.checkjstring(), uKey.checkjstring(), uValue.checkdouble());
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new LuaError("'configSetDouble' failed.\n" + e.getLocalizedMessage());
                }
                return NONE;
            }
        });

        _G.set("configOptDouble", new ThreeArgFunction() {
            @Override
            public LuaValue call(LuaValue uSec, LuaValue uKey, LuaValue uDefault) {
                try {
                    return valueOf(_1FCPUtils.configOptDouble(uSec.checkjstring(), uKey.checkjstring(), uDefault.checkdouble()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return uDefault;
            }
        });

        _G.set("dialogConfig", new TwoArgFunction() {
            @Override
            public LuaValue call(LuaValue uTitle, LuaValue uConf) {
                ArrayList<ArrayList<Object>> data = new ArrayList<>();
                LuaTable tab = uConf.checktable();
                if (tab != null) {
                    for (int i = 1; i <= tab.length(); i++) {
                        LuaTable tr = tab.get(i).checktable();
                        if (tr != null) {
                            ArrayList<Object> row = new ArrayList<>();
                            // row.key    <String>
                            row.add(tr.get(1).tojstring());
                            // Each row holds the key and then the value. A boolean value ends the
                            // row. A number is stored as a double, and a string is stored as it
                            // is. When the third field is a table, the row also gets that list of
                            // choices and the fourth field as a boolean flag.
                            if (tr.get(2).isboolean()) {
                                // row.value <Boolean>
                                row.add(tr.get(2).checkboolean());
                            } else if (tr.get(2).isnumber()) {
                                row.add(tr.get(2).checkdouble());
                                if (tr.get(3).istable()) {
                                    // list of values <Table>
                                    LuaTable vt = (LuaTable)tr.get(3);
                                    // Convert
                                    Vector<Double> vl = new Vector<>();
                                    for (int j = 1; j <= vt.length(); j++) {
                                        vl.add(vt.get(j).todouble());
                                    }
                                    row.add(vl);
                                    // row.flag <Boolean>
                                    row.add(tr.get(4).toboolean());
                                }
                            } else {
                                // row.value <String>
                                row.add(tr.get(2).tojstring());
                                if (tr.get(3).istable()) {
                                    // list of values <Table>
                                    LuaTable vt = (LuaTable)tr.get(3);
                                    // Convert
                                    Vector<String> vl = new Vector<>();
                                    for (int j = 1; j <= vt.length(); j++) {
                                        vl.add(vt.get(j).tojstring());
                                    }
                                    row.add(vl);
                                    // row.flag <Boolean>
                                    row.add(tr.get(4).toboolean());
                                }
                            }
                            // Add to data
                            data.add(row);
                        }
                    }
                    Map<String, Object> hm = _1FCPCFConfWnd.showCFConfDialog(confCFButton, uTitle.checkjstring(), data);
                    LuaTable ret = new LuaTable();
                    // Boolean results stay booleans. Everything else comes back as its toString()
                    // text, so numeric settings come back to Lua as strings.
                    for (String key : hm.keySet()) {
                        if (hm.get(key) instanceof Boolean) {
                            ret.set(key, valueOf((boolean) hm.get(key)));
                        } else {
                            ret.set(key, hm.get(key).toString());
                        }
                    }
                    return ret;
                }
                throw new LuaError("'dialogConfig' error.");
            }
        });

        _G.set("createTableDataModel", new TwoArgFunction() {
            // Nested tables turn into nested Vectors, and every other entry becomes its string
            // form. Only the array part of each table is read.
            private Vector<Object> cvt(LuaValue arg) {
                LuaTable t = (LuaTable) arg;
                Vector<Object> v = new Vector<>();
                for (int i = 1; i <= t.length(); i++) {
                    if (t.get(i).istable()) {
                        v.add(cvt(t.get(i)));
                    } else {
                        v.add(t.get(i).tojstring());
                    }
                }
                return v;
            }
            @Override
            public LuaValue call(LuaValue uRows, LuaValue uTitles) {
                Vector<Object> v1 = cvt(uRows.checktable());
                Vector<Object> v2 = cvt(uTitles.checktable());
                return CoerceJavaToLua.coerce(new DefaultTableModel(v1, v2) {
                    @Override
                    public boolean isCellEditable(int row, int column) {
                        // Cells are not editable, so the model stays read-only when shown in a
                        // table.
                        return false;
                    }
                });
            }
        });

        // PACKAGE
        _G.set("_1func", CoerceJavaToLua.coerce(new _1FCPScriptUtils(mainWnd)));

        // LCASE
        _G.load("_1Func = _1func").call();

        //OnLuaStateInited
        LuaValue chunk = _G.load("doResFile('/scripts/main.lua')", "/scripts/main.lua");
        chunk.call();
        pickerLuaSession = _G.get("package")
                .get("1func")
                .get("pickerSession");

        // The callback is attached after main.lua has built the session, so it lands on that
        // table. Through it the script reports picker changes back to pickerStateChanged.
        pickerLuaSession.set("changed", new ZeroArgFunction() {
            @Override
            public LuaValue call() {
                pickerStateChanged();
                return NONE;
            }
        });
    }
}
