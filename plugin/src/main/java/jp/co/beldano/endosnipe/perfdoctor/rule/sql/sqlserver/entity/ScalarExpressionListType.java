package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One row of a constant scan: a list of scalar operators.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScalarExpressionListType", propOrder = {
    "scalarOperator"
})
public class ScalarExpressionListType {

    // Kept in document order, one entry per column of the row.
    @XmlElement(name = "ScalarOperator", required = true)
    protected List<ScalarType> scalarOperator;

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
        if (scalarOperator == null) {
            scalarOperator = new ArrayList<ScalarType>();
        }
        return this.scalarOperator;
    }

}
