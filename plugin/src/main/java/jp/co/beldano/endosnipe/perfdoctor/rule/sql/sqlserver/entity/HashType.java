package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Marshalling follows propOrder, so the child RelOp elements are written last, after all key,
 * residual and star join elements.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HashType", propOrder = {
    "hashKeysBuild",
    "hashKeysProbe",
    "buildResidual",
    "probeResidual",
    "starJoinInfo",
    "relOp"
})
public class HashType
    extends RelOpBaseType
{

    // Build keys and probe keys are separate optional lists, and either may be null on its own.
    @XmlElement(name = "HashKeysBuild")
    protected ColumnReferenceListType hashKeysBuild;
    @XmlElement(name = "HashKeysProbe")
    protected ColumnReferenceListType hashKeysProbe;
    // The residual expressions are optional and null when the plan has none.
    @XmlElement(name = "BuildResidual")
    protected ScalarExpressionType buildResidual;
    @XmlElement(name = "ProbeResidual")
    protected ScalarExpressionType probeResidual;
    // Optional, and null unless the plan carries StarJoinInfo.
    @XmlElement(name = "StarJoinInfo")
    protected StarJoinInfoType starJoinInfo;
    // Children are kept in document order, and code that picks a child by index relies on that
    // order. Required is not checked on unmarshal, so the list can be empty.
    @XmlElement(name = "RelOp", required = true)
    protected List<RelOpType> relOp;

    /**
     * hashKeysBuild プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link ColumnReferenceListType }
     *     
     */
    public ColumnReferenceListType getHashKeysBuild() {
        return hashKeysBuild;
    }

    /**
     * hashKeysBuild プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link ColumnReferenceListType }
     *     
     */
    public void setHashKeysBuild(ColumnReferenceListType value) {
        this.hashKeysBuild = value;
    }

    /**
     * hashKeysProbe プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link ColumnReferenceListType }
     *     
     */
    public ColumnReferenceListType getHashKeysProbe() {
        return hashKeysProbe;
    }

    /**
     * hashKeysProbe プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link ColumnReferenceListType }
     *     
     */
    public void setHashKeysProbe(ColumnReferenceListType value) {
        this.hashKeysProbe = value;
    }

    /**
     * buildResidual プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link ScalarExpressionType }
     *     
     */
    public ScalarExpressionType getBuildResidual() {
        return buildResidual;
    }

    /**
     * buildResidual プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link ScalarExpressionType }
     *     
     */
    public void setBuildResidual(ScalarExpressionType value) {
        this.buildResidual = value;
    }

    /**
     * probeResidual プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link ScalarExpressionType }
     *     
     */
    public ScalarExpressionType getProbeResidual() {
        return probeResidual;
    }

    /**
     * probeResidual プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link ScalarExpressionType }
     *     
     */
    public void setProbeResidual(ScalarExpressionType value) {
        this.probeResidual = value;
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
        // The first call stores a new empty list, and later calls return that same instance. Never
        // null.
        if (relOp == null) {
            relOp = new ArrayList<RelOpType>();
        }
        // The live list is returned, so adding or removing through it changes this operator. There
        // is no setter.
        return this.relOp;
    }

}
