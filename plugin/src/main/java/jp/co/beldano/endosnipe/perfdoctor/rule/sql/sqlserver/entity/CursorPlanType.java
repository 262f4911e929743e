package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Only Operation is an element. The other five members are attributes and so have no propOrder
 * entry.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CursorPlanType", propOrder = {
    "operation"
})
public class CursorPlanType {

    // Holds every Operation element in document order, and may be empty.
    @XmlElement(name = "Operation")
    protected List<Operation> operation;
    // The actual and requested cursor types share the CursorType enum, so they can be compared
    // directly.
    @XmlAttribute(name = "CursorActualType")
    protected CursorType cursorActualType;
    // Concurrency is plain text, not an enum, so compare it as a string.
    @XmlAttribute(name = "CursorConcurrency")
    protected String cursorConcurrency;
    @XmlAttribute(name = "CursorName")
    protected String cursorName;
    @XmlAttribute(name = "CursorRequestedType")
    protected CursorType cursorRequestedType;
    // Boxed, so null means the attribute was absent, which is not the same as false.
    @XmlAttribute(name = "ForwardOnly")
    protected Boolean forwardOnly;

    /**
     * Gets the value of the operation property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the operation property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOperation().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Operation }
     * 
     * 
     */
    public List<Operation> getOperation() {
        // Created on first call so the getter never returns null. The stored list itself is
        // returned, so adding to it changes this object.
        if (operation == null) {
            operation = new ArrayList<Operation>();
        }
        return this.operation;
    }

    /**
     * cursorActualType プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link CursorType }
     *     
     */
    public CursorType getCursorActualType() {
        return cursorActualType;
    }

    /**
     * cursorActualType プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link CursorType }
     *     
     */
    public void setCursorActualType(CursorType value) {
        this.cursorActualType = value;
    }

    /**
     * cursorConcurrency プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCursorConcurrency() {
        return cursorConcurrency;
    }

    /**
     * cursorConcurrency プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCursorConcurrency(String value) {
        this.cursorConcurrency = value;
    }

    /**
     * cursorName プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCursorName() {
        return cursorName;
    }

    /**
     * cursorName プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCursorName(String value) {
        this.cursorName = value;
    }

    /**
     * cursorRequestedType プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link CursorType }
     *     
     */
    public CursorType getCursorRequestedType() {
        return cursorRequestedType;
    }

    /**
     * cursorRequestedType プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link CursorType }
     *     
     */
    public void setCursorRequestedType(CursorType value) {
        this.cursorRequestedType = value;
    }

    /**
     * forwardOnly プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public Boolean isForwardOnly() {
        // May return null. Unboxing it in a condition without a check throws NullPointerException.
        return forwardOnly;
    }

    /**
     * forwardOnly プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setForwardOnly(Boolean value) {
        this.forwardOnly = value;
    }

    // An anonymous nested type for one Operation element, pairing one query plan with zero or more
    // UDF entries.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "queryPlan",
        "udf"
    })
    public static class Operation {

        // Required, but still null after unmarshal if the element is missing.
        @XmlElement(name = "QueryPlan", required = true)
        protected QueryPlanType queryPlan;
        // Every UDF element in document order. Each entry holds a statement block, so walking them
        // descends into further statements.
        @XmlElement(name = "UDF")
        protected List<FunctionType> udf;
        // The raw OperationType text, not checked against any fixed set of names.
        @XmlAttribute(name = "OperationType", required = true)
        protected String operationType;

        /**
         * queryPlan プロパティ値を取得します。
         * 
         * @return
         *     possible object is
         *     {@link QueryPlanType }
         *     
         */
        public QueryPlanType getQueryPlan() {
            return queryPlan;
        }

        /**
         * queryPlan プロパティ値を設定します。
         * 
         * @param value
         *     allowed object is
         *     {@link QueryPlanType }
         *     
         */
        public void setQueryPlan(QueryPlanType value) {
            this.queryPlan = value;
        }

        /**
         * Gets the value of the udf property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the udf property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getUDF().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link FunctionType }
         * 
         * 
         */
        public List<FunctionType> getUDF() {
            // Same lazy creation as getOperation. Unmarshal fills the field directly and does not
            // call this getter.
            if (udf == null) {
                udf = new ArrayList<FunctionType>();
            }
            return this.udf;
        }

        /**
         * operationType プロパティ値を取得します。
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getOperationType() {
            return operationType;
        }

        /**
         * operationType プロパティ値を設定します。
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setOperationType(String value) {
            this.operationType = value;
        }

    }

}
