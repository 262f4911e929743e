package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Extends RowsetType. The four elements below are written in propOrder order, while attributes are
 * not ordered.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IndexScanType", propOrder = {
    "seekPredicates",
    "predicate",
    "partitionId",
    "indexedViewInfo"
})
public class IndexScanType
    extends RowsetType
{

    // Seek predicates and the plain Predicate are separate optional fields, and either may be
    // null.
    @XmlElement(name = "SeekPredicates")
    protected SeekPredicatesType seekPredicates;
    @XmlElement(name = "Predicate")
    protected ScalarExpressionType predicate;
    // An optional partition column reference, null when the plan has no PartitionId.
    @XmlElement(name = "PartitionId")
    protected SingleColumnReferenceType partitionId;
    // Optional, and null unless IndexedViewInfo is present.
    @XmlElement(name = "IndexedViewInfo")
    protected IndexedViewInfoType indexedViewInfo;
    // ForcedIndex, Lookup and NoExpandHint are boxed, so null means the attribute was absent
    // rather than false.
    @XmlAttribute(name = "ForcedIndex")
    protected Boolean forcedIndex;
    @XmlAttribute(name = "Lookup")
    protected Boolean lookup;
    @XmlAttribute(name = "NoExpandHint")
    protected Boolean noExpandHint;
    // Ordered is required and primitive, so an absent attribute reads as false, the same as an
    // explicit false.
    @XmlAttribute(name = "Ordered", required = true)
    protected boolean ordered;
    // An optional enum, null when ScanDirection is absent, so a switch on it needs a null check
    // first.
    @XmlAttribute(name = "ScanDirection")
    protected OrderType scanDirection;

    /**
     * seekPredicates プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link SeekPredicatesType }
     *     
     */
    public SeekPredicatesType getSeekPredicates() {
        return seekPredicates;
    }

    /**
     * seekPredicates プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link SeekPredicatesType }
     *     
     */
    public void setSeekPredicates(SeekPredicatesType value) {
        this.seekPredicates = value;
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
     * partitionId プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link SingleColumnReferenceType }
     *     
     */
    public SingleColumnReferenceType getPartitionId() {
        return partitionId;
    }

    /**
     * partitionId プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link SingleColumnReferenceType }
     *     
     */
    public void setPartitionId(SingleColumnReferenceType value) {
        this.partitionId = value;
    }

    /**
     * indexedViewInfo プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link IndexedViewInfoType }
     *     
     */
    public IndexedViewInfoType getIndexedViewInfo() {
        return indexedViewInfo;
    }

    /**
     * indexedViewInfo プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link IndexedViewInfoType }
     *     
     */
    public void setIndexedViewInfo(IndexedViewInfoType value) {
        this.indexedViewInfo = value;
    }

    /**
     * forcedIndex プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isForcedIndex() {
        // May return null. Comparing with Boolean.TRUE.equals avoids a NullPointerException from
        // unboxing.
        return forcedIndex;
    }

    /**
     * forcedIndex プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setForcedIndex(Boolean value) {
        this.forcedIndex = value;
    }

    /**
     * lookup プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isLookup() {
        return lookup;
    }

    /**
     * lookup プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setLookup(Boolean value) {
        this.lookup = value;
    }

    /**
     * noExpandHint プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isNoExpandHint() {
        return noExpandHint;
    }

    /**
     * noExpandHint プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setNoExpandHint(Boolean value) {
        this.noExpandHint = value;
    }

    /**
     * Gets the value of the ordered property.
     * 
     */
    public boolean isOrdered() {
        // Never null, unlike the three boxed flags above.
        return ordered;
    }

    /**
     * Sets the value of the ordered property.
     * 
     */
    public void setOrdered(boolean value) {
        this.ordered = value;
    }

    /**
     * scanDirection プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link OrderType }
     *     
     */
    public OrderType getScanDirection() {
        return scanDirection;
    }

    /**
     * scanDirection プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link OrderType }
     *     
     */
    public void setScanDirection(OrderType value) {
        this.scanDirection = value;
    }

}
