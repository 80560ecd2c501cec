/*
 * Extends SubmitCPUProbe.ProbeCounter with fields that hold no data and only enlarge each
 * instance; it adds no methods, so all behaviour comes from the superclass.
 */
package org.openjdk.obrorio.loom.submit.jmh_generated;

import org.openjdk.obrorio.loom.submit.SubmitCPUProbe;

/**
 * Padded subclass of SubmitCPUProbe.ProbeCounter, used as the JMH state instance.
 */
@SuppressWarnings("all")
public final class SubmitCPUProbe_ProbeCounter_jmhType extends SubmitCPUProbe.ProbeCounter {
    /**
     * Sixteen one-byte fields; with the 32 longs below, the padding totals 16 + 32 * 8 = 272 bytes
     * of field data.
     */
    byte padding000, padding001, padding002, padding003, padding004, padding005, padding006, padding007, padding008, padding009, padding00a, padding00b, padding00c, padding00d, padding00e, padding00f;
    long padding010, padding011, padding012, padding013, padding014, padding015, padding016, padding017, padding018, padding019, padding01a, padding01b, padding01c, padding01d, padding01e, padding01f;
    long padding020, padding021, padding022, padding023, padding024, padding025, padding026, padding027, padding028, padding029, padding02a, padding02b, padding02c, padding02d, padding02e, padding02f;
}
