package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One operator node of a plan. The schema's choice of operators is cut down to the operator
 * types of this package: at most one of them is set, and an operator of another kind (Sort,
 * NestedLoops...) is skipped and leaves them all null. The node's attributes (PhysicalOp,
 * EstimateRows...) are not bound here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RelOpType", propOrder = {
    "computeScalar",
    "constantScan",
    "createIndex",
    "filter",
    "hash",
    "indexScan",
    "merge"
})
public class RelOpType {

    @XmlElement(name = "ComputeScalar")
    protected ComputeScalarType computeScalar;
    @XmlElement(name = "ConstantScan")
    protected ConstantScanType constantScan;
    @XmlElement(name = "CreateIndex")
    protected CreateIndexType createIndex;
    @XmlElement(name = "Filter")
    protected FilterType filter;
    @XmlElement(name = "Hash")
    protected HashType hash;
    @XmlElement(name = "IndexScan")
    protected IndexScanType indexScan;
    @XmlElement(name = "Merge")
    protected MergeType merge;

    /**
     * computeScalar プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link ComputeScalarType }
     *     
     */
    public ComputeScalarType getComputeScalar() {
        return computeScalar;
    }

    /**
     * computeScalar プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link ComputeScalarType }
     *     
     */
    public void setComputeScalar(ComputeScalarType value) {
        this.computeScalar = value;
    }

    /**
     * constantScan プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link ConstantScanType }
     *     
     */
    public ConstantScanType getConstantScan() {
        return constantScan;
    }

    /**
     * constantScan プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link ConstantScanType }
     *     
     */
    public void setConstantScan(ConstantScanType value) {
        this.constantScan = value;
    }

    /**
     * createIndex プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link CreateIndexType }
     *     
     */
    public CreateIndexType getCreateIndex() {
        return createIndex;
    }

    /**
     * createIndex プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link CreateIndexType }
     *     
     */
    public void setCreateIndex(CreateIndexType value) {
        this.createIndex = value;
    }

    /**
     * filter プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link FilterType }
     *     
     */
    public FilterType getFilter() {
        return filter;
    }

    /**
     * filter プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link FilterType }
     *     
     */
    public void setFilter(FilterType value) {
        this.filter = value;
    }

    /**
     * hash プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link HashType }
     *     
     */
    public HashType getHash() {
        return hash;
    }

    /**
     * hash プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link HashType }
     *     
     */
    public void setHash(HashType value) {
        this.hash = value;
    }

    /**
     * indexScan プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link IndexScanType }
     *     
     */
    public IndexScanType getIndexScan() {
        return indexScan;
    }

    /**
     * indexScan プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link IndexScanType }
     *     
     */
    public void setIndexScan(IndexScanType value) {
        this.indexScan = value;
    }

    /**
     * merge プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link MergeType }
     *     
     */
    public MergeType getMerge() {
        return merge;
    }

    /**
     * merge プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link MergeType }
     *     
     */
    public void setMerge(MergeType value) {
        this.merge = value;
    }

}
