package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Only the operand list is an element. Operation is an attribute and so is not in propOrder.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LogicalType", propOrder = {
    "scalarOperator"
})
public class LogicalType {

    // Marked required, yet the getter can still return an empty list when no ScalarOperator
    // element was read.
    @XmlElement(name = "ScalarOperator", required = true)
    protected List<ScalarType> scalarOperator;
    // An enum value that is null if the attribute is missing, so check it before a switch.
    @XmlAttribute(name = "Operation", required = true)
    protected LogicalOperationType operation;

    /**
     * Gets the value of the scalarOperator property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the scalarOperator property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getScalarOperator().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ScalarType }
     * 
     * 
     */
    public List<ScalarType> getScalarOperator() {
        // Created lazily, so the getter never returns null. The new list is kept, so adds through
        // it stay on this object.
        if (scalarOperator == null) {
            scalarOperator = new ArrayList<ScalarType>();
        }
        return this.scalarOperator;
    }

    /**
     * operation プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link LogicalOperationType }
     *     
     */
    public LogicalOperationType getOperation() {
        return operation;
    }

    /**
     * operation プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link LogicalOperationType }
     *     
     */
    public void setOperation(LogicalOperationType value) {
        this.operation = value;
    }

}
