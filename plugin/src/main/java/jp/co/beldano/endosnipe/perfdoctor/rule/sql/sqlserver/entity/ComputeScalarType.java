package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Fields are bound directly, so getters and setters are bypassed while XML is read.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ComputeScalarType", propOrder = {
    "relOp"
})
public class ComputeScalarType extends RelOpBaseType {

    // The single child operator. It stays null if the element is missing, because required is not
    // checked on unmarshal.
    @XmlElement(name = "RelOp", required = true)
    protected RelOpType relOp;

    /**
     * relOp プロパティ値を取得します。
     *
     * @return
     *     possible object is
     *     {@link RelOpType }
     *
     */
    public RelOpType getRelOp() {
        return relOp;
    }

    /**
     * relOp プロパティ値を設定します。
     *
     * @param value
     *     allowed object is
     *     {@link RelOpType }
     *
     */
    public void setRelOp(RelOpType value) {
        this.relOp = value;
    }

}
