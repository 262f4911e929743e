package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Used as the element type of the UDF list in CursorPlanType.Operation.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FunctionType", propOrder = {
    "statements"
})
public class FunctionType {

    // Required, yet null if the element is missing, so check it before walking the block.
    @XmlElement(name = "Statements", required = true)
    protected StmtBlockType statements;
    // Optional, and null when the plan gives no ProcName.
    @XmlAttribute(name = "ProcName")
    protected String procName;

    /**
     * statements プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link StmtBlockType }
     *     
     */
    public StmtBlockType getStatements() {
        return statements;
    }

    /**
     * statements プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link StmtBlockType }
     *     
     */
    public void setStatements(StmtBlockType value) {
        this.statements = value;
    }

    /**
     * procName プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProcName() {
        return procName;
    }

    /**
     * procName プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProcName(String value) {
        this.procName = value;
    }

}
