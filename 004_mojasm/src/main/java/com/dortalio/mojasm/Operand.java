package com.dortalio.mojasm;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One operand: a register, a literal or a label, optionally in brackets. assemble() returns either
 * a bare operand code or (code<<16) plus an extra word.
 */
public class Operand {

    /**
     * Codes 0-7 are general registers. Higher codes are used directly as operand codes.
     */
    public enum Register {

        A(0x0),
        B(0x1),
        C(0x2),
        X(0x3),
        Y(0x4),
        Z(0x5),
        I(0x6),
        J(0x7),
        POP(0x18),
        PEEK(0x19),
        PUSH(0x1a),
        SP(0x1b),
        PC(0x1c),
        O(0x1d);
        int Opcode;

        Register(int opcode) {
            this.Opcode = opcode;
        }
    }
    /**
     * Must be set before assemble(). A null here unboxes to an exception, and assemble() then
     * returns 0.
     */
    private Boolean deref;
    private Register register;
    private Integer value;
    private String label;

    public Register getRegister() {
        return register;
    }

    public void setRegister(Register register) {
        this.register = register;
    }

    /**
     * Throws if no value or label was ever set, because the Integer is unboxed.
     */
    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
        // Placeholder until resolveLabels(). Being non-null, it also pushes [reg+label] into the
        // next-word form.
        this.value = -1;
    }

    public void resolveLabels(Map<String, Integer> labels) {
        if (label != null) {
            Integer address = labels.get(label);
            if (address != null) {
                value = address;
            }
        }
    }

    /**
     * Example: [I+4] gives ((6+0x10)<<16)+4 = 0x160004, which is code 0x16 plus extra word 4.
     * [A+0] gives 0x08 with no extra word.
     */
    int assemble() {
        try {
            // General registers use 0-7 bare, 0x08-0x0F for [reg], and 0x10-0x17 for [next word +
            // reg].
            if (register != null && register.Opcode <= 7) {
                if (!deref) {
                    // Return lone register id, no value or label,
                    return register.Opcode;
                } else if (label == null && (value == null || value == 0)) {
                    // [register]
                    return register.Opcode + 0x08;
                } else {
                    // [next word + register], next word in the low 16 bits
                    return ((register.Opcode+ 0x10) << 16 )+ (value & 0xFFFF);
                }
                    


            } else if (register != null) {
                // A pop, push, sp, pc
                return register.Opcode;
            } else {
                // register = null

                if (deref) {
                    // must be [next word literal]
                    return 0x1E0000 + (value & 0xFFFF);
                }else if(value>>5 == 0 && label == null) {
                    // Short value literal 0 - 31
                    return 0x20 + value;
                }else {
                    // Long value literal
                    return 0x1F0000 + (value & 0xFFFF);
                }
            }

        } catch (Exception e) {
        }

        // Any exception lands here. 0 is the same code as register A.
        return 0;
    }

    /**
     * Null gives null. Components are split on '+'. Each is a register, a decimal or
     * lowercase-"0x" number, or a label. A later component overwrites an earlier one of the same
     * kind, and unrecognised ones are ignored.
     */
    static Operand fromString(String operText) {

        if (operText == null) {
            return null;
        }

        String trimText = operText.trim();

        Operand retVal = new Operand();
        // Handles [i+4] or similar
        if (trimText.startsWith("[") && trimText.endsWith("]")) {
            // Its a pointer / dereference
            retVal.setDeref(true);
            // Strip the braces from the operand text
            trimText = trimText.substring(1, trimText.length() - 1);

        } else {
            // Its not a pointer
            retVal.setDeref(false);
        }
        String[] components = trimText.split("\\+");

        for (String cmp : components) {
            String cmpt = cmp.trim();

            // Evaluate data in this component

            try {
                // Matching ignores case, so a label spelled like a register becomes that register.
                Operand.Register reg = Operand.Register.valueOf(cmpt.toUpperCase());
                retVal.setRegister(reg);
            } catch (IllegalArgumentException iae) {
                // Not a register, OK
                // Must be a literal value or a label instead
                int opValue = 0;
                int base = 10;
                if (cmpt.startsWith("0x")) {
                    cmpt = cmpt.substring(2);
                    base = 16;
                }

                try {
                    opValue = Integer.parseInt(cmpt, base);
                    retVal.setValue(opValue);
                } catch (NumberFormatException nfe) {
                    // OK, that broke. It wasn't a number.
                    // Perhaps it was some text for a label.
                    String labelRegex = "^[A-Za-z][A-Za-z0-9_]*$";
                    Pattern labelPattern = Pattern.compile(labelRegex);
                    Matcher m = labelPattern.matcher(cmpt);
                    if (m.matches()) {
                        // setLabel() resets value to -1, so a number parsed earlier, as in
                        // "4+lbl", is discarded.
                        retVal.setLabel(cmpt);
                    }
                }

            }

        }
        return retVal;
    }

    public Boolean isDeref() {
        return deref;
    }

    public void setDeref(Boolean pointer) {
        this.deref = pointer;
    }
}
