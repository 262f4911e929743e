package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binding is by field, so propOrder entries must match field names. Renaming a field means
 * renaming its entry too.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConditionalType", propOrder = {
    "condition",
    "then",
    "_else"
})
public class ConditionalType {

    // All three are required by the schema. Even so, a missing element leaves its field null
    // unless a schema is set on the unmarshaller.
    @XmlElement(name = "Condition", required = true)
    protected ScalarExpressionType condition;
    @XmlElement(name = "Then", required = true)
    protected ScalarExpressionType then;
    // Named _else because else is a Java keyword. The XML name stays Else, and propOrder must say
    // "_else".
    @XmlElement(name = "Else", required = true)
    protected ScalarExpressionType _else;

    /**
     * condition プロパティ値を取得します。
     *
     * @return
     *     possible object is
     *     {@link ScalarExpressionType }
     *
     */
    public ScalarExpressionType getCondition() {
        return condition;
    }

    /**
     * condition プロパティ値を設定します。
     *
     * @param value
     *     allowed object is
     *     {@link ScalarExpressionType }
     *
     */
    public void setCondition(ScalarExpressionType value) {
        this.condition = value;
    }

    /**
     * then プロパティ値を取得します。
     *
     * @return
     *     possible object is
     *     {@link ScalarExpressionType }
     *
     */
    public ScalarExpressionType getThen() {
        return then;
    }

    /**
     * then プロパティ値を設定します。
     *
     * @param value
     *     allowed object is
     *     {@link ScalarExpressionType }
     *
     */
    public void setThen(ScalarExpressionType value) {
        this.then = value;
    }

    /**
     * else プロパティ値を取得します。
     *
     * @return
     *     possible object is
     *     {@link ScalarExpressionType }
     *
     */
    public ScalarExpressionType getElse() {
        return _else;
    }

    /**
     * else プロパティ値を設定します。
     *
     * @param value
     *     allowed object is
     *     {@link ScalarExpressionType }
     *
     */
    public void setElse(ScalarExpressionType value) {
        this._else = value;
    }

}
