package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * Scan direction of an index scan, as written in the ScanDirection attribute. A value that is not
 * listed here is read as null.
 */
@XmlType(name = "OrderType")
@XmlEnum
public enum OrderType {

    BACKWARD,
    FORWARD;

    public String value() {
        return name();
    }

    public static OrderType fromValue(String v) {
        return valueOf(v);
    }

}
