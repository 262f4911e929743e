package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One scalar operator. The schema's choice is cut down to the scalar types of this package: at
 * most one of them is set, and an operator of another kind is skipped and leaves them all null.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScalarType", propOrder = {
    "_const",
    "convert",
    "identifier",
    "_if",
    "intrinsic",
    "logical"
})
public class ScalarType {

    // Named _const and _if because const and if are Java keywords. The XML names stay Const and IF.
    @XmlElement(name = "Const")
    protected ConstType _const;
    @XmlElement(name = "Convert")
    protected ConvertType convert;
    @XmlElement(name = "Identifier")
    protected IdentType identifier;
    @XmlElement(name = "IF")
    protected ConditionalType _if;
    @XmlElement(name = "Intrinsic")
    protected IntrinsicType intrinsic;
    @XmlElement(name = "Logical")
    protected LogicalType logical;
    // The expression as SQL Server prints it, e.g. [o].[ShippedDate] IS NOT NULL. Null if absent.
    @XmlAttribute(name = "ScalarString")
    protected String scalarString;

    /**
     * const プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link ConstType }
     *     
     */
    public ConstType getConst() {
        return _const;
    }

    /**
     * const プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link ConstType }
     *     
     */
    public void setConst(ConstType value) {
        this._const = value;
    }

    /**
     * convert プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link ConvertType }
     *     
     */
    public ConvertType getConvert() {
        return convert;
    }

    /**
     * convert プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link ConvertType }
     *     
     */
    public void setConvert(ConvertType value) {
        this.convert = value;
    }

    /**
     * identifier プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link IdentType }
     *     
     */
    public IdentType getIdentifier() {
        return identifier;
    }

    /**
     * identifier プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link IdentType }
     *     
     */
    public void setIdentifier(IdentType value) {
        this.identifier = value;
    }

    /**
     * if プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link ConditionalType }
     *     
     */
    public ConditionalType getIF() {
        return _if;
    }

    /**
     * if プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link ConditionalType }
     *     
     */
    public void setIF(ConditionalType value) {
        this._if = value;
    }

    /**
     * intrinsic プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link IntrinsicType }
     *     
     */
    public IntrinsicType getIntrinsic() {
        return intrinsic;
    }

    /**
     * intrinsic プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link IntrinsicType }
     *     
     */
    public void setIntrinsic(IntrinsicType value) {
        this.intrinsic = value;
    }

    /**
     * logical プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link LogicalType }
     *     
     */
    public LogicalType getLogical() {
        return logical;
    }

    /**
     * logical プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link LogicalType }
     *     
     */
    public void setLogical(LogicalType value) {
        this.logical = value;
    }

    /**
     * scalarString プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getScalarString() {
        return scalarString;
    }

    /**
     * scalarString プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setScalarString(String value) {
        this.scalarString = value;
    }

}
