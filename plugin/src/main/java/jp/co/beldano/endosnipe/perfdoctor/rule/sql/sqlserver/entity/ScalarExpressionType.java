package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The expression of a Predicate, Residual and the like: one scalar operator.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScalarExpressionType", propOrder = {
    "scalarOperator"
})
public class ScalarExpressionType {

    // Null if the element is missing, since required is not checked on unmarshal.
    @XmlElement(name = "ScalarOperator", required = true)
    protected ScalarType scalarOperator;

    /**
     * scalarOperator プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link ScalarType }
     *     
     */
    public ScalarType getScalarOperator() {
        return scalarOperator;
    }

    /**
     * scalarOperator プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link ScalarType }
     *     
     */
    public void setScalarOperator(ScalarType value) {
        this.scalarOperator = value;
    }

}
