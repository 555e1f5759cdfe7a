package com.dortalio.mojasm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class SourceCodeTest {

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; i += 2) {
            sb.append(String.format("%s%02x%02x", i == 0 ? "" : " ", b[i], b[i + 1]));
        }
        return sb.toString();
    }

    static final String[] PROGRAM = {
        "        SET A, 0x30              ; 7c01 0030",
        "        SET [0x1000], 0x20",
        "        SUB A, [0x1000]",
        "        IFN A, 0x10",
        "           SET PC, crash",
        "        SET I, 10",
        "        SET A, 0x2000",
        ":loop   SET [0x2000+I], [A]",
        "        SUB I, 1",
        "        IFN I, 0",
        "           SET PC, loop",
        "        SET X, 0x4",
        "        JSR testsub",
        "        SET PC, crash",
        ":testsub SHL X, 4",
        "        SET PC, POP",
        ":crash  SET PC, crash",
    };

    @Test
    void assemblesProgramWithLabelsAndJsr() {
        SourceCode sc = new SourceCode(PROGRAM);
        assertEquals("7c01 0030 7de1 1000 0020 7803 1000 c00d 7dc1 001a a861 7c01 2000 2161 2000 8463 806d"
                + " 7dc1 000d 9031 7c10 0018 7dc1 001a 9037 61c1 7dc1 001a", hex(sc.assemble()));
        assertEquals(0, sc.badLines.size());
    }

    @Test
    void labelsWithUnderscoreResolve() {
        SourceCode sc = new SourceCode(new String[] {
            "SET A, 1", ":my_loop", "SET PC, my_loop", ":my_end SET PC, my_end", ":my_data DAT 7", "SET B, my_data"});
        assertEquals("8401 7dc1 0001 7dc1 0003 0007 7c11 0005", hex(sc.assemble()));
        assertEquals(0, sc.badLines.size());
    }

    @Test
    void labelAtAddressZeroKeepsItsNextWord() {
        SourceCode sc = new SourceCode(new String[] {":data SET A, 1", "SET B, [data+I]", ":next SET PC, next"});
        assertEquals("8401 5811 0000 7dc1 0003", hex(sc.assemble()));
    }

    @Test
    void failingLineIsMarkedByItsRange() {
        SourceCode sc = new SourceCode(new String[] {"SET A, 1", "FOO A, B ; bad", "", "; comment", "SET B,"});
        assertEquals("8401", hex(sc.assemble()));
        assertEquals(2, sc.badLines.size());
        assertEquals(9, sc.badLines.get(0).getFirst());
        assertEquals(23, sc.badLines.get(0).getSecond());
        assertEquals(35, sc.badLines.get(1).getFirst());
        assertEquals(41, sc.badLines.get(1).getSecond());
    }

    @Test
    void datStringWithACommaKeepsAllItsWords() {
        SourceCode sc = new SourceCode(new String[] {"DAT \"a,b\", ','", ":end SET PC, end"});
        assertEquals("0061 002c 0062 002c 7dc1 0004", hex(sc.assemble()));
        assertEquals(0, sc.badLines.size());
    }
}
