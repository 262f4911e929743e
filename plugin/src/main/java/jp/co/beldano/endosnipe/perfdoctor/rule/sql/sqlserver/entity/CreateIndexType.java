package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Extends RowsetType, not RelOpBaseType, so it inherits the rowset members rather than the
 * operator base.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreateIndexType", propOrder = {
    "relOp"
})
public class CreateIndexType
    extends RowsetType
{

    // The single child operator. It is null if the element is missing, as required is not checked
    // on unmarshal.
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
