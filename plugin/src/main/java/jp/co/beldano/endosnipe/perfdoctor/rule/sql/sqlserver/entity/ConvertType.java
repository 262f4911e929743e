package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Attributes are not listed in propOrder. Only the two elements are ordered, with Style written
 * before ScalarOperator.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConvertType", propOrder = {
    "style",
    "scalarOperator"
})
public class ConvertType {

    // Optional, and null when the conversion has no Style element.
    @XmlElement(name = "Style")
    protected ScalarExpressionType style;
    // Unlike the other operand fields, this is a ScalarType, not a ScalarExpressionType.
    @XmlElement(name = "ScalarOperator", required = true)
    protected ScalarType scalarOperator;
    // Kept as raw type-name text rather than an enum, so any name in the plan is accepted.
    @XmlAttribute(name = "DataType", required = true)
    protected String dataType;
    // Primitive, so an absent attribute reads as false and cannot be told apart from an explicit
    // false.
    @XmlAttribute(name = "Implicit", required = true)
    protected boolean implicit;
    // Length, Precision and Scale are boxed, so an absent attribute stays null instead of becoming
    // 0. Unbox them only after a null check.
    @XmlAttribute(name = "Length")
    protected Integer length;
    @XmlAttribute(name = "Precision")
    protected Integer precision;
    @XmlAttribute(name = "Scale")
    protected Integer scale;

    /**
     * style プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link ScalarExpressionType }
     *     
     */
    public ScalarExpressionType getStyle() {
        return style;
    }

    /**
     * style プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link ScalarExpressionType }
     *     
     */
    public void setStyle(ScalarExpressionType value) {
        this.style = value;
    }

    /**
     * Gets the value of the scalarOperator property.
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
     * Sets the value of the scalarOperator property.
     * 
     * @param value
     *     allowed object is
     *     {@link ScalarType }
     *     
     */
    public void setScalarOperator(ScalarType value) {
        this.scalarOperator = value;
    }

    /**
     * dataType プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDataType() {
        return dataType;
    }

    /**
     * dataType プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDataType(String value) {
        this.dataType = value;
    }

    /**
     * Gets the value of the implicit property.
     * 
     */
    public boolean isImplicit() {
        return implicit;
    }

    /**
     * Sets the value of the implicit property.
     * 
     */
    public void setImplicit(boolean value) {
        this.implicit = value;
    }

    /**
     * length プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getLength() {
        return length;
    }

    /**
     * length プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setLength(Integer value) {
        this.length = value;
    }

    /**
     * precision プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getPrecision() {
        return precision;
    }

    /**
     * precision プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setPrecision(Integer value) {
        this.precision = value;
    }

    /**
     * scale プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link Integer }
     *     
     */
    public Integer getScale() {
        return scale;
    }

    /**
     * scale プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link Integer }
     *     
     */
    public void setScale(Integer value) {
        this.scale = value;
    }

}
