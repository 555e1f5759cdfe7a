package com.dortalio.mojasm;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SourceCode 
{
    private String[] rawSource;
    private String filename;
    private String fullFilePath;
    
    /**
     * When a file is assembled, this variable will be filled 
     * with the character ranges of all lines which could not be parsed.
     */
    ArrayList<Tuple<Integer, Integer>> badLines;
    
    /**
     * Constructor which takes file contents, in the form of an array of String.
     * 
     * @param rawSource The lines of a file
     */
    public SourceCode(String[] rawSource)
    {
        this.rawSource = rawSource;
    }
    
    public void writeToFile() throws IOException
    {
        FileWriter fstream = null;
        try 
        {
            // Overwrites any existing file; fullFilePath must be set first.
            fstream = new FileWriter(fullFilePath);
            BufferedWriter sourceFile = new BufferedWriter(fstream);

            for (String sourceLine : getRawSource()) 
            {
                sourceFile.write( sourceLine );
                // Every line, including the last, ends with the platform separator.
                sourceFile.write( System.getProperty("line.separator") );
            }
            // Closing the buffered writer flushes it and closes the underlying file writer; the
            // close in finally then repeats on an already closed stream.
            sourceFile.close();
        } 
        catch (IOException ex) 
        {
            throw ex;
        }
        finally
        {
            try 
            {
                if (fstream != null)
                {
                    fstream.close();
                }
            } 
            catch (IOException ex) 
            {
                // A failure while closing is logged rather than rethrown, so it does not hide an
                // exception from the try block.
                Logger.getLogger(SourceCode.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
    /**
     * Strips out comments and surrounding whitespace from each line.
     * @return the filtered lines, or null if there is no raw source
     */
    String[] filteredSource()
    {
        //if there is no "raw" source, return null
        if (getRawSource() == null) {return null;}
        
        //create a new String[] return value, expect the same number of lines as in the source
        String[] retVal = new String[getRawSource().length];
        
        //for all lines in the source...
        for (int i = 0; i < getRawSource().length; i++) 
        {
            String raw = getRawSource()[i];                         //get raw source
            // A null entry in the raw source throws here.
            if (!raw.trim().startsWith(";"))                        //line which is not a comment
            {
                // Everything after the first ";" is dropped, including a ";" inside a quoted
                // string. A line that is only ";" text yields "".
                String uncommented = raw.split(";")[0];             //remove comments
                retVal[i] = uncommented.trim();                     //trim and store the result  
            }
            else                                                    //line is a comment only
            {
                retVal[i] = "";                                     //ignore commented lines
            }
        }
        
        //return modified array of String
        return retVal;
    }
    
    /**
     * The assembly contained in this SourceCode object's raw source
     * will be assembled into a byte array, which will be returned.
     * 
     * @return the assembled bytes
     */
    byte[] assemble()
    {
        //mutable container for assembled bytes (which will be later added to asmBytes)
        ArrayList<Byte> assembly = new ArrayList<>(); //temporary assembly output buffer
        
        // Reset on every call, so it reflects only the most recent assembly.
        badLines = new ArrayList<>();
        int charCounter = 0;
        
        //get the filtered source
        //for each line:
        //      try to parse an Instruction
        //      store the Instruction into an ArrayList
        //      add the instruction length to an address counter
        //      store labels into a HashMap with the current address
        String[] fs = filteredSource();
        ArrayList<Instruction> instructions = new ArrayList<>();
        HashMap<String, Integer> labels = new HashMap<>();
        // Instruction addresses start at 0 and grow by each instruction's length; label-only lines
        // add nothing.
        int addressCounter = 0;
        Instruction ins = null;
        int rawLength = 0;
        int lineStart = 0;
        String currentLabel = null;
        //PASS #1
        //FOR EACH LINE IN THE ASSEMBLY FILE...
        for (int i = 0; i < fs.length; i++) 
        {
            // The raw line's length, not the filtered one, sets the bad-line range so highlighting
            // covers the text as typed.
            rawLength = rawSource[i].length();
            String rawLine = rawSource[i];
            String filteredLine = fs[i];
            
            //parse an Instruction object from the filtered line of source,
            ins = Instruction.fromString(filteredLine);
            
            //if an instruction was parsed,
            if (ins != null)
            {
                
                if (ins.getMnemonic() != null)
                {
                    //attach a pending label from a preceding label-only line to this instruction
                    if (currentLabel != null)
                    {
                        ins.setLabel(currentLabel);
                        currentLabel = null;
                    }
                    
                    //store any labels within the instruction
                    if (ins.getLabel() != null)
                    {
                        // A duplicate label overwrites the earlier entry, so references resolve to
                        // the last definition.
                        labels.put(ins.getLabel(), addressCounter);
                    }
                    //store the instruction
                    instructions.add(ins);
                    //add the length of the instruction to the address counter
                    addressCounter += ins.length();
                }
                else
                {
                    //label-only line: remember the label for the next instruction
                    if (ins.getLabel() != null)
                    {
                        currentLabel = ins.getLabel();
                    }
                }

            }
            //if the instruction was bad (unable to assemble)
            else
            {
                // Blank and comment-only lines filter to "" and are not reported; only non-empty
                // text that fails to parse is recorded, as a range over the raw line including any
                // comment.
                if (filteredLine.length() > 0)
                {
                    int s = lineStart;
                    int e = s + rawLength;
                    Tuple<Integer, Integer> badLine = new Tuple<>(s, e);
                    badLines.add(badLine);
                    System.out.println(String.format("Bad String (%d, %d): {%s}", s, e, rawLine));
                }
            }
            //keep track of the offset of each line, so that messages may be highlighted!
            lineStart = lineStart + rawLength + System.getProperty("line.separator").length();
        }
        
        //PASS #2
        //resolve label references, then assemble each instruction
        for (Instruction insLabelled : instructions)
        {
            insLabelled.resolveLabels(labels);
        }
        for (Instruction insAsm : instructions)
        {
            byte[] insBytes = insAsm.assemble();
            for (byte b : insBytes)
            {
                assembly.add(b);
            }
        }
    
        //create byte array
        byte[] asmBytes = new byte[assembly.size()];
        
        for (int i = 0; i < assembly.size(); i++) 
        {
            asmBytes[i] = assembly.get(i);
        }
            
        //return bytes to assembler
        return asmBytes;
        
    }
    
    public String getFilename() 
    {
        return filename;
    }
    
    public void setFilename(String filename) 
    {
        this.filename = filename;
    }
    
    public String getFullFilePath() 
    {
        return this.fullFilePath;
    }
    
    public void setFullFilePath(String fullFilePath) 
    {
        this.fullFilePath = fullFilePath;
    }

    public String[] getRawSource() {
        return rawSource;
    }

    public void setRawSource(String[] rawSource) {
        this.rawSource = rawSource;
    }
    
}
