package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * One column, named by its table, alias and column name. The other attributes of the schema
 * (Database, Schema, parameter values...) are not bound here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ColumnReferenceType")
public class ColumnReferenceType {

    // Table and Alias are optional and null when absent, e.g. for a computed expression.
    @XmlAttribute(name = "Table")
    protected String table;
    @XmlAttribute(name = "Alias")
    protected String alias;
    @XmlAttribute(name = "Column", required = true)
    protected String column;

    /**
     * table プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTable() {
        return table;
    }

    /**
     * table プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTable(String value) {
        this.table = value;
    }

    /**
     * alias プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAlias() {
        return alias;
    }

    /**
     * alias プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAlias(String value) {
        this.alias = value;
    }

    /**
     * column プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getColumn() {
        return column;
    }

    /**
     * column プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setColumn(String value) {
        this.column = value;
    }

}
