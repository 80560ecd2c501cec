/*
 * Subclass of SubmitOriginal1 that adds nothing but padding fields, so a harness can create
 * instances of the benchmark with extra space around the inherited state.
 */
package org.openjdk.obrorio.loom.submit.jmh_generated;

import org.openjdk.obrorio.loom.submit.SubmitOriginal1;

public final class SubmitOriginal1_jmhType extends SubmitOriginal1 {
    /**
     * The 16 byte and 32 long fields add 272 unused bytes, spacing the inherited fields from
     * neighbouring objects' data to reduce false sharing of cache lines.
     */
    byte paddingByte00;
    byte paddingByte01;
    byte paddingByte02;
    byte paddingByte03;
    byte paddingByte04;
    byte paddingByte05;
    byte paddingByte06;
    byte paddingByte07;
    byte paddingByte08;
    byte paddingByte09;
    byte paddingByte0a;
    byte paddingByte0b;
    byte paddingByte0c;
    byte paddingByte0d;
    byte paddingByte0e;
    byte paddingByte0f;
    long paddingLong10;
    long paddingLong11;
    long paddingLong12;
    long paddingLong13;
    long paddingLong14;
    long paddingLong15;
    long paddingLong16;
    long paddingLong17;
    long paddingLong18;
    long paddingLong19;
    long paddingLong1a;
    long paddingLong1b;
    long paddingLong1c;
    long paddingLong1d;
    long paddingLong1e;
    long paddingLong1f;
    long paddingLong20;
    long paddingLong21;
    long paddingLong22;
    long paddingLong23;
    long paddingLong24;
    long paddingLong25;
    long paddingLong26;
    long paddingLong27;
    long paddingLong28;
    long paddingLong29;
    long paddingLong2a;
    long paddingLong2b;
    long paddingLong2c;
    long paddingLong2d;
    long paddingLong2e;
    long paddingLong2f;
}
