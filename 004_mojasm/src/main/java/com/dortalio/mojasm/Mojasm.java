/*
 * Starts the program by showing the editor window and offers static helpers: two that read one key
 * each from the mojasm.properties resource and one that loads a text file as an array of lines.
 * The version readers return an empty string when the resource cannot be loaded, and null when it
 * loads but lacks the key.
 */
package com.dortalio.mojasm;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Mojasm {

    public static void printUsage() {
        System.out.println("*** USAGE: ***");
        System.out.println("mojasm <sourcefile.s>");
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        
        // Command-line arguments are ignored; the editor window is opened directly.
        EditorFrame ef = new EditorFrame();
        ef.setVisible(true);
        
    }

    public static String fileVersion() {
        String retVal = "";
        InputStream is = null;
        try
        {
            is = Mojasm.class.getResourceAsStream("mojasm.properties");

            Properties prop = new Properties();
            prop.load(is);
            retVal = prop.getProperty("file.version");
            is.close();
        }
        catch(Exception e)
        {
            System.out.println("Failed to read from prop file.");
        }finally {
            try {
                if(is != null) is.close();
            } catch (IOException ex) {
                Logger.getLogger(Mojasm.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

        return retVal;
    }

    public static String buildVersion() {
        String retVal = "";
        InputStream is = null;
        try {
            is = Mojasm.class.getResourceAsStream("mojasm.properties");

            Properties prop = new Properties();
            prop.load(is);
            retVal = prop.getProperty("build.version");
            is.close();
        } catch (Exception e) {
            System.out.println("Failed to read from prop file.");
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(Mojasm.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return retVal;
    }

    public static String[] readRawSource(String filename) {

        BufferedReader br = null;
        ArrayList<String> rawSource = new ArrayList<String>();

        try {
            String line;
            // FileReader decodes with the platform's default charset, and readLine drops line
            // terminators.
            br = new BufferedReader(new FileReader(filename));

            while ((line = br.readLine()) != null) {
                // process the line.
                rawSource.add(line);
            }
        } catch (IOException ex) {
            // A read error is only logged; the lines read so far are still returned, so a missing
            // file gives an empty array rather than null.
            Logger.getLogger(Mojasm.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(Mojasm.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        
        String[] retVal = new String[rawSource.size()];
        rawSource.toArray(retVal);
        return retVal;
    }
}
