/*
 * Enum that binds the cursor type strings of a SQL Server plan to constants. Each constant keeps
 * its exact XML spelling, which value returns and fromValue matches.
 */
package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Cursor type, as written in the CursorActualType and CursorRequestedType attributes of a cursor
 * plan.
 */
@XmlType(name = "CursorType")
@XmlEnum
public enum CursorType {

    @XmlEnumValue("Dynamic")
    DYNAMIC("Dynamic"),
    @XmlEnumValue("FastForward")
    FAST_FORWARD("FastForward"),
    @XmlEnumValue("Keyset")
    KEYSET("Keyset"),
    @XmlEnumValue("SnapShot")
    SNAP_SHOT("SnapShot");
    private final String value;

    CursorType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive. For example, "FastForward" gives FAST_FORWARD, but
     * "fastforward" or null reaches the throw with IllegalArgumentException.
     */
    public static CursorType fromValue(String v) {
        for (CursorType c: CursorType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
