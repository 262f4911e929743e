/*
 * Enum of the operations of a Logical scalar operator. Each constant holds its exact XML spelling,
 * including spaced forms such as IS NOT NULL and the mixed-case IsFalseOrNull.
 */
package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Operation of a Logical scalar operator, as written in its Operation attribute.
 */
@XmlType(name = "LogicalOperationType")
@XmlEnum
public enum LogicalOperationType {

    @XmlEnumValue("AND")
    AND("AND"),
    @XmlEnumValue("IMPLIES")
    IMPLIES("IMPLIES"),
    /**
     * The XML value contains spaces, so it differs from the constant name, and value returns the
     * spaced form.
     */
    @XmlEnumValue("IS NOT NULL")
    IS_NOT_NULL("IS NOT NULL"),
    @XmlEnumValue("IS NULL")
    IS_NULL("IS NULL"),
    @XmlEnumValue("IS")
    IS("IS"),
    @XmlEnumValue("IsFalseOrNull")
    IS_FALSE_OR_NULL("IsFalseOrNull"),
    @XmlEnumValue("NOT")
    NOT("NOT"),
    @XmlEnumValue("OR")
    OR("OR"),
    @XmlEnumValue("XOR")
    XOR("XOR");
    private final String value;

    LogicalOperationType(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * The whole string is compared exactly, so IS does not match IS NULL or IS NOT NULL, and each
     * text maps to one constant. An unknown text such as "and" throws IllegalArgumentException.
     */
    public static LogicalOperationType fromValue(String v) {
        for (LogicalOperationType c: LogicalOperationType.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
