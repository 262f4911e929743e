package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Only ColumnReference is an element. Table is an attribute and has no propOrder entry.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IdentType", propOrder = {
    "columnReference"
})
public class IdentType {

    // Optional, and null when the element is absent, so check it before reading column fields.
    @XmlElement(name = "ColumnReference")
    protected ColumnReferenceType columnReference;
    // Independent of columnReference: either, both or neither may be set.
    @XmlAttribute(name = "Table")
    protected String table;

    /**
     * Gets the value of the columnReference property.
     * 
     * @return
     *     possible object is
     *     {@link ColumnReferenceType }
     *     
     */
    public ColumnReferenceType getColumnReference() {
        return columnReference;
    }

    /**
     * Sets the value of the columnReference property.
     * 
     * @param value
     *     allowed object is
     *     {@link ColumnReferenceType }
     *     
     */
    public void setColumnReference(ColumnReferenceType value) {
        this.columnReference = value;
    }

    /**
     * table プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTable() {
        return table;
    }

    /**
     * table プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTable(String value) {
        this.table = value;
    }

}
