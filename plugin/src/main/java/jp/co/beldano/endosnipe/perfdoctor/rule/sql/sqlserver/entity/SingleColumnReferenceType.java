package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One column held in an element of its own, e.g. PartitionId.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SingleColumnReferenceType", propOrder = {
    "columnReference"
})
public class SingleColumnReferenceType {

    @XmlElement(name = "ColumnReference", required = true)
    protected ColumnReferenceType columnReference;

    /**
     * columnReference プロパティ値を取得します。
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
     * columnReference プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link ColumnReferenceType }
     *     
     */
    public void setColumnReference(ColumnReferenceType value) {
        this.columnReference = value;
    }

}
