package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConstType")
public class ConstType {

    /**
     * The constant is kept as the raw attribute text and is not parsed into a number or date. It
     * is null if the attribute is absent.
     */
    @XmlAttribute(name = "ConstValue", required = true)
    protected String constValue;

    /**
     * constValue プロパティ値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getConstValue() {
        return constValue;
    }

    /**
     * constValue プロパティ値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setConstValue(String value) {
        this.constValue = value;
    }

}
