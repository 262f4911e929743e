package jp.co.beldano.endosnipe.perfdoctor.rule.sql.sqlserver.entity;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A block of statements, as held by FunctionType. The statements are not bound here, so JAXB skips
 * them.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StmtBlockType")
public class StmtBlockType {

}
