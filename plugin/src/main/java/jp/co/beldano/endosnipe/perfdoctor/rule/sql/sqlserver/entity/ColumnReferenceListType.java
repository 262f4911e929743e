package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A list of columns, e.g. the join columns of a merge or the hash keys of a hash join.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ColumnReferenceListType", propOrder = {
    "columnReference"
})
public class ColumnReferenceListType {

    // Kept in document order, and may be empty.
    @XmlElement(name = "ColumnReference")
    protected List<ColumnReferenceType> columnReference;

    /**
     * Gets the value of the columnReference property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the columnReference property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getColumnReference().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ColumnReferenceType }
     * 
     * 
     */
    public List<ColumnReferenceType> getColumnReference() {
        if (columnReference == null) {
            columnReference = new ArrayList<ColumnReferenceType>();
        }
        return this.columnReference;
    }

}
