package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>FilterType 複合型の Java クラス。
 *
 * <p>次のスキーマ・フラグメントは、このクラスに対応するスキーマ定義を示します。
 *
 * <pre>
 * &lt;complexType name="FilterType">
 *   &lt;complexContent>
 *     &lt;extension base="{http://schemas.microsoft.com/sqlserver/2004/07/showplan}RelOpBaseType">
 *       &lt;sequence>
 *         &lt;element name="RelOp" type="{http://schemas.microsoft.com/sqlserver/2004/07/showplan}RelOpType"/>
 *         &lt;element name="Predicate" type="{http://schemas.microsoft.com/sqlserver/2004/07/showplan}ScalarExpressionType"/>
 *       &lt;/sequence>
 *       &lt;attribute name="StartupExpression" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FilterType", propOrder = {
    "relOp",
    "predicate"
})
public class FilterType
    extends RelOpBaseType
{

    // Marshalling writes RelOp before Predicate, following propOrder. The child is null if the
    // element was missing, since required is not checked on unmarshal.
    @XmlElement(name = "RelOp", required = true)
    protected RelOpType relOp;
    // The predicate expression, subject to the same null rule as relOp.
    @XmlElement(name = "Predicate", required = true)
    protected ScalarExpressionType predicate;
    // Primitive boolean, so a missing attribute reads as false and cannot be told apart from an
    // explicit false. Box it if that difference matters.
    @XmlAttribute(name = "StartupExpression", required = true)
    protected boolean startupExpression;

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

    /**
     * predicate プロパティ値を取得します。
     *
     * @return
     *     possible object is
     *     {@link ScalarExpressionType }
     *
     */
    public ScalarExpressionType getPredicate() {
        return predicate;
    }

    /**
     * predicate プロパティ値を設定します。
     *
     * @param value
     *     allowed object is
     *     {@link ScalarExpressionType }
     *
     */
    public void setPredicate(ScalarExpressionType value) {
        this.predicate = value;
    }

    /**
     * startupExpression プロパティ値を取得します。
     *
     */
    public boolean isStartupExpression() {
        return startupExpression;
    }

    /**
     * startupExpression プロパティ値を設定します。
     *
     */
    public void setStartupExpression(boolean value) {
        this.startupExpression = value;
    }

}
