package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * Indexed views matched by a scan. Their Object elements are not bound here, so JAXB skips them.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IndexedViewInfoType")
public class IndexedViewInfoType {

}
