package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The plan of one query: its top operator. The plan's other members (memory grant, warnings,
 * parameter list...) are not bound here, so JAXB skips them.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryPlanType", propOrder = {
    "relOp"
})
public class QueryPlanType {

    // The top operator of the plan tree. Null if the element is missing.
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
