package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Base of the operators that read a rowset (IndexScanType, CreateIndexType). The Object
 * elements naming the table and index are not bound here, so JAXB skips them.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RowsetType")
public class RowsetType
    extends RelOpBaseType
{

}
