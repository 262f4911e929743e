package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConstantScanType", propOrder = {
    "values"
})
public class ConstantScanType
    extends RelOpBaseType
{

    // Optional, and null when there is no Values element, so check it before calling getRow.
    @XmlElement(name = "Values")
    protected Values values;

    /**
     * values プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link Values }
     *     
     */
    public Values getValues() {
        return values;
    }

    /**
     * values プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link Values }
     *     
     */
    public void setValues(Values value) {
        this.values = value;
    }

    // An anonymous nested type, bound only under this element and not reusable elsewhere.
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "row"
    })
    public static class Values {

        @XmlElement(name = "Row")
        protected List<ScalarExpressionListType> row;

        /**
         * Gets the value of the row property.
         * 
         * <p>
         * This accessor method returns a reference to the live list,
         * not a snapshot. Therefore any modification you make to the
         * returned list will be present inside the JAXB object.
         * This is why there is not a <CODE>set</CODE> method for the row property.
         * 
         * <p>
         * For example, to add a new item, do as follows:
         * <pre>
         *    getRow().add(newItem);
         * </pre>
         * 
         * 
         * <p>
         * Objects of the following type(s) are allowed in the list
         * {@link ScalarExpressionListType }
         * 
         * 
         */
        public List<ScalarExpressionListType> getRow() {
            // Created on first call so callers never get null. The new list is stored and returned
            // live.
            if (row == null) {
                // An empty list marshals to no Row elements, so calling the getter alone does not
                // change the output.
                row = new ArrayList<ScalarExpressionListType>();
            }
            return this.row;
        }

    }

}
