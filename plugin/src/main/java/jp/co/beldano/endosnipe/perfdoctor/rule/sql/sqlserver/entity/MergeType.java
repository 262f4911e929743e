package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Marshalling follows propOrder, so the child RelOp elements are written last, after the join
 * column, residual, pass-through and star join elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MergeType", propOrder = {
    "innerSideJoinColumns",
    "outerSideJoinColumns",
    "residual",
    "passThru",
    "starJoinInfo",
    "relOp"
})
public class MergeType
    extends RelOpBaseType
{

    // Inner and outer join column lists are separate optional fields, and either may be null on
    // its own.
    @XmlElement(name = "InnerSideJoinColumns")
    protected ColumnReferenceListType innerSideJoinColumns;
    @XmlElement(name = "OuterSideJoinColumns")
    protected ColumnReferenceListType outerSideJoinColumns;
    // Residual and PassThru are optional expressions, null when absent.
    @XmlElement(name = "Residual")
    protected ScalarExpressionType residual;
    @XmlElement(name = "PassThru")
    protected ScalarExpressionType passThru;
    // Optional, and null unless StarJoinInfo is present.
    @XmlElement(name = "StarJoinInfo")
    protected StarJoinInfoType starJoinInfo;
    // Children are kept in document order, and code that picks a child by index depends on it. The
    // list may be empty because required is not checked on unmarshal.
    @XmlElement(name = "RelOp", required = true)
    protected List<RelOpType> relOp;
    // Boxed, so null means ManyToMany was absent, which differs from false.
    @XmlAttribute(name = "ManyToMany")
    protected Boolean manyToMany;

    /**
     * innerSideJoinColumns プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link ColumnReferenceListType }
     *     
     */
    public ColumnReferenceListType getInnerSideJoinColumns() {
        return innerSideJoinColumns;
    }

    /**
     * innerSideJoinColumns プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link ColumnReferenceListType }
     *     
     */
    public void setInnerSideJoinColumns(ColumnReferenceListType value) {
        this.innerSideJoinColumns = value;
    }

    /**
     * outerSideJoinColumns プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link ColumnReferenceListType }
     *     
     */
    public ColumnReferenceListType getOuterSideJoinColumns() {
        return outerSideJoinColumns;
    }

    /**
     * outerSideJoinColumns プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link ColumnReferenceListType }
     *     
     */
    public void setOuterSideJoinColumns(ColumnReferenceListType value) {
        this.outerSideJoinColumns = value;
    }

    /**
     * residual プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link ScalarExpressionType }
     *     
     */
    public ScalarExpressionType getResidual() {
        return residual;
    }

    /**
     * residual プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link ScalarExpressionType }
     *     
     */
    public void setResidual(ScalarExpressionType value) {
        this.residual = value;
    }

    /**
     * passThru プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link ScalarExpressionType }
     *     
     */
    public ScalarExpressionType getPassThru() {
        return passThru;
    }

    /**
     * passThru プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link ScalarExpressionType }
     *     
     */
    public void setPassThru(ScalarExpressionType value) {
        this.passThru = value;
    }

    /**
     * starJoinInfo プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link StarJoinInfoType }
     *     
     */
    public StarJoinInfoType getStarJoinInfo() {
        return starJoinInfo;
    }

    /**
     * starJoinInfo プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link StarJoinInfoType }
     *     
     */
    public void setStarJoinInfo(StarJoinInfoType value) {
        this.starJoinInfo = value;
    }

    /**
     * Gets the value of the relOp property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the relOp property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRelOp().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RelOpType }
     * 
     * 
     */
    public List<RelOpType> getRelOp() {
        // The first call stores a new empty list, and every later call returns that same instance.
        if (relOp == null) {
            relOp = new ArrayList<RelOpType>();
        }
        // The live list is returned, so changes made through it change this object. There is no
        // setter.
        return this.relOp;
    }

    /**
     * manyToMany プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isManyToMany() {
        // May return null. Unboxing it in a condition without a check throws NullPointerException.
        return manyToMany;
    }

    /**
     * manyToMany プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setManyToMany(Boolean value) {
        this.manyToMany = value;
    }

}
