package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IntrinsicType", propOrder = {
    "scalarOperator"
})
public class IntrinsicType {

    // Not required, so zero operands is a valid state. The getter then returns an empty list,
    // never null.
    @XmlElement(name = "ScalarOperator")
    protected List<ScalarType> scalarOperator;
    // Required, but null if the attribute is missing, since required is not enforced on unmarshal.
    @XmlAttribute(name = "FunctionName", required = true)
    protected String functionName;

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
        // The new list is stored, so later adds through the returned reference are kept on this
        // object.
        if (scalarOperator == null) {
            scalarOperator = new ArrayList<ScalarType>();
        }
        return this.scalarOperator;
    }

    /**
     * functionName プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFunctionName() {
        return functionName;
    }

    /**
     * functionName プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFunctionName(String value) {
        this.functionName = value;
    }

}
