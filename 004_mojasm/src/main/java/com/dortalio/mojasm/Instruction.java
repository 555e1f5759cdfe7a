/*
 * Turns one line of DCPU-16 assembly source into an Instruction and encodes it as 16-bit words,
 * high byte first. fromString tries three parsers in order: a line holding only a label, an
 * ordinary instruction with up to two operands, and the DAT pseudoinstruction, whose values are
 * packed into bytes while parsing. Operands come from Operand.fromString; resolveLabels must run
 * before assemble so label operands carry real addresses, while length already gives the final
 * word count because a label operand never takes the short-literal form.
 */
package com.dortalio.mojasm;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Instruction {

    public enum Mnemonic {

        // DAT is a special pseudoinstruction that has no opcode at all.
        DAT(-1, 0),
        RESVD(0x0, 0),
        SET(0x1, 1),
        ADD(0x2, 2),
        SUB(0x3, 2),
        MUL(0x4, 2),
        DIV(0x5, 3),
        MOD(0x6, 3),
        SHL(0x7, 2),
        SHR(0x8, 2),
        AND(0x9, 1),
        BOR(0xa, 1),
        XOR(0xb, 1),
        IFE(0xc, 2),
        IFN(0xd, 2),
        IFG(0xe, 2),
        IFB(0xf, 2),
        JSR(0x11, 2);
        
        private final int Opcode;
        private final int Cycles;

        Mnemonic(int opcode, int cycles) {
            this.Opcode = opcode;
            this.Cycles = cycles;
        }

        public final int getOpcode() {
            return this.Opcode;
        }

        public final int getCycles() {
            return this.Cycles;
        }
    }
    private Mnemonic mnemonic;
    private Operand operand1;
    private Operand operand2;
    private String label;
    /**
     * Filled by dataInstruction; assemble returns this same array for DAT.
     */
    byte[] data; // If this is a DAT statement

    public Operand getOperand1() {
        return operand1;
    }

    public void setOperand1(Operand operand1) {
        this.operand1 = operand1;
    }

    public Operand getOperand2() {
        return operand2;
    }

    public void setOperand2(Operand operand2) {
        this.operand2 = operand2;
    }
    
    /**
     * For JSR, (0x11-0x10)<<4 gives 0x10, and the operand code goes to bits 10 to 15. Example: a
     * label resolved to 0x1234 assembles as 0x1F1234, so the addon is 0x1234, the code 0x1F, the
     * word 0x10 + (0x1F<<10) = 0x7C10, and the bytes 7C 10 12 34.
     */
    private byte[] assembleNonBasicInstruction() {
        System.out.println("Assembling NBI");
        
        int base = 0;
        
        // This is a NBI, so the low 4 bits are always 0
        base = ((getMnemonic().getOpcode()-0x10) & 0x3f) << 4;
        int op1s = operand1.assemble();
        int op1addon = -1;
        int retSize = 2;

        // Operand.assemble puts an extra word in the low 16 bits and its code above them; each
        // such code is at least 0x10, so the value exceeds 0xff even when the extra word is zero.
        if (op1s > 0xff) {
            // We have at least one addon associated with this operand
            retSize += 2;
            op1addon = op1s & 0xffff;
            op1s = op1s >> 16;
        }
        base = base + (op1s << 10);

        
        
        byte[] retVal = new byte[retSize];

        retVal[0] = (byte) ((base >> 8) & 0xFF);
        retVal[1] = (byte) (base & 0xFF);
        if (op1addon > -1) {
            retVal[2] = (byte) (op1addon >> 8 & 0xFF);
            retVal[3] = (byte) (op1addon & 0xFF);
        }

        return retVal;                
    }

    byte[] assemble() {
 
        if(getMnemonic().getOpcode() >= 0x10) {
            return assembleNonBasicInstruction();
        }
        
        // DAT's opcode of -1 fails the check above, so only DAT reaches this branch.
        if(getMnemonic() == Mnemonic.DAT) {
            return data;
        }
        /*
         * The opcode takes the low 4 bits, operand1 is shifted by 4 bits
         * and operand2 by 10 bits. Operands needing an extra word append
         * it after the instruction word, in order.
         */
        int base = 0;
        // Example: in SET A, 0x30 the opcode is 1 and A is code 0; 0x30 is too big for the 0..31
        // short form, so operand2 returns 0x1F0030, giving the word 1 + (0x1F<<10) = 0x7C01 and
        // the bytes 7C 01 00 30. SET A, 5 uses short literal 0x25 and the single word 0x9401.
        base = getMnemonic().getOpcode() & 0x0f;
        int op1s = operand1.assemble();
        int op1addon = -1;
        // This doesn't apply to NBI operations
        if (op1s > 0xff) {
            op1addon = op1s & 0xFFFF;
            op1s = op1s >> 16;
        }
        base = base + ((op1s&0xff) << 4);
        
        int op2s = 0;
        int op2addon = -1;
        if (operand2 != null) {
            op2s = operand2.assemble();
            if (op2s > 0xff) {
                op2addon = op2s & 0xFFFF;
                op2s = op2s >> 16;
            }
        }
        base = base + ((op2s&0xff) << 10);
        
        int retSize = 2;
        if(op1addon >= 0) retSize += 2;
        if(op2addon >= 0) retSize += 2;

        byte[] retVal = new byte[retSize];

        retVal[0] = (byte) ((base >> 8) & 0xFF);
        retVal[1] = (byte) (base & 0xFF);
        // Extra words follow in operand order, so the second operand's word sits at offset 2 when
        // the first has none.
        int nextWord = 2;
        if(op1addon >= 0) {
            retVal[nextWord] = (byte) (op1addon >> 8 & 0xFF);
            retVal[nextWord+1] = (byte)(op1addon & 0xFF);
            nextWord+=2;
        }
        if(op2addon >= 0) {
            retVal[nextWord] = (byte) (op2addon >> 8 & 0xFF);
            retVal[nextWord+1] = (byte)(op2addon & 0xFF);
        }
        
        return retVal;
    }
    
    /**
     * Shows only the first word as four hex digits; %02x prints a negative byte as its unsigned
     * value.
     */
    @Deprecated
    String assembleText() {
        
        byte[] hex = assemble();
        
        return String.format("%02x%02x", hex[0],hex[1]);
    }
    
    /**
     * An operand whose label is missing from the map keeps the -1 that Operand.setLabel stored,
     * which assembles as 0xFFFF.
     */
    void resolveLabels(Map<String, Integer> lbls) {
        if(operand1 != null) {
            operand1.resolveLabels(lbls);
        }
        if(operand2 != null) {
            operand2.resolveLabels(lbls);
        }

        
    }
    
    /**
     * Counts words by assembling in full and halving the byte count; for DAT it is the number of
     * data words.
     */
    public int length() {
        byte[] binBuffer = null;
        
        binBuffer = assemble();
        
        return binBuffer.length/2;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Mnemonic getMnemonic() {
        return mnemonic;
    }

    public void setMnemonic(Mnemonic mnemonic) {
        this.mnemonic = mnemonic;
    }
    
    /**
     * Accepts only a colon and a name starting with a letter, e.g. ":loop"; the result has a label
     * but no mnemonic or operands.
     */
    private static Instruction labelOnlyInstruction(String sourceString) {
        String labelOnlyRegex = "^\\:([A-Za-z][A-Za-z0-9_]*)$";
        Pattern labelOnlyPattern = Pattern.compile(labelOnlyRegex);
        Matcher labelOnlyMatcher = labelOnlyPattern.matcher(sourceString.trim());

        if (labelOnlyMatcher.find()) {
            if (labelOnlyMatcher.groupCount() == 1) {
                String label = labelOnlyMatcher.group(1);
                Instruction ins = new Instruction();
                ins.setLabel(label);
                return ins;
            }

        }
        return null;
    }

    /**
     * Builds an Instruction, with respect to Operands. Handles all
     * instructions except the DAT pseudoinstruction, which has its own method.
     */
    private static Instruction standardInstruction(String sourceString) {

        // This handles every instruction excluding the DAT pseudoinstruction.
        Instruction retVal = new Instruction();

        // No leading space before ':'. Bracketed operands allow no
        // spaces inside. Nothing may follow the last operand, not even whitespace.
        String fullRegex = "^(?:\\:([A-Za-z][A-Za-z0-9_]*)\\s)?\\s*([A-Za-z]+)\\s+((?:\\[[A-Za-z0-9_\\+]+\\])|(?:[A-Za-z0-9_]+))\\s*(?:,\\s*((?:\\[[A-Za-z0-9_\\+]+\\])|(?:[A-Za-z0-9_]+)))?$";
        // Group 1 is the optional label, group 2 the letters-only mnemonic, groups 3 and 4 the
        // operands, with '+' allowed only inside brackets. Example: ":loop SET [A+1], 0x20" gives
        // loop, SET, [A+1] and 0x20; a trailing comment prevents a match.
        Pattern instructionPattern = Pattern.compile(fullRegex);
        Matcher matcher = instructionPattern.matcher(sourceString);

        boolean found = false;

        if (matcher.find()) {
            String label = matcher.group(1);
            String mnem = matcher.group(2);
            // DAT also fits this pattern, so it is refused here and left to dataInstruction.
            if (mnem.toUpperCase().equals("DAT")) {
                return null;
            }
            String oper1 = matcher.group(3);
            String oper2 = matcher.group(4);

            retVal.setLabel(label);
            try {
                Instruction.Mnemonic m = Instruction.Mnemonic.valueOf(mnem.trim().toUpperCase());
                retVal.setMnemonic(m);
            } catch (IllegalArgumentException iae) {
                // Not a known mnemonic.
                // Discard
                return null;
            }

            retVal.setOperand1(Operand.fromString(oper1));
            // operand2 is null when group 4 did not match, since Operand.fromString returns null
            // for null text.
            retVal.setOperand2(Operand.fromString(oper2));

            return retVal;
        }


        return null;
    }

    /**
     * Splits on commas outside quotes; a quote opened by ' or " closes only on the same character
     * and stays in the part. Example: "a,b",5 gives two parts. Parts are untrimmed, and a trailing
     * comma adds an empty one.
     */
    private static String[] splitDataCsv(String csv) {
        ArrayList<String> parts = new ArrayList<String>();
        StringBuilder cur = new StringBuilder();
        char quote = 0;
        for (char c : csv.toCharArray()) {
            if (quote == 0 && c == ',') {
                parts.add(cur.toString());
                cur.setLength(0);
                continue;
            }
            if (quote == 0 && (c == '"' || c == '\'')) {
                quote = c;
            } else if (c == quote) {
                quote = 0;
            }
            cur.append(c);
        }
        parts.add(cur.toString());
        return parts.toArray(new String[parts.size()]);
    }

    /**
     * builds data instruction as necessary
     */
    private static Instruction dataInstruction(String sourceString) {
        Instruction retVal = null;
        // DAT matches in any letter case; group 2 takes the rest of the line, trailing spaces
        // included, which the per-element trim removes.
        String fullRegex = "^\\s*(?:\\:([A-Za-z][A-Za-z0-9_]*)\\s)?\\s*[Dd][Aa][Tt]\\s+(.*)\\s*$";
        Pattern instructionPattern = Pattern.compile(fullRegex);
        Matcher matcher = instructionPattern.matcher(sourceString);

        boolean found = false;

        if (matcher.find()) {
            retVal = new Instruction();
            retVal.setMnemonic(Mnemonic.DAT);

            String label = matcher.group(1);
            retVal.setLabel(label);
            String dataCsv = matcher.group(2);
            if (dataCsv == null) {
                return null;
            }
            
            // Only a lowercase 0x marks hex, and a character literal holds exactly one character
            // other than a single quote.
            String valueRawPattern = "^(?:0x[0-9A-Fa-f]+|\\d+)$";
            String charRawPattern = "^'[^']'$";
            String stringRawPattern = "^\"[^\"]*\"$";
            
            Pattern valuePattern = Pattern.compile(valueRawPattern);
            Pattern charPattern = Pattern.compile(charRawPattern);
            Pattern stringPattern = Pattern.compile(stringRawPattern);
            
            String[] dataElements = splitDataCsv(dataCsv);
            ArrayList<Integer> dataWords = new ArrayList<Integer>();
            
            for(String datElement : dataElements) {
                String elem = datElement.trim();

                Matcher valMatcher = valuePattern.matcher(elem);
                Matcher charMatcher = charPattern.matcher(elem); 
                Matcher strMatcher = stringPattern.matcher(elem);
                
                // Elements matching none of the three forms, empty ones included, are dropped
                // silently, as are numbers too large for an int.
                if(valMatcher.find()) {
                    int base = 10;
                    if(elem.startsWith("0x")) {
                        elem = elem.substring(2);
                        base = 16;
                    }
                    try {
                        int val = Integer.parseInt(elem, base);
                        dataWords.add(val);
                    }catch (NumberFormatException nfe) {
                        // It was not actually a number, despite the regex match
                    }
                } else if(charMatcher.find()) {
                    // pick out the char, extend to int, add
                    char c = elem.charAt(1);
                    dataWords.add((int)c);
                }else if(strMatcher.find()) {
                    // remove speech marks from the beginning and ending
                    elem = elem.substring(1, elem.length()-1); 
                    for(char c:elem.toCharArray()) {
                        dataWords.add((int)c);
                    }
                }                   

            }
            // Only the low 16 bits of each value are kept. Example: DAT 0x1234, 'A' gives the
            // bytes 12 34 00 41.
            retVal.data = new byte[dataWords.size()*2];
            int i = 0;
            for(Integer intDat : dataWords) {
                byte lsb = (byte)(intDat & 0xff);
                byte msb = (byte)((intDat>>8) & 0xff);
                retVal.data[i] = msb;
                i++; // next byte
                retVal.data[i] = lsb;
                i++; // next word
            }
        }

        return retVal;


    }
    
    /**
     * Returns null for blank lines, comment lines, unknown mnemonics and text after the last
     * operand.
     */
    public static Instruction fromString(String sourceString) {

        Instruction retVal = null;

        // See if this line holds only a label
        retVal = labelOnlyInstruction(sourceString);
        if (retVal != null) {
            return retVal;
        }

        // Pass to the standardInstruction generator
        // returns if success
        retVal = standardInstruction(sourceString);
        if (retVal != null) {
            return retVal;
        }

        // Pass to dataInstruction generator
        retVal = dataInstruction(sourceString);
        if (retVal != null) {
            return retVal;
        }

        // If this was neither, we probably didn't find an instruction!
        return null;


    }
}
